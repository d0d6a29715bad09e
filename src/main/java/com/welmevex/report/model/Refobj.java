/*
 * Refobj row holding table and field names (tabName, idField, showField, idName), a refUrl,
 * reportTableId and typeId strings, and int fields multiSelect, position and isDelete. Without
 * @Table, JdbcDAO resolves its table as "refobj" and matches property names such as reportTableId
 * to columns case-insensitively.
 */
package com.welmevex.report.model;

public class Refobj {

	private String id;
	private String objname;
	private String idName;
	/**
	 * Kept exactly as given; no name checks happen in this class.
	 */
	private String tabName;
	private String idField;
	private String showField;
	private String refUrl;
	private String reportTableId;
	/**
	 * An int, not a boolean: a null column reads back as 0 through JdbcDAO.convert.
	 */
	private int multiSelect;
	private String typeId;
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

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getIdField() {
		return idField;
	}

	public void setIdField(String idField) {
		this.idField = idField;
	}

	public String getShowField() {
		return showField;
	}

	public void setShowField(String showField) {
		this.showField = showField;
	}

	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}

	public String getReportTableId() {
		return reportTableId;
	}

	public void setReportTableId(String reportTableId) {
		this.reportTableId = reportTableId;
	}

	public int getMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(int multiSelect) {
		this.multiSelect = multiSelect;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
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
