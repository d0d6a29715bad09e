package com.welmevex;

import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;

import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.utils.SingletonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * 与 web.xml 相同的两层 Spring 配置，连接测试库
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({
		@ContextConfiguration(locations = { "classpath:applicationContext.xml",
				"classpath:spring-security.xml" }, initializers = TestContextInitializer.class),
		@ContextConfiguration(locations = "classpath:spring-mvc.xml") })
public abstract class BaseTest {

	@Autowired
	protected WebApplicationContext wac;

	protected MockMvc mvc;

	protected IDataService dataService;

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilter(new CharacterEncodingFilter("UTF-8", true))
				.apply(springSecurity()).build();
		dataService = (IDataService) wac.getBean("dataService");
	}

	@SuppressWarnings("unchecked")
	protected static <T> T service(String name) {
		return (T) SingletonUtils.getSingleton(name);
	}
}
