/*
 * Carries a SQL fragment and its positional parameters together, as
 * SqlUtils.getInContitionParamModel fills it; the array is stored as passed.
 */
package com.welmevex.dao;

public class SqlParamModel {

	private String sql;
	private Object[] objects;
	private String id;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getObjects() {
		return objects;
	}

	public void setObjects(Object[] objects) {
		this.objects = objects;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
