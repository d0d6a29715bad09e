/*
 * Servlet whose init hands its ServletContext to BaseContext, so Spring beans become reachable by
 * name, and then logs that startup finished.
 */
package com.welmevex.web;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InitAction extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private Log log = LogFactory.getLog(getClass());

	/**
	 * 入口，只执行一次
	 */
	@Override
	public void init() throws ServletException {
		BaseContext.init(getServletContext());

		log.info("web初始化完毕!");
	}

}
