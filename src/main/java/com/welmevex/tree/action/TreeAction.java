/*
 * Serves tree nodes as JSON: the type request parameter selects a TreeService implementation by
 * class name, pid picks the parent, and isAll chooses between the whole subtree and only the
 * direct children.
 */
package com.welmevex.tree.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.service.TreeService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.web.Tree;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class TreeAction {

	private ObjectMapper mapper = (ObjectMapper) SingletonUtils
			.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	/**
	 * 根据ID获取下一级数据（同步）
	 * 
	 * @param req
	 * @param resp
	 * @throws IOException
	 */
    @RequestMapping(value = "/tree/jsonList")
	public void jsonList(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// 树的类别
		String type = req.getParameter("type");
		String isAll = req.getParameter("isAll");
		// pid is passed on unchanged; the lookup below turns type "Menu" into
		// com.welmevex.tree.service.impl.MenuTreeServiceImpl.
		String pid = req.getParameter("pid");
		
		// 根据类别取得不同的service,提高树的通用性
		TreeService treeService = (TreeService) SingletonUtils
				.getSingleton("com.welmevex.tree.service.impl."
						+ type + "TreeServiceImpl");

		List<Tree> list = new ArrayList<Tree>();

		// Only the exact string "1" requests the full recursive tree; a missing or other isAll
		// value returns just the children of pid.
		if ("1".equals(isAll)) {
			list = treeService.recurseTree(pid);
		} else {
			list = treeService.getByPid(pid);
		}
		String json = mapper.writeValueAsString(list);

		PrintWriter out = resp.getWriter();
		out.print(json);
		out.close();
	}

}
