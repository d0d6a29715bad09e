/*
 * Spring controller under /menu that serves the menu tree page, the add/edit form, and the save,
 * update and delete requests, using a MenuService and a Jackson ObjectMapper fetched from
 * SingletonUtils by class name. Add and edit both render menu_addUI. That page receives the parent
 * menu when a pid is known and, when editing, the menu itself. Save and update redirect back to
 * editUI for the same id, while delete writes an AjaxMsg as JSON straight to the response.
 */
package com.welmevex.menu.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.menu.model.Menu;
import com.welmevex.menu.service.MenuService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 处理左侧菜单
 *
 */
@Controller
@RequestMapping("/menu")
public class MenuAction {

	private MenuService menuService 
		= (MenuService)SingletonUtils.getSingleton("com.welmevex.menu.service.impl.MenuServiceImpl");
	
	ObjectMapper mapper 
		= (ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	/**
	 * 主页
	 */
	@RequestMapping("/tree")
	public ModelAndView tree(HttpServletRequest req, HttpServletResponse resp){
		ModelAndView mav = new ModelAndView("/menu/menu_tree");
		return mav;
	}
	
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/menu/menu_addUI");
		String pid = req.getParameter("pid");
		if(!StringUtils.isEmpty(pid)){
			Menu parent = menuService.getById(pid);
			mav.addObject("parent", parent);
		}
		return mav;
	}
	
	@RequestMapping("/editUI")
	public ModelAndView eidtUI(String id){
		ModelAndView mav = new ModelAndView("/menu/menu_addUI");
		if(!StringUtils.isEmpty(id)){
			// The id must match an existing menu, because its pid is read straight away.
			Menu menu = menuService.getById(id);
			mav.addObject("menu", menu);
			if(!StringUtils.isEmpty(menu.getPid())){
				Menu parent = menuService.getById(menu.getPid());
				mav.addObject("parent", parent);
			}
		}
		return mav;
	}
	
	@RequestMapping("/add")
	public ModelAndView add(HttpServletRequest req){
		Menu m = WebUtils.requestToBean(req, Menu.class);
		menuService.save(m);
		// The redirect uses the id held by m once save has run.
		ModelAndView mav = new ModelAndView("redirect:/menu/editUI.do?id="+m.getId());
		return mav;
	}
	
	@RequestMapping("/edit")
	public ModelAndView edit(HttpServletRequest req){
		Menu m = WebUtils.requestToBean(req, Menu.class);
		menuService.update(m);
		ModelAndView mav = new ModelAndView("redirect:/menu/editUI.do?id="+m.getId());
		return mav;
	}
	
	@RequestMapping("/delete")
	public void delete(String id,HttpServletResponse resp) throws IOException{
		PrintWriter out = resp.getWriter();
		// A menu is deleted only when getByPid finds no child rows, and getByPid skips rows whose
		// isdelete is not 0, so such rows never block a delete. Otherwise isOk is set to 0 and the
		// message asks for the children to be removed first.
		List<Menu> list = menuService.getByPid(id);
		AjaxMsg msg = new AjaxMsg(1, "删除成功!");
		if(list.size()==0){
			menuService.delete(id);
		} else {
			msg.setIsOk(0);
			msg.setMsg("此菜单有下级，请删除下级再删除吧！");
		}
		String json = mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
}
