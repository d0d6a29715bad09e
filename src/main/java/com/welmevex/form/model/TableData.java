/*
 * Bundles the rows of one table with the layout id, table type and table info id they belong to.
 * data has the shape IDataService.getMapList returns: one map per row, keyed by column.
 */
package com.welmevex.form.model;

import java.util.List;
import java.util.Map;

public class TableData {

	private String formLayoutId;
	private String tableType;
	private String tableInfoId;
	private List<Map<String, Object>> data;

	public String getFormLayoutId() {
		return formLayoutId;
	}

	public void setFormLayoutId(String formLayoutId) {
		this.formLayoutId = formLayoutId;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getTableInfoId() {
		return tableInfoId;
	}

	public void setTableInfoId(String tableInfoId) {
		this.tableInfoId = tableInfoId;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

}
