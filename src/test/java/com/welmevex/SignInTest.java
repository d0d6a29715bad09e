/*
 * Drives Spring Security form login and URL protection through MockMvc. The built-in admin account
 * is expected to sign in with role ADMIN and land on the admin index. Users stored in t_user are
 * expected to sign in only with a matching password while isClose is 0. Unauthenticated page
 * requests should be sent to the login page, while static scripts are served directly.
 */
package com.welmevex;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;

import org.junit.Test;

public class SignInTest extends BaseTest {

	@Test
	public void adminSignsInAndSeesTheRootMenu() throws Exception {
		// Successful admin login redirects to /admin/index.do; the index is then requested with a
		// mock admin user to check that the view receives eight root menus.
		mvc.perform(formLogin().user("admin").password("admin"))
				.andExpect(authenticated().withRoles("ADMIN"))
				.andExpect(redirectedUrl("/admin/index.do"));
		mvc.perform(get("/admin/index.do").with(user("admin")))
				.andExpect(forwardedUrl("/WEB-INF/jsp/admin/index.jsp"))
				.andExpect(model().attribute("menuList", hasSize(8)));
	}

	@Test
	public void storedUserSignsInUnlessClosed() throws Exception {
		// The two rows differ only in isClose: the closed user li must fail even with the right
		// password, as must an unknown name, and a wrong password redirects to /login?error.
		dataService.executeSql("insert into t_user(id,username,password,isDelete,isClose) values(?,?,?,0,0)",
				new Object[] { "u1", "zhang", "pw1" });
		dataService.executeSql("insert into t_user(id,username,password,isDelete,isClose) values(?,?,?,0,1)",
				new Object[] { "u2", "li", "pw2" });
		mvc.perform(formLogin().user("zhang").password("pw1")).andExpect(authenticated().withUsername("zhang"));
		mvc.perform(formLogin().user("zhang").password("wrong")).andExpect(unauthenticated())
				.andExpect(redirectedUrl("/login?error"));
		mvc.perform(formLogin().user("li").password("pw2")).andExpect(unauthenticated());
		mvc.perform(formLogin().user("nobody").password("x")).andExpect(unauthenticated());
	}

	@Test
	public void pageWithoutSignInLeadsToLoginButScriptsAreOpen() throws Exception {
		mvc.perform(get("/menu/tree.do")).andExpect(redirectedUrlPattern("**/login"));
		// redirectedUrl(null) asserts that there is no redirect, so the script is served without
		// sign-in.
		mvc.perform(get("/My97DatePicker/WdatePicker.js")).andExpect(redirectedUrl(null));
	}
}
