/*
 * Query contract for exports: a filtered page for the list screen, and the outgoing exports of one
 * node.
 */
package com.welmevex.workflow.service;

import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;
import com.welmevex.workflow.model.Export;

import java.util.List;

public interface ExportService extends BaseService {
	IPage getPageBean(int currentPage, int pageSize, Export n);
	
	List<Export> getByFromNodeId(String fromNodeId);
}
