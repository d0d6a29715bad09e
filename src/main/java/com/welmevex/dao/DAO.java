/*
 * Entity persistence contract: save returns the new key, and update and delete report whether a
 * row changed. Reads map rows onto beans of the given class, either from a QueryModel or from raw
 * SQL with positional parameters.
 */
package com.welmevex.dao;

import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

public interface DAO {

	Serializable save(Object entity);

	boolean update(Object entity);

	boolean delete(Class<?> clazz, Serializable id);

	<T> T getById(Class<?> clazz, Serializable id);

	@SuppressWarnings("rawtypes")
	List getList(Class<?> clazz, QueryModel m);

	<T> List<T> getList(Class<?> clazz, String sql, Object... params);

	IPage getPageBean(Class<?> clazz, int currentPage, int pageSize, QueryModel m);

	int executeSql(String sql, Object[] params);
}
