/*
 * Returns one shared SqlTypeService, fixed to the MariaDB mapping when the class loads.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.SqlTypeService;

public class SqlTypeServiceFactory {

	private static SqlTypeService service = new MariadbSqlTypeServiceImpl();

	public static SqlTypeService getSqlTypeService() {
		return service;
	}
}
