/*
 * Declares operations on reference objects: a filtered paged listing, lookup by idName, the search
 * and display column lists for an object id, and a paged browse query driven by search values.
 */
package com.welmevex.report.service;

import com.welmevex.report.model.Refobj;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.List;
import java.util.Map;

public interface RefobjService extends BaseService{

	public IPage getPageBean(int currentPage, int pageSize, Refobj refObj);

	public List<ReportColumn> getSearchFieldList(String id);
	public List<ReportColumn> getShowFieldList(String id);
	public IPage getBrowserPageBean(int currentPage, int pageSize, String id, Map<String, String> searchMap);

	public Refobj getByIdName(String idName);
}
