/*
 * MariaDB column types for four java.sql.Types codes; any other code throws
 * IllegalArgumentException.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.SqlTypeService;

import java.sql.Types;

public class MariadbSqlTypeServiceImpl implements SqlTypeService {

	public String getSqlType(int type, int length, int precision, int scale) {
		switch (type) {
		case Types.VARCHAR:
			return "varchar(" + length + ")";
		case Types.INTEGER:
			return "int";
		case Types.CLOB:
			return "longtext";
		case Types.NUMERIC:
			// Precision 10 and scale 2 give "decimal(10,2)"; length is ignored here, as precision
			// and scale are ignored for varchar.
			return "decimal(" + precision + "," + scale + ")";
		default:
			throw new IllegalArgumentException("不支持的类型:" + type);
		}
	}
}
