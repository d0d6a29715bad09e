/*
 * Carries what showing one field needs: its FieldInfo definition, its FormLayoutField placement,
 * its current value, and the table and field names it is bound to, plus its own id.
 */
package com.welmevex.form.model;

public class FieldHtmlData {

	private String id;
	private FieldInfo fieldInfo;
	private FormLayoutField formLayoutField;
	/**
	 * Typed Object, so a value taken straight from a row map needs no conversion.
	 */
	private Object value;
	private String tableName;
	private String fieldName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public FieldInfo getFieldInfo() {
		return fieldInfo;
	}

	public void setFieldInfo(FieldInfo fieldInfo) {
		this.fieldInfo = fieldInfo;
	}

	public FormLayoutField getFormLayoutField() {
		return formLayoutField;
	}

	public void setFormLayoutField(FormLayoutField formLayoutField) {
		this.formLayoutField = formLayoutField;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

}
