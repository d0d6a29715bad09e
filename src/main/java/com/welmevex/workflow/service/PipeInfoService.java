/*
 * Pipe service contract that adds a filtered, paged query to the base service operations.
 */
package com.welmevex.workflow.service;

import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;
import com.welmevex.workflow.model.PipeInfo;

public interface PipeInfoService extends BaseService {
	IPage getPageBean(int currentPage, int pageSize, PipeInfo n);
}
