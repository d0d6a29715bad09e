/*
 * String constants for a column's searchFieldType. The controller checks DATE to read begin and
 * end range parameters.
 */
package com.welmevex.report.model;

public class SearchFieldType {
	
	public static final String TEXT = "text";
	public static final String DATE = "date";
	public static final String SELECTITEM = "selectitem";
	public static final String REFOBJ = "refobj";
	public static final String SELECT = "select";
}
