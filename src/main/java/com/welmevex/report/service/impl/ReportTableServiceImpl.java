/*
 * Manages report table definitions and runs their data queries. Saving a report table also creates
 * its column rows, taken either from the columns of its database table or from the fields of a
 * linked form, and keyed by the newly saved id. getReportTablePageBean asks getReportTableSql for
 * a parameterised SELECT built from the table's show and search columns, with a left join per
 * reference column, then pages it through dataService.
 */
package com.welmevex.report.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlParamModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.report.model.ReportTable;
import com.welmevex.report.model.SearchFieldType;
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

public class ReportTableServiceImpl extends BaseServiceImpl implements ReportTableService{
	/**
	 * Collaborators are looked up when the instance is created, by bean name or by implementation
	 * class name.
	 */
	private IDataService dataService = (IDataService)BaseContext.getBean("dataService");
	private ReportColumnService reportColumnService = (ReportColumnService)SingletonUtils.getSingleton("com.welmevex.report.service.impl.ReportColumnServiceImpl");
	private FieldInfoService fieldInfoService = (FieldInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FieldInfoServiceImpl");
	private FormInfoService formInfoService = (FormInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");

	@Override
	public Serializable save(Object entity){
		ReportTable rt = (ReportTable)entity;
		// With a form linked, the form's tabName overwrites the entity's, so generated columns and
		// report SQL use the form's table.
		if(StringUtils.isNotEmpty(rt.getFormId())){
			FormInfo fi = formInfoService.getById(rt.getFormId());
			rt.setTabName(fi.getTabName());
		}

		// The table must be saved first, because its returned id becomes reportTableId on every
		// generated column.
		Serializable id = super.save(rt);//super是BaseServiceImpl

		// When isFromFormInfo is 0, each column gets position 100, widthPercent 200 and no
		// objname. Any other value copies colName, objname and position from the form fields.
		if(rt.getIsFromFormInfo()==0){ //根据报表表名生成字段
			List<String> colNames = getColumnList(rt.getTabName());
			for(String colName : colNames){
				ReportColumn c = new ReportColumn();
				c.setColName(colName);
				c.setReportTableId(id);
				c.setPosition(100);
				c.setWidthPercent(200);
				dao.save(c);
			}
		}else{//根据表单对象生成字段
			List<FieldInfo> fieldList = fieldInfoService.getByFormId(rt.getFormId(), true);
			for(FieldInfo f : fieldList){
				ReportColumn c = new ReportColumn();
				c.setColName(f.getColName());
				c.setObjname(f.getObjname());
				c.setReportTableId(id);
				c.setWidthPercent(200);
				c.setPosition(f.getPosition());
				dao.save(c);
			}
		}

		return id;
	}

	protected List<String> getColumnList(String tabName){
		// The second argument names id, requestid and isdelete; the report SQL selects the table's
		// id column on its own.
		List<String> list = dataService.getColumnName(tabName, new String[]{"id", "requestid", "isdelete"});
		return list;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, ReportTable r) {
		// Optional filters apply only when non-empty, and typeId matches as a substring here.
		// Deleted tables are left out, and rows are ordered by position.
		QueryModel m = new SqlQueryModel( tableName ).addCondition(StringUtils.isNotEmpty(r.getObjname()), "objname like ?", new Object[]{ "%"+r.getObjname()+"%" })
                                                     .addCondition(StringUtils.isNotEmpty(r.getTabName()), "tabName like ?", new Object[]{ "%"+r.getTabName()+"%" })
                                                     .addCondition(StringUtils.isNotEmpty(r.getTypeId()), "typeId like ?", new Object[]{ "%"+r.getTypeId()+"%" })
                                                     .addCondition("isDelete=0")
                                                     .addOrderBy("position", true)
                                                     ;
        IPage page = dao.getPageBean(this.getEntityClass(), currentPage, pageSize, m);
        return  page;
	}


	@Override
	public IPage getReportTablePageBean(int currentPage, int pageSize, String id,
			Map<String, String> searchMap) {
		SqlParamModel model = getReportTableSql(id, searchMap);
		IPage page = null;
		// A null model means getById found no report table for the id, so an empty page with total
		// 0 is returned.
		if(model == null){
			page = new PageBean(currentPage, pageSize, 0, Collections.EMPTY_LIST);
		}else{
			page = dataService.getPageBean(model.getSql(), currentPage, pageSize, model.getObjects());
		}

		return page;
	}

	private SqlParamModel getReportTableSql(Serializable id, Map<String, String> searchMap){
		SqlParamModel model = null;
		ReportTable reportTable = this.getById(id);
		if(reportTable!=null){
			model = new SqlParamModel();
			List<ReportColumn> cols = reportColumnService.getShowFieldList(id);
			List<ReportColumn> searchCols = reportColumnService.getSearchFieldList(id);

			// tableName collects the FROM clause: the base table plus one left join per reference
			// column.
			StringBuffer tableName = new StringBuffer(reportTable.getTabName());
			StringBuffer sql = new StringBuffer("SELECT ");

			// The base table's id is selected first, so every later column is prefixed with a
			// comma.
			sql.append(reportTable.getTabName()).append(".id");
			for(ReportColumn col : cols)
			{
				sql.append(",");
				// A column with refTableCol is read from the referenced table, aliased by the
				// column name. Example: table orders, column cust, refTable customer and
				// refTableCol name select cust.name cust and add a left join of customer cust on
				// cust.id=orders.cust.
				if(StringUtils.isNotEmpty(col.getRefTableCol())){
					sql.append(col.getColName()).append(".").append(col.getRefTableCol()).append(" ").append(col.getColName());
					tableName.append(" left join ").append(col.getRefTable()).append(" ").append(col.getColName()).append(" on ").append(col.getColName()).append(".id=").append(reportTable.getTabName()).append(".").append(col.getColName());
				}else{
					sql.append(reportTable.getTabName()).append(".").append(col.getColName());
				}
			}
			sql.append(" FROM ").append(tableName.toString())
				.append(" WHERE 1=1 ");

			 List<String>  objs = new ArrayList<String>();
			 // Conditions are qualified with the base table name so they stay unambiguous beside
			 // the joined tables. Parameters are added in the same order as their placeholders.
			 for(ReportColumn c : searchCols){
				 // A DATE column reads two keys, colName_begin and colName_end, as inclusive lower
				 // and upper bounds, and either may be absent. Other types match a substring of
				 // the value under colName.
				 if(SearchFieldType.DATE.equals(c.getSearchFieldType())){
                        if(StringUtils.isNotEmpty(searchMap.get(c.getColName()+"_begin"))){
                            sql.append(" AND ").append(reportTable.getTabName()).append(".").append(c.getColName()).append(" >=? ");
                            objs.add(searchMap.get(c.getColName()+"_begin"));
                        }
                        if(StringUtils.isNotEmpty(searchMap.get(c.getColName()+"_end"))){
                            sql.append(" AND ").append(reportTable.getTabName()).append(".").append(c.getColName()).append(" <=? ");
                            objs.add(searchMap.get(c.getColName()+"_end"));
                        }
                    }else{
                    	if(StringUtils.isNotEmpty(searchMap.get(c.getColName())))
                        {
                            sql.append(" AND ").append(reportTable.getTabName()).append(".").append(c.getColName()).append(" like ? ");
                            objs.add("%"+searchMap.get(c.getColName())+"%");
                        }
                    }
            }

			// sort field and order come from the request, so only plain identifiers and asc/desc are accepted
			String sortField = searchMap.get("sortField");
			if(StringUtils.isNotEmpty(sortField) && sortField.matches("\\w+")){
				sql.append(" ORDER BY ").append(reportTable.getTabName()).append(".")
					.append(sortField);
				// Without asc or desc, no direction is appended and the database's default order
				// applies.
				String sortOrder = searchMap.get("sortOrder");
				if("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder)){
					sql.append(" ").append(sortOrder);
				}
			}

			Object[] objVals = objs.toArray();
			 model.setSql(sql.toString());
			 model.setObjects(objVals);
		}

		return model;
	}

	@Override
	protected Class<?> getEntityClass() {
		return ReportTable.class;
	}

}
