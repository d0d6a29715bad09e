/*
 * Builds the admin home page by asking a tree service, loaded through SingletonUtils, for its root
 * nodes; when exactly one root exists, its direct children go to the /admin/index view as
 * menuList.
 */
package com.welmevex.admin.action;

import com.welmevex.service.TreeService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.web.Tree;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/admin")
public class AdminIndexAction {

	private TreeService treeService=(TreeService) SingletonUtils.getSingleton("com.welmevex.tree.service.impl.MenuTreeServiceImpl");

	@RequestMapping("/index")
	public ModelAndView index(HttpServletRequest req){
		ModelAndView mav =new ModelAndView("/admin/index");
		List<Tree> rootList=treeService.getRoot();
		List<Tree> menuList=new ArrayList<Tree>();
		// Zero roots or several roots leave menuList as an empty list rather than failing.
		if(rootList.size()==1) {
			Tree  t=rootList.get(0);
			menuList=treeService.getByPid(t.getId());
		}
		mav.addObject("menuList", menuList);
		return mav;
	}

}
