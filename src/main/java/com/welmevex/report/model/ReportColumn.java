/*
 * Holds one column definition of a report table, stored under the table name reportColumn and
 * linked to its ReportTable by reportTableId. The controller reads colName, searchFieldType and
 * reportTableId to build search filters and to scope column queries. The other fields are plain
 * properties with getters and setters.
 */
package com.welmevex.report.model;

import com.welmevex.dao.Table;

import java.io.Serializable;

@Table(name="reportColumn")
public class ReportColumn {
	private String id;
	private String objname;
	private int position; //位置
	private int isShow; //是否显示
	/**
	 * Also serves as the request parameter name and the search map key when the column is
	 * searchable.
	 */
	private String colName; //对应表的字段
	/**
	 * Typed as Serializable, not String. The detail handler sets it from the request id string.
	 */
	private Serializable reportTableId; //外键
	private int isSort; //是否排序
	private int isCount;//是否统计
	private String url; //连接url
	private String alarmCondition;
	private int widthPercent;
	private String refTable;
	private String refTableCol;
	private String filterCondition;
	private int isSearch;
	private int isFrozen; //是否冻结
	private int searchPosition;
	/**
	 * Compared against the SearchFieldType constants. In the controller, only DATE changes how
	 * parameters are read, turning one value into a begin and end pair.
	 */
	private String searchFieldType;
	private String searchBrowserValue;
	
	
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
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	
	public Serializable getReportTableId() {
		return reportTableId;
	}
	public void setReportTableId(Serializable reportTableId) {
		this.reportTableId = reportTableId;
	}
	public int getIsSort() {
		return isSort;
	}
	public void setIsSort(int isSort) {
		this.isSort = isSort;
	}
	public int getIsCount() {
		return isCount;
	}
	public void setIsCount(int isCount) {
		this.isCount = isCount;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAlarmCondition() {
		return alarmCondition;
	}
	public void setAlarmCondition(String alarmCondition) {
		this.alarmCondition = alarmCondition;
	}
	public int getWidthPercent() {
		return widthPercent;
	}
	public void setWidthPercent(int widthPercent) {
		this.widthPercent = widthPercent;
	}
	public String getRefTable() {
		return refTable;
	}
	public void setRefTable(String refTable) {
		this.refTable = refTable;
	}
	public String getRefTableCol() {
		return refTableCol;
	}
	public void setRefTableCol(String refTableCol) {
		this.refTableCol = refTableCol;
	}
	public String getFilterCondition() {
		return filterCondition;
	}
	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}
	public int getIsSearch() {
		return isSearch;
	}
	public void setIsSearch(int isSearch) {
		this.isSearch = isSearch;
	}
	public int getSearchPosition() {
		return searchPosition;
	}
	public void setSearchPosition(int searchPosition) {
		this.searchPosition = searchPosition;
	}
	public String getSearchFieldType() {
		return searchFieldType;
	}
	public void setSearchFieldType(String searchFieldType) {
		this.searchFieldType = searchFieldType;
	}
	public String getSearchBrowserValue() {
		return searchBrowserValue;
	}
	public void setSearchBrowserValue(String searchBrowserValue) {
		this.searchBrowserValue = searchBrowserValue;
	}
	public int getIsFrozen() {
		return isFrozen;
	}
	public void setIsFrozen(int isFrozen) {
		this.isFrozen = isFrozen;
	}
	
	
}
