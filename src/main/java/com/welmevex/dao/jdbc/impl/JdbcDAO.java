/*
 * JDBC implementation of both DAO and IDataService. Every statement goes through execute, which
 * reuses a connection bound to the thread by ConnectionContext, or else borrows one from the
 * DataSource and closes it afterwards. Raw queries return case-insensitive row maps. The bean
 * methods build on these maps: they convert each one to an object by matching property names.
 * Insert and update SQL is built from the properties that match the table's columns, which an
 * empty select discovers. Paging relies on "limit ?,?" syntax.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.DAO;
import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlUtils;
import com.welmevex.dao.jdbc.ConnectionContext;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.IPage;
import com.welmevex.utils.PageBean;
import com.welmevex.utils.StringUtils;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * DAO 与 IDataService 的 JDBC 实现：优先使用 TransactionFilter 绑定在当前线程上的连接
 */
@SuppressWarnings("unchecked")
public class JdbcDAO implements DAO, IDataService {

	/**
	 * Set through setDataSource; used only when no connection is bound to the thread.
	 */
	private DataSource dataSource;

	/**
	 * Lets each operation run against whichever connection execute picks, and lets it throw
	 * SQLException.
	 */
	private interface ConnectionCallback<T> {
		T run(Connection conn) throws SQLException;
	}

	/**
	 * A bound connection stays open for its owner to commit and close; one opened here is closed
	 * even when the callback throws. Any SQLException, including a failed getConnection, comes
	 * back as a RuntimeException with the same message.
	 */
	private <T> T execute(ConnectionCallback<T> callback) {
		Connection bound = ConnectionContext.getInstance().get();
		try {
			Connection conn = bound != null ? bound : dataSource.getConnection();
			try {
				return callback.run(conn);
			} finally {
				if (bound == null) {
					conn.close();
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private static void setParams(PreparedStatement ps, Object[] params) throws SQLException {
		// A null array binds nothing; JDBC indexes start at 1, hence i + 1.
		for (int i = 0; params != null && i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}

	public List<Map<String, Object>> getMapList(final String sql, final Object[] params) {
		return execute(conn -> {
			// The try closes the statement, which also closes its ResultSet.
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				setParams(ps, params);
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData md = rs.getMetaData();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				while (rs.next()) {
					// Case-insensitive keys let toBean and callers find "objname" whether the
					// driver reports OBJNAME or objname. Labels are used rather than names, so
					// aliases such as "c" survive.
					Map<String, Object> row = new LinkedCaseInsensitiveMap<Object>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						row.put(md.getColumnLabel(i), rs.getObject(i));
					}
					list.add(row);
				}
				return list;
			}
		});
	}

	public Map<String, Object> getMap(String sql, Object[] params) {
		List<Map<String, Object>> list = getMapList(sql, params);
		// Returns null for no rows; extra rows are read and dropped.
		return list.isEmpty() ? null : list.get(0);
	}

	public String getValueStr(String sql, Object[] params) {
		List<String> values = new ArrayList<String>();
		for (Map<String, Object> row : getMapList(sql, params)) {
			// The first entry of each row map is its first column, since the map keeps insertion
			// order. Rows "a" and "b" give "a,b"; no rows give "".
			values.add(StringUtils.trim(row.values().iterator().next()));
		}
		return String.join(",", values);
	}

	public int executeSql(final String sql, final Object[] params) {
		return execute(conn -> {
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				setParams(ps, params);
				return ps.executeUpdate();
			}
		});
	}

	public IPage getPageBean(String sql, int currentPage, int pageSize, Object[] params) {
		// Pages below 1 become 1, so the offset does not go negative for a positive page size.
		currentPage = Math.max(currentPage, 1);
		// The query is wrapped as a derived table and its count is read as column c, reusing the
		// same params.
		Map<String, Object> count = getMap("select count(*) c from (" + sql + ") t", params);
		// params must not be null here, unlike in setParams.
		Object[] pageParams = new Object[params.length + 2];
		System.arraycopy(params, 0, pageParams, 0, params.length);
		// Page 3 with size 10 gives offset 20 and row count 10, i.e. rows 21 to 30.
		pageParams[params.length] = (currentPage - 1) * pageSize;
		pageParams[params.length + 1] = pageSize;
		List<Map<String, Object>> list = getMapList(sql + " limit ?,?", pageParams);
		return new PageBean(currentPage, pageSize, ((Number) count.get("c")).intValue(), list);
	}

	public List<String> getColumnName(final String tableName, final String[] excludes) {
		return execute(conn -> {
			// "where 1=0" returns no rows but full column metadata; tableName goes into the SQL
			// text as given.
			try (PreparedStatement ps = conn.prepareStatement("select * from " + tableName + " where 1=0")) {
				ResultSetMetaData md = ps.executeQuery().getMetaData();
				List<String> list = new ArrayList<String>();
				loop: for (int i = 1; i <= md.getColumnCount(); i++) {
					String name = md.getColumnName(i);
					// excludes must not be null; pass an empty array to keep every column.
					for (String e : excludes) {
						if (e.equalsIgnoreCase(name)) {
							continue loop;
						}
					}
					list.add(name);
				}
				return list;
			}
		});
	}

	private Set<String> getColumns(String tableName) {
		// Case-insensitive, so a property such as "colName" matches a column reported as
		// "colname".
		Set<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		set.addAll(getColumnName(tableName, new String[0]));
		return set;
	}

	private <T> T toBean(Class<?> clazz, Map<String, Object> row) {
		// The class needs an accessible no-arg constructor.
		BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(BeanUtils.instantiateClass(clazz));
		for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
			// Only writable properties with a same-named key are set, case-insensitively for rows
			// from getMapList. Unmatched columns are ignored, and unmatched properties keep their
			// defaults.
			if (pd.getWriteMethod() != null && row.containsKey(pd.getName())) {
				bw.setPropertyValue(pd.getName(), convert(row.get(pd.getName()), pd.getPropertyType()));
			}
		}
		return (T) bw.getWrappedInstance();
	}

	/**
	 * 转换为属性的类型，空值转为该类型的默认值
	 */
	public static Object convert(Object value, Class<?> type) {
		DefaultConversionService cs = (DefaultConversionService) DefaultConversionService.getSharedInstance();
		if (StringUtils.isEmpty(value)) {
			return type.isPrimitive() ? cs.convert(0, type) : null;
		}
		return cs.convert(value, type);
	}

	public Serializable save(Object entity) {
		// Without @Table, Attach resolves to table "attach".
		String tableName = SqlUtils.getTableName(entity.getClass());
		BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(entity);
		String id = IDGenerator.getUUID();
		// The key is generated here and replaces any id already on the bean, so the class needs a
		// writable id property that accepts a String.
		bw.setPropertyValue("id", id);
		// Costs one extra metadata query per save, to learn which properties are real columns.
		Set<String> columns = getColumns(tableName);
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
			// Properties without a matching column, such as a list of children, are left out of
			// the insert.
			if (pd.getReadMethod() != null && columns.contains(pd.getName())) {
				names.add(pd.getName());
				values.add(bw.getPropertyValue(pd.getName()));
			}
		}
		// One "?" per chosen column, e.g. three columns give "?,?,?".
		String marks = String.join(",", Collections.nCopies(names.size(), "?"));
		executeSql("insert into " + tableName + "(" + String.join(",", names) + ") values(" + marks + ")",
				values.toArray());
		// Returns the generated UUID, not a value read back from the database.
		return id;
	}

	public boolean update(Object entity) {
		String tableName = SqlUtils.getTableName(entity.getClass());
		BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(entity);
		Set<String> columns = getColumns(tableName);
		List<String> sets = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
			// Every matching column except id is rewritten, so a property left null on the bean
			// writes null.
			if (pd.getReadMethod() != null && columns.contains(pd.getName()) && !"id".equals(pd.getName())) {
				sets.add(pd.getName() + "=?");
				values.add(bw.getPropertyValue(pd.getName()));
			}
		}
		// The id goes last, to fill the "where id=?" placeholder after the set values.
		values.add(bw.getPropertyValue("id"));
		// True when at least one row matched the id; the set list needs at least one non-id
		// column.
		return executeSql("update " + tableName + " set " + String.join(",", sets) + " where id=?",
				values.toArray()) > 0;
	}

	public boolean delete(Class<?> clazz, Serializable id) {
		// Removes the row itself; the isDelete fields on the bean classes are not touched here.
		return executeSql("delete from " + SqlUtils.getTableName(clazz) + " where id=?", new Object[] { id }) > 0;
	}

	public <T> T getById(Class<?> clazz, Serializable id) {
		// Returns null when no row has the id.
		List<T> list = getList(clazz, "select * from " + SqlUtils.getTableName(clazz) + " where id=?", id);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Rows come from getMapList and pass through toBean one at a time, keeping query order.
	 */
	public <T> List<T> getList(Class<?> clazz, String sql, Object... params) {
		List<T> list = new ArrayList<T>();
		for (Map<String, Object> row : getMapList(sql, params)) {
			list.add((T) toBean(clazz, row));
		}
		return list;
	}

	public List<Object> getList(Class<?> clazz, QueryModel m) {
		// Uses the model's SQL and parameters exactly as built.
		return getList(clazz, m.getSql(), m.getParams());
	}

	public IPage getPageBean(Class<?> clazz, int currentPage, int pageSize, QueryModel m) {
		// Paging runs on row maps first; the maps are then turned into beans, keeping the clamped
		// page number and the total count.
		IPage page = getPageBean(m.getSql(), currentPage, pageSize, m.getParams());
		List<Object> list = new ArrayList<Object>();
		for (Object row : page.getRecordList()) {
			list.add(toBean(clazz, (Map<String, Object>) row));
		}
		return new PageBean(page.getCurrentPage(), pageSize, page.getRecordCount(), list);
	}

	/**
	 * Must be called before any call made without a thread-bound connection.
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
