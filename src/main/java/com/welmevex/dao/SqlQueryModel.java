/*
 * Builds a select from a base statement plus conditions joined with "and" and order clauses joined
 * with commas, gathering parameters in the order the conditions were added.
 */
package com.welmevex.dao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlQueryModel implements QueryModel {

	private String selectSql;
	private List<String> conditions = new ArrayList<String>();
	private List<String> orderBys = new ArrayList<String>();
	private List<Object> params = new ArrayList<Object>();

	public SqlQueryModel(String tableName) {
		// For example, "menu" gives "select * from menu".
		this("select * from " + tableName, true);
	}

	public SqlQueryModel(String selectSql, boolean isSql) {
		this.selectSql = selectSql;
	}

	public QueryModel addCondition(String condition, Object... params) {
		conditions.add(condition);
		// Parameters append in call order, so the nth placeholder across all conditions takes the
		// nth parameter.
		this.params.addAll(Arrays.asList(params));
		return this;
	}

	public QueryModel addCondition(boolean test, String condition, Object... params) {
		// A false test leaves the model as it is, which lets optional filters sit in one chain.
		return test ? addCondition(condition, params) : this;
	}

	public QueryModel addOrderBy(String column, boolean asc) {
		orderBys.add(column + (asc ? " asc" : " desc"));
		return this;
	}

	public QueryModel addOrderBy(boolean test, String column, boolean asc) {
		return test ? addOrderBy(column, asc) : this;
	}

	public String getSql() {
		// With conditions "pid=?" and "isDelete=0" and position ascending, this gives "select *
		// from menu where pid=? and isDelete=0 order by position asc".
		StringBuffer sb = new StringBuffer(selectSql);
		if (!conditions.isEmpty()) {
			sb.append(" where ").append(String.join(" and ", conditions));
		}
		if (!orderBys.isEmpty()) {
			sb.append(" order by ").append(String.join(",", orderBys));
		}
		return sb.toString();
	}

	public Object[] getParams() {
		return params.toArray();
	}
}
