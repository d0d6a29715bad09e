/*
 * Declares operations on report table definitions: a filtered paged listing and a paged query of
 * one report's data filtered by search values.
 */
package com.welmevex.report.service;

import com.welmevex.report.model.ReportTable;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.Map;

public interface ReportTableService extends BaseService{

	public IPage getPageBean(int currentPage, int pageSize, ReportTable r);

	public IPage getReportTablePageBean(int currentPage, int pageSize, String id, Map<String, String> searchMap);
}
