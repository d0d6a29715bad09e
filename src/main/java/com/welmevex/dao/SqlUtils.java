/*
 * Static helpers that build SQL pieces from entity classes and id arrays.
 */
package com.welmevex.dao;

public class SqlUtils {

	public static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table != null) {
			return table.name();
		}
		String name = clazz.getSimpleName();
		return Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * 生成 in(?,?,...) 条件及其参数
	 */
	public static SqlParamModel getInContitionParamModel(Object[] ids) {
		// Three ids give " in(?,?,?)" with the array as parameters; an empty array gives " in()".
		StringBuffer sb = new StringBuffer(" in(");
		for (int i = 0; i < ids.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		sb.append(")");
		SqlParamModel m = new SqlParamModel();
		m.setSql(sb.toString());
		m.setObjects(ids);
		return m;
	}
}
