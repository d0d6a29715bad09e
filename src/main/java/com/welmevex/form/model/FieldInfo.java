/*
 * Definition of one form field: column name, field type, length, regex text and attribute value,
 * plus position and an int delete flag. formObjname and formTabName are filled from a join.
 * JdbcDAO.save and update skip them unless the table has same-named columns, and toBean fills them
 * when a query selects them under those labels. Without @Table, JdbcDAO resolves the table as
 * "fieldInfo".
 */
package com.welmevex.form.model;

public class FieldInfo {

	private String id;
	private String objname;
	private String formId;
	private String colName;
	private String fieldType;
	/**
	 * Primitive, so a null or empty column reads back as 0 through JdbcDAO.convert.
	 */
	private int len;
	private String typeId;
	/**
	 * Kept as plain text; nothing in this class compiles or checks it.
	 */
	private String regex;
	private String attrValue;
	private int position;
	private int isDelete;
	// 关联查询的值，不是表的列
	private String formObjname;
	private String formTabName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjname() {
		return objname;
	}

	public void setObjname(String objname) {
		this.objname = objname;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public String getFormObjname() {
		return formObjname;
	}

	public void setFormObjname(String formObjname) {
		this.formObjname = formObjname;
	}

	public String getFormTabName() {
		return formTabName;
	}

	public void setFormTabName(String formTabName) {
		this.formTabName = formTabName;
	}

}
