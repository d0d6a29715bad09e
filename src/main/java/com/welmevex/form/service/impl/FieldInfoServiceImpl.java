/*
 * Manages form field definitions and keeps each form's physical table in step with them. Saving a
 * field first reads its form's table name. It then rejects a column name already recorded for that
 * form, and a name that breaks the identifier pattern. Only then does it run an ALTER TABLE adding
 * the column, before the field row itself is stored. Column types come from the factory's
 * SqlTypeService, chosen by field type. The listing methods return only rows not flagged deleted,
 * ordered by position.
 */
package com.welmevex.form.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.SqlTypeService;
import com.welmevex.dao.jdbc.impl.SqlTypeServiceFactory;
import com.welmevex.exception.ServiceException;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FieldType;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.List;

public class FieldInfoServiceImpl extends BaseServiceImpl implements
		FieldInfoService {
	
	/**
	 * Looked up once through SingletonUtils in the constructor; save needs it to find the table
	 * that gets the new column.
	 */
	private FormInfoService formInfoService;
	public FieldInfoServiceImpl(){
		formInfoService = (FormInfoService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");
	}
	
	protected Class<?> getEntityClass() {
		return FieldInfo.class;
	}
	
	@Override
	public Serializable save(Object entity) {
		FieldInfo f = (FieldInfo)entity;
		FormInfo form = formInfoService.getById(f.getFormId());
		String tabName = form.getTabName();
		// Both checks run before the DDL, so a rejected field leaves the table unchanged. The
		// column is added before super.save stores the field row.
		if(isExist(f)){
			throw new ServiceException("表单对应的"+f.getColName()+"已存在，请勿重复添加!");
		}
		// The first character must be a letter or underscore, then letters, digits or underscores.
		// For example "_amount2" passes, while "2amount" and "my-col" are rejected. The name is
		// written straight into the ALTER TABLE text.
		if(!f.getColName().matches("[A-Za-z_]\\w*")){
			throw new ServiceException("字段名"+f.getColName()+"不合法，只能由字母、数字和下划线组成!");
		}
		String sql = getAddColumnSql(tabName,f);
		dao.executeSql(sql, new Object[]{});
		Serializable id = super.save(entity);
		return id;
	}
	
	/**
	 * 判断表单中是否已经存在
	 * @param f
	 * @return
	 */
	private boolean isExist(FieldInfo f){
		QueryModel m = new SqlQueryModel(tableName)
			.addCondition("formId=?", new Object[]{f.getFormId()})
			.addCondition("colName=?", new Object[]{f.getColName()});
		List<FieldInfo> list = getList(m);
		if(list.size() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * 按字段类型生成添加列的sql
	 */
	private String getAddColumnSql(String tabName,FieldInfo fieldInfo){
		String type = fieldInfo.getFieldType();
		StringBuffer sb = new StringBuffer("alter table ").append(tabName).append(" add ").append(fieldInfo.getColName()).append(" ");
		SqlTypeService sqlTypeService = SqlTypeServiceFactory.getSqlTypeService();
		if(type.equals(FieldType.TEXT_SIMPLE)){
			// A len of 0 means unset and becomes 255. SELECTITEM_MULTI and REFOBJ_MULTI use the
			// same default.
			int length = 0==fieldInfo.getLen()?255:fieldInfo.getLen();
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, length, 0, 0));
		}
		else if(type.equals(FieldType.INT)){
			sb.append(sqlTypeService.getSqlType(Types.INTEGER, 0, 0, 0));
		}
		else if(type.equals(FieldType.DATETIME)){
			// DATETIME, DATE and TIME are stored as strings of 19, 10 and 8 characters rather than
			// native temporal types.
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 19, 0, 0));
		}
		else if(type.equals(FieldType.TEXTAREA)){
			sb.append(sqlTypeService.getSqlType(Types.CLOB, 0, 0, 0));
		}
		else if(type.equals(FieldType.RICH_TEXT)){
			sb.append(sqlTypeService.getSqlType(Types.CLOB, 0, 0, 0));
		}
		else if(type.equals(FieldType.REFOBJ)){
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 32, 0, 0));
		}
		else if(type.equals(FieldType.REFOBJ_MULTI)){
			int length = 0==fieldInfo.getLen()?255:fieldInfo.getLen();
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, length, 0, 0));
		}
		else if(type.equals(FieldType.SELECTITEM)){
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 32, 0, 0));
		}
		else if(type.equals(FieldType.SELECTITEM_MULTI)){
			int length = 0==fieldInfo.getLen()?255:fieldInfo.getLen();
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, length, 0, 0));
		}
		else if(type.equals(FieldType.DATE)){
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 10, 0, 0));
		}
		else if(type.equals(FieldType.DOUBLE)){
			// For DOUBLE, 24 is passed as the third argument and len as the fourth; an unset len
			// becomes 2.
			int length = 0==fieldInfo.getLen()?2:fieldInfo.getLen();
			sb.append(sqlTypeService.getSqlType(Types.NUMERIC, 0, 24, length));
		}
		else if(type.equals(FieldType.TIME)){
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 8, 0, 0));
		}
		else if(type.equals(FieldType.FILE) || type.equals(FieldType.PICTURE)){
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, 32, 0, 0));
		}
		else if(type.equals(FieldType.FILES) || type.equals(FieldType.PICTURES)){
			// The formula allots 33 characters per item, minus one. For example, len 3 gives 98,
			// and an unset len counts as one item, giving 32.
			int length = 0==fieldInfo.getLen()?1:fieldInfo.getLen();
			length = length * 33 - 1;
			sb.append(sqlTypeService.getSqlType(Types.VARCHAR, length, 0, 0));
		}
		return sb.toString();
	}
	

	/**
	 * Each optional filter is added only when its value is non-empty. objname and colName match by
	 * substring, the others match exactly. Deleted rows are excluded, and results are sorted by
	 * position ascending.
	 */
	public IPage getPageBean(int currentPage, int pageSize, FieldInfo f) {
		QueryModel m = new SqlQueryModel(tableName)
			.addCondition(StringUtils.isNotEmpty(f.getObjname()),"objname like ?", new Object[]{"%"+f.getObjname()+"%"})
			.addCondition(StringUtils.isNotEmpty(f.getColName()),"colName like ?", new Object[]{"%"+f.getColName()+"%"})
			.addCondition(StringUtils.isNotEmpty(f.getFormId()),"formId=?", new Object[]{f.getFormId()})
			.addCondition(StringUtils.isNotEmpty(f.getTypeId()),"typeId=?", new Object[]{f.getTypeId()})
			.addCondition(StringUtils.isNotEmpty(f.getFieldType()),"fieldType=?", new Object[]{f.getFieldType()})
			.addCondition("isDelete=?", new Object[]{0})
			.addOrderBy("position", true);
		IPage page = getPageBean(currentPage, pageSize, m);
		return page;
	}
	
	@Override
    public List<FieldInfo> getByFormId(String formId,boolean isAsc){
		// The join adds each field's form objname and tabName as formObjname and formTabName.
		// isAsc chooses ascending or descending position order.
		QueryModel qm = new SqlQueryModel("select f.*,ff.objname formObjname,ff.tabName formTabName from fieldInfo f inner join formInfo ff on f.formId=ff.id",true)
				.addCondition("f.formId=?", new Object[]{formId})
				.addCondition("f.isDelete=0", new Object[]{})
				.addOrderBy("f.position", isAsc);
		List<FieldInfo> list = getList(qm);
		return list;
	}
	
}
