/*
 * One shared instance holds a connection per thread. JdbcDAO uses a bound connection and leaves
 * closing it to whoever bound it, so bind and remove must pair up on the same thread.
 */
package com.welmevex.dao.jdbc;

import java.sql.Connection;

/**
 * 把连接绑定到当前线程上
 */
public class ConnectionContext {

	private static ConnectionContext instance = new ConnectionContext();

	private ThreadLocal<Connection> local = new ThreadLocal<Connection>();

	public static ConnectionContext getInstance() {
		return instance;
	}

	public void bind(Connection conn) {
		local.set(conn);
	}

	public Connection get() {
		return local.get();
	}

	public void remove() {
		local.remove();
	}
}
