/*
 * Manages reference objects and serves their browse pages. An object either points at a report
 * table, so its column lists and data pages come from the report column and report table services,
 * or names a database table directly, so an id column and a name column are synthesised and a
 * SELECT is built here. idName is stored lower-cased, and getByIdName lower-cases its argument, so
 * lookups match whatever case the caller gives.
 */
package com.welmevex.report.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.report.model.Refobj;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.report.model.ReportTable;
import com.welmevex.report.model.SearchFieldType;
import com.welmevex.report.service.RefobjService;
import com.welmevex.report.service.ReportColumnService;
import com.welmevex.report.service.ReportTableService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.PageBean;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.BaseContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RefobjServiceImpl extends BaseServiceImpl implements RefobjService{

	/**
	 * Collaborators are looked up once per instance, by implementation class name or bean name;
	 * dataService runs the browse SQL built in this class.
	 */
	private ReportTableService reportTableService = (ReportTableService)SingletonUtils.getSingleton("com.welmevex.report.service.impl.ReportTableServiceImpl");
	private ReportColumnService reportColumnService = (ReportColumnService)SingletonUtils.getSingleton("com.welmevex.report.service.impl.ReportColumnServiceImpl");
	protected IDataService dataService = (IDataService)BaseContext.getBean("dataService");
	@Override
	public Serializable save(Object object) {
		if(object==null){
			return null;
		}
		Refobj s = (Refobj)object;
		// Lower-casing idName keeps stored values in the form getByIdName searches for. A null
		// object returns null without saving.
		if(StringUtils.isNotEmpty(s.getIdName())){
			s.setIdName(StringUtils.toLowerCase(s.getIdName()));
		}
		return super.save(object);
	}

	@Override
	public boolean update(Object object) {
		if(object==null){
			return false;
		}
		Refobj s = (Refobj)object;
		// Same normalisation as save; a null object yields false.
		if(StringUtils.isNotEmpty(s.getIdName())){
			s.setIdName(StringUtils.toLowerCase(s.getIdName()));
		}
		return super.update(object);
	}


	@Override
	public IPage getPageBean(int currentPage, int pageSize, Refobj refobj) {
		// Each optional filter is added only when its value is non-empty: objname and tabName
		// match as substrings, typeId exactly. Deleted rows are always left out.
		QueryModel m = new SqlQueryModel( tableName ).addCondition(StringUtils.isNotEmpty(refobj.getObjname()), "objname like ?", new Object[]{ "%"+refobj.getObjname()+"%" })
                                                     .addCondition(StringUtils.isNotEmpty(refobj.getTypeId()), "typeId=?", new Object[]{refobj.getTypeId()})
                                                     .addCondition(StringUtils.isNotEmpty(refobj.getTabName()), "tabName like ?", new Object[]{ "%"+refobj.getTabName()+"%" })
                                                     .addCondition("isDelete=0")
                                                     .addOrderBy("position", true);
        IPage page = dao.getPageBean(this.getEntityClass(), currentPage, pageSize, m);
        return  page;
	}


	@Override
	public List<ReportColumn> getSearchFieldList(String id) {
		List<ReportColumn> result = new ArrayList<>();
		Refobj refobj = this.getById(id);

		// Without a report table, two columns are synthesised: id from idField (default "id") and
		// a name column from showField. The name column gets the TEXT search type only when
		// showField is set; otherwise its column becomes "objname" with no search type. Example:
		// idField empty and showField "title" give columns "id" and "title", both TEXT.
		if(StringUtils.isEmpty(refobj.getReportTableId())){
			ReportColumn idCol = new ReportColumn();
			ReportColumn objnameCol = new ReportColumn();
			idCol.setObjname("id");
			idCol.setSearchFieldType(SearchFieldType.TEXT);
			objnameCol.setObjname("名称");
			objnameCol.setColName(refobj.getShowField());

			if(StringUtils.isNotEmpty(refobj.getIdField())){
				idCol.setColName(refobj.getIdField());
			}else{
				idCol.setColName("id");
			}
			if(StringUtils.isNotEmpty(refobj.getShowField())){
				objnameCol.setSearchFieldType(SearchFieldType.TEXT);
			}else{
				objnameCol.setColName("objname");
			}

			result.add(idCol);
			result.add(objnameCol);

			return result;
		}

		ReportTable reportTable = reportTableService.getById(refobj.getReportTableId());
		List<ReportColumn> colList = reportColumnService.getSearchFieldList(reportTable.getId());

		return colList;
	}


	@Override
	public List<ReportColumn> getShowFieldList(String id) {
		List<ReportColumn> result = new ArrayList<>();
		Refobj refobj = this.getById(id);

		// Same synthesised pair as getSearchFieldList but without search types; showField falls
		// back to "objname" here too.
		if(StringUtils.isEmpty(refobj.getReportTableId())){
			ReportColumn idCol = new ReportColumn();
			ReportColumn objnameCol = new ReportColumn();
			idCol.setObjname("id");
			objnameCol.setObjname("名称");

			if(StringUtils.isNotEmpty(refobj.getIdField())){
				idCol.setColName(refobj.getIdField());
			}else{
				idCol.setColName("id");
			}
			if(StringUtils.isNotEmpty(refobj.getShowField())){
				objnameCol.setColName(refobj.getShowField());
			}else{
				objnameCol.setColName("objname");
			}

			result.add(idCol);
			result.add(objnameCol);

			return result;
		}

		ReportTable reportTable = reportTableService.getById(refobj.getReportTableId());
		List<ReportColumn> colList = reportColumnService.getShowFieldList(reportTable.getId());

		return colList;
	}


	@Override
	public IPage getBrowserPageBean(int currentPage, int pageSize, String id, Map<String, String> searchMap){
		Refobj refObj = getById(id);
		// tabName is checked before reportTableId, so an object with an empty tabName returns an
		// empty page even when it points at a report table.
		if(refObj==null||StringUtils.isEmpty(refObj.getTabName())){ //无数据来源
			return new PageBean(currentPage, pageSize, 0, Collections.EMPTY_LIST);
		}

		//否则获取数据
		if(StringUtils.isNotEmpty(refObj.getReportTableId())){
			ReportTable rt = reportTableService.getById(refObj.getReportTableId());
			return reportTableService.getReportTablePageBean(currentPage, pageSize, rt.getId(), searchMap);
		}else{
		    // In this branch reportTableId is empty, so both lists are the synthesised id and name
		    // pair.
		    List<ReportColumn> showList = getShowFieldList(id);
		    List<ReportColumn> searchList = getSearchFieldList(id);

		    StringBuffer sql = new StringBuffer("SELECT ");
		    for(int i=0;i<showList.size();i++){
		    	ReportColumn c = showList.get(i);
		    	sql.append(c.getColName());
		    	if(i!=showList.size()-1){
		    		sql.append(",");
		    	}
		    }

		    //可查询部分
		    sql.append(" FROM ").append(refObj.getTabName())
		    .append(" WHERE 1=1 ");
            // WHERE 1=1 lets every filter start with AND. Columns named id are never filtered; the
            // others filter only when searchMap has a non-empty value under their column name.
            // Example: showField "title" and searchMap {title=ab} give SELECT id,title FROM t
            // WHERE 1=1 AND title like ? with parameter %ab%.
            List<Object> objList = new ArrayList<>();
            for(ReportColumn c : searchList){
                if(!"id".equalsIgnoreCase(c.getColName()) && StringUtils.isNotEmpty(searchMap.get(c.getColName()))){
                    sql.append(" AND ").append(c.getColName()).append(" like ?");
                    objList.add("%"+searchMap.get(c.getColName())+"%");
                }
            }
            // Parameters are passed in the order their placeholders were appended.
            IPage page = dataService.getPageBean(sql.toString(), currentPage, pageSize, objList.toArray());
            return page;
		}
	}


	@Override
	protected Class<?> getEntityClass() {
		return Refobj.class;
	}


	@Override
	public Refobj getByIdName(String idName) {
		// Returns the first non-deleted match by ascending position, or null when none exists.
		String sql = "select * from "+tableName+" where idName=? and isdelete=0 order by position asc";
		List<Refobj> list = getList(sql, new Object[]{StringUtils.toLowerCase(idName)});
		if(list.size()>0){
			return list.get(0);
		}
		return null;
	}

}
