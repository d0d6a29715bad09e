/*
 * ReportTable row with objname, tabName, typeId and formId strings and int fields isFromFormInfo,
 * position and isDelete. Since there is no @Table, JdbcDAO resolves its table as "reportTable"
 * from the class name.
 */
package com.welmevex.report.model;

public class ReportTable {

	private String id;
	private String objname;
	private String tabName;
	private String typeId;
	private String formId;
	/**
	 * An int flag; a freshly built bean carries 0, which save writes as it is.
	 */
	private int isFromFormInfo;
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

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public int getIsFromFormInfo() {
		return isFromFormInfo;
	}

	public void setIsFromFormInfo(int isFromFormInfo) {
		this.isFromFormInfo = isFromFormInfo;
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
