/*
 * Manages form definitions. Saving refuses a table name already used by another form. For an
 * entity form it also creates the physical table before storing the form row; other forms get no
 * table. The new table holds only id, isDelete, formDataId and position, and FieldInfoServiceImpl
 * adds field columns to it later.
 */
package com.welmevex.form.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.SqlTypeService;
import com.welmevex.dao.jdbc.impl.SqlTypeServiceFactory;
import com.welmevex.exception.ServiceException;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.List;

public class FormInfoServiceImpl extends BaseServiceImpl implements FormInfoService {
	
	protected Class<?> getEntityClass() {
		return FormInfo.class;
	}
	
	public Serializable save(Object entity) {
		FormInfo f = (FormInfo)entity;
		String tabName = f.getTabName();
		FormInfo fi = getByTabName(tabName);
		// getByTabName has no isDelete condition, so the table names of removed forms stay taken.
		if(StringUtils.isNotEmpty(fi)){
			throw new ServiceException(tabName+"已经存在");
		}
		
		if(f.getIsEntityForm() == 1){
			String sql = getCreateTableSql(tabName);
			dao.executeSql(sql, new Object[]{});
		}
		Serializable id = super.save(entity);
		return id;
		
	}
	
	
	/**
	 * 生成实体表单的建表sql
	 */
	private String getCreateTableSql(String tableName){
		SqlTypeService sqlTypeService = SqlTypeServiceFactory.getSqlTypeService();
		// isDelete is a one-character VARCHAR, and FormDataServiceImpl writes 0 and 1 into it.
		// formDataId links each row to its formData record.
		StringBuffer sb = new StringBuffer("create table ").append(tableName)
			.append("(id ").append(sqlTypeService.getSqlType(Types.VARCHAR, 32, 0, 0))
			.append(" not null primary key,isDelete ").append(sqlTypeService.getSqlType(Types.VARCHAR, 1, 0, 0))
			.append(",formDataId ").append(sqlTypeService.getSqlType(Types.VARCHAR, 32, 0, 0))
			.append(",position ").append(sqlTypeService.getSqlType(Types.INTEGER, 0, 0, 0))
			.append(")");
		return sb.toString();
	}
	
	private FormInfo getByTabName(String fName){
		QueryModel q = new SqlQueryModel(tableName).addCondition("tabName=?", new Object[]{fName});
		List<FormInfo> list = getList(q);
		if(list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	
	/**
	 * The objname and typeId filters apply only when set. The isEntityForm filter narrows the list
	 * only when the probe's value is 1; otherwise both kinds are listed. Deleted rows are
	 * excluded, and results are sorted by position ascending.
	 */
	public IPage getPageBean(int currentPage, int pageSize, FormInfo s) {
		QueryModel m = new SqlQueryModel(tableName)
			.addCondition(StringUtils.isNotEmpty(s.getObjname()),"objname like ?", new Object[]{"%"+s.getObjname()+"%"})
			.addCondition(StringUtils.isNotEmpty(s.getTypeId()),"typeId=?", new Object[]{s.getTypeId()})
			.addCondition(s.getIsEntityForm() == 1,"isEntityForm=?", new Object[]{1})
			.addCondition("isDelete=?", new Object[]{0})
			.addOrderBy("position",true);
		IPage page = getPageBean(currentPage, pageSize, m);
		return page;
	}

}
