/*
 * Turns a java.sql.Types code and size data into column type text.
 */
package com.welmevex.dao.jdbc;

public interface SqlTypeService {

	/**
	 * java.sql.Types 对应的数据库列类型
	 */
	String getSqlType(int type, int length, int precision, int scale);
}
