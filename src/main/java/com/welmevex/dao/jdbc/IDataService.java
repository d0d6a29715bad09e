/*
 * Raw-SQL access that returns rows as maps keyed by column label. It adds helpers for one row, a
 * joined first-column string, updates, pages and a table's column names.
 */
package com.welmevex.dao.jdbc;

import com.welmevex.utils.IPage;

import java.util.List;
import java.util.Map;

public interface IDataService {

	Map<String, Object> getMap(String sql, Object[] params);

	List<Map<String, Object>> getMapList(String sql, Object[] params);

	/**
	 * 结果第一列的值，以逗号连接
	 */
	String getValueStr(String sql, Object[] params);

	int executeSql(String sql, Object[] params);

	IPage getPageBean(String sql, int currentPage, int pageSize, Object[] params);

	/**
	 * In JdbcDAO, names in excludes are skipped case-insensitively.
	 */
	List<String> getColumnName(String tableName, String[] excludes);
}
