/*
 * Serves the role screens and JSON endpoints at root paths, since the class has no base mapping.
 * Request parameters are bound to a Role and passed to the role service. The service and the
 * Jackson mapper are fetched by class name from SingletonUtils, not injected by Spring. The add
 * and edit handlers write an AjaxMsg as JSON straight to the response, while the page handlers
 * return views.
 */
package com.welmevex.security.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.security.model.Role;
import com.welmevex.security.service.RoleService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class RoleAction {

	private RoleService roleService = (RoleService) SingletonUtils
			.getSingleton("com.welmevex.security.service.impl.RoleServiceImpl");

	private ObjectMapper mapper = (ObjectMapper) SingletonUtils
			.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	@RequestMapping(value = "/addUI")
	public ModelAndView addUI(HttpServletRequest req) {
		ModelAndView mav = new ModelAndView("/role/role_addUI");
		return mav;
	}

	/**
	 * Reuses the add form view, filled in with the role looked up by the id parameter.
	 */
	@RequestMapping(value = "/editUI")
	public ModelAndView editUI(HttpServletRequest req) {
		ModelAndView mav = new ModelAndView("/role/role_addUI");
		String id = req.getParameter("id");
		Role t = this.roleService.getById(id);
		mav.addObject("role", t);
		return mav;
	}

	@RequestMapping(value = "/add")
	public void add(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// Every request parameter whose name matches a Role property is copied in before saving.
		Role role = WebUtils.requestToBean(req, Role.class);
		this.roleService.save(role);
		AjaxMsg m = new AjaxMsg(1, "新增成功");
		PrintWriter out = resp.getWriter();
		String json = mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}

	@RequestMapping(value = "/edit")
	public void edit(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// Starts as a failure, so a missing id still returns isOk 0 with its own message.
		AjaxMsg m = new AjaxMsg(0, "修改失败");
		String id = req.getParameter("id");
		if (StringUtils.isNotEmpty(id)) {
			Role s = WebUtils.requestToBean(req, Role.class);
			this.roleService.update(s);
			m.setIsOk(1);
			m.setMsg("修改成功");
		} else {
			m.setMsg("修改的id为空");
		}
		PrintWriter out = resp.getWriter();
		String json = mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}

	@RequestMapping(value = "/list")
	public ModelAndView list(HttpServletRequest req) {
		ModelAndView mav = new ModelAndView("/role/role_list");
		// The second arguments, 1 and 15, are the fallbacks when the paging parameters are absent.
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"),
				1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 15);
		Role model = WebUtils.requestToBean(req, Role.class);
		IPage page = this.roleService.getPageBean(currentPage, pageSize, model);
		mav.addObject("pageBean", page);
		// The bound filter model goes back to the view so the search form keeps its values.
		mav.addObject("role", model);
		return mav;
	}

}
