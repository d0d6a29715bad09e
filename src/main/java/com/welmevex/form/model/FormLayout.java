/*
 * Layout row for a form, holding the string ids formId, typeId, pipeId and nodeId, the layout
 * type, and the layout text in layoutInfo and layoutFormat. It also has int fields isDefault,
 * position and isDelete. Without @Table, JdbcDAO resolves the table as "formLayout" and matches
 * the camel-case properties to columns case-insensitively.
 */
package com.welmevex.form.model;

public class FormLayout {

	private String id;
	private String objname;
	private String formId;
	private String formLayoutType;
	private String typeId;
	private String pipeId;
	private String nodeId;
	/**
	 * Stored as a plain String; this class does no parsing.
	 */
	private String layoutInfo;
	private String layoutFormat;
	/**
	 * An int rather than a boolean, so it is written and read as a number; a new bean saves 0
	 * unless it is set.
	 */
	private int isDefault;
	private int position;
	private int isDelete;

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

	public String getFormLayoutType() {
		return formLayoutType;
	}

	public void setFormLayoutType(String formLayoutType) {
		this.formLayoutType = formLayoutType;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getPipeId() {
		return pipeId;
	}

	public void setPipeId(String pipeId) {
		this.pipeId = pipeId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getLayoutInfo() {
		return layoutInfo;
	}

	public void setLayoutInfo(String layoutInfo) {
		this.layoutInfo = layoutInfo;
	}

	public String getLayoutFormat() {
		return layoutFormat;
	}

	public void setLayoutFormat(String layoutFormat) {
		this.layoutFormat = layoutFormat;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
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

}
