package com.welmevex.form.model;

public class FormLayoutField {

	private String id;
	private String formLayoutId;
	private String fieldId;
	private String formId;
	private String formLayoutFieldType;
	private String style;
	private String script;
	private String defaultValue;
	private String formula;
	// 关联查询的值，不是表的列
	private String fieldObjname;
	private String fieldColName;
	private String formObjname;
	private String formTabName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFormLayoutId() {
		return formLayoutId;
	}

	public void setFormLayoutId(String formLayoutId) {
		this.formLayoutId = formLayoutId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getFormLayoutFieldType() {
		return formLayoutFieldType;
	}

	public void setFormLayoutFieldType(String formLayoutFieldType) {
		this.formLayoutFieldType = formLayoutFieldType;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getFieldObjname() {
		return fieldObjname;
	}

	public void setFieldObjname(String fieldObjname) {
		this.fieldObjname = fieldObjname;
	}

	public String getFieldColName() {
		return fieldColName;
	}

	public void setFieldColName(String fieldColName) {
		this.fieldColName = fieldColName;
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
