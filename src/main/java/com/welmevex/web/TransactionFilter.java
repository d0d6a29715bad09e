/*
 * Wraps each request in one JDBC transaction: a connection from the dataSource bean has autocommit
 * turned off, is bound to the current thread through ConnectionContext for the rest of the chain,
 * and is committed after the chain returns.
 */
package com.welmevex.web;

import com.welmevex.dao.jdbc.ConnectionContext;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public class TransactionFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/**
	 * 把conn绑定到当前线程上，在这次请求没有结束之前，都是同一个线程，即使是经过了几个filter顺序执行的过程中也是在同一个线程中执行
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		DataSource dataSource = (DataSource) BaseContext.getBean("dataSource");
		ConnectionContext context = ConnectionContext.getInstance();
		Connection conn = null;
		try {
			conn = dataSource.getConnection();
			conn.setAutoCommit(false);// 手动提交事务
			context.bind(conn);// 将连接绑定在当前线程上
			chain.doFilter(request, response);
			conn.commit();
		} catch (Exception e) {// 如果出现异常就回滚
			// Any exception, including a failed getConnection where conn stays null, rolls back
			// what was done and answers with a redirect to error.jsp instead of propagating.
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			resp.sendRedirect(req.getContextPath() + "/error.jsp");
		} finally {
			// The thread binding is removed before closing, so the thread keeps no reference to a
			// closed connection.
			context.remove();
			try {
				if (conn != null) {
					conn.close();// 需要手动关闭连接
				}
			} catch (SQLException e) {
				resp.sendRedirect(req.getContextPath() + "/error.jsp");
			}
		}
	}

	@Override
	public void destroy() {
	}

}
