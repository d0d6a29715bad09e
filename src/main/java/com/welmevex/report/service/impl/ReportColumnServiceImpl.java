/*
 * Stores the column definitions of report tables and answers the column queries used to build
 * report SQL. getShowFieldList and getSearchFieldList each fill a probe with one flag and pass it
 * to getList, which turns the set fields into conditions and ordering.
 */
package com.welmevex.report.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.report.service.ReportColumnService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ReportColumnServiceImpl extends BaseServiceImpl implements ReportColumnService{

	@Override
	public IPage getPageBean(int currentPage, int pageSize, ReportColumn r) {
		// Filters by objname and colName substrings and by exact reportTableId, each only when
		// non-empty. No isDelete condition is applied here.
		QueryModel m = new SqlQueryModel( tableName )
                                                     .addCondition(StringUtils.isNotEmpty(r.getObjname()), "objname like ?", new Object[]{ "%"+r.getObjname()+"%" })
                                                     .addCondition(StringUtils.isNotEmpty(r.getColName()), "colName like ?", new Object[]{ "%"+r.getColName()+"%" })
                                                     .addCondition(StringUtils.isNotEmpty(r.getReportTableId()), "reportTableId=?", new Object[]{r.getReportTableId()})
                                                     .addOrderBy("position", true)
                                                     ;
        IPage page = dao.getPageBean(this.getEntityClass(), currentPage, pageSize, m);
        return  page;
	}

	@Override
	public List<ReportColumn> getList(ReportColumn r){
		// An empty reportTableId adds no table condition. isSearch==1 restricts to search columns
		// ordered by searchPosition, and isShow==1 restricts to shown columns ordered by position.
		// With both set, searchPosition sorts first.
		QueryModel m = new SqlQueryModel( tableName )
                                                     .addCondition(StringUtils.isNotEmpty(r.getReportTableId()), "reportTableId=?", new Object[]{r.getReportTableId()})
                                                     .addCondition(r.getIsSearch()==1, "isSearch=1")
                                                     .addCondition(r.getIsShow()==1, "isShow=1")
                                                     .addOrderBy(r.getIsSearch()==1, "searchPosition", true)
                                                     .addOrderBy(r.getIsShow()==1, "position", true)
                                                     ;
        List<ReportColumn> list = dao.getList(this.getEntityClass(), m);
        return  list;
	}

	@Override
	protected Class<?> getEntityClass() {
		return ReportColumn.class;
	}

	@Override
	public void batchUpdate(List<ReportColumn> list){
		// Each column is saved by its own update call, in list order.
		for(ReportColumn rc :list){
			update(rc);
		}
	}

	@Override
	public List<ReportColumn> getShowFieldList(Serializable reportTableId){
		// Only isShow is set, so getList orders by position rather than searchPosition.
		ReportColumn r = new ReportColumn();
		r.setReportTableId(reportTableId);
		r.setIsShow(1);
		return getList(r);
	}

	@Override
	public List<ReportColumn> getSearchFieldList(Serializable reportTableId){
		ReportColumn r = new ReportColumn();
		r.setReportTableId(reportTableId);
		r.setIsSearch(1);
		return getList(r);
	}

	@Override
	public boolean deleteByIds(Serializable[] ids) {
		// Each id is deleted separately through the inherited delete. Its result is ignored, and
		// true is returned once the loop completes. ids must not be null.
		for(Serializable id : ids)
		{
			super.delete(id);
		}
		return true;
	}
}
