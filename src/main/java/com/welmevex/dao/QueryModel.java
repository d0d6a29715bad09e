/*
 * Chainable query builder; getSql and getParams belong together, since the parameters fill the
 * placeholders in order.
 */
package com.welmevex.dao;

public interface QueryModel {

	QueryModel addCondition(String condition, Object... params);

	QueryModel addCondition(boolean test, String condition, Object... params);

	QueryModel addOrderBy(String column, boolean asc);

	QueryModel addOrderBy(boolean test, String column, boolean asc);

	String getSql();

	Object[] getParams();
}
