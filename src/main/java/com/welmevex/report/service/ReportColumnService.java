/*
 * Declares operations on report column definitions: a filtered paged listing, filtered plain
 * lists, the display and search columns of one report table, and updating a list of columns in one
 * call.
 */
package com.welmevex.report.service;

import com.welmevex.report.model.ReportColumn;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

public interface ReportColumnService extends BaseService{

	public IPage getPageBean(int currentPage, int pageSize, ReportColumn r);
	public void batchUpdate(List<ReportColumn> list);
	public List<ReportColumn> getShowFieldList(Serializable reportTableId);
	public List<ReportColumn> getSearchFieldList(Serializable reportTableId);
	public List<ReportColumn> getList(ReportColumn reportColumn);
}
