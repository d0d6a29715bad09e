/*
 * Prepares a fresh test database before the Spring context starts: it drops the database named by
 * the test.db property (default navi_test), then points jdbc.url at that database with
 * createDatabaseIfNotExist so MariaDB recreates it empty, and passes the context to BaseContext.
 */
package com.welmevex;

import com.welmevex.web.BaseContext;

import java.sql.Connection;
import java.sql.DriverManager;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 测试用库（默认 navi_test）每次运行重新创建；服务通过 BaseContext 取得 jdbcDAO
 */
public class TestContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	private static final String DB = System.getProperty("test.db", "navi_test");

	public void initialize(ConfigurableApplicationContext ctx) {
		try (Connection conn = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "")) {
			conn.createStatement().execute("drop database if exists " + DB);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("jdbc.url", "jdbc:mariadb://localhost:3306/" + DB + "?createDatabaseIfNotExist=true");
		BaseContext.init(ctx);
	}
}
