/*
 * Spring MVC controller for a category tree: it serves the tree and form pages, saves new or
 * changed categories, and deletes categories that have no children. Form posts are bound into
 * Category beans by WebUtils and passed to a CategoryService. Both add and edit then redirect to
 * the edit form for that id. Delete answers with an AjaxMsg written as JSON instead of a view.
 */
package com.welmevex.category.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.category.model.Category;
import com.welmevex.category.service.CategoryService;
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

@Controller
@RequestMapping("/category")
public class CategoryAction {
	
	private CategoryService categoryService=(CategoryService) SingletonUtils.getSingleton("com.welmevex.category.service.impl.CategoryServiceImpl");

	ObjectMapper mapper=(ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	@RequestMapping("/tree")
	public ModelAndView tree(HttpServletRequest req,HttpServletResponse resp){
		ModelAndView mav = new ModelAndView("/category/category_tree");
		return mav;
	}

	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/category/category_addUI");
		String pid=req.getParameter("pid");
		// A pid parameter preloads the parent category so the form can show where the new one will
		// hang; without it no parent is added.
		if(!StringUtils.isEmpty(pid)){
			Category parent=categoryService.getById(pid);
			mav.addObject("parent", parent);
		}
		return mav;
	}

	@RequestMapping("/editUI")
	public ModelAndView eidtUI(String id){
		ModelAndView mav = new ModelAndView("/category/category_addUI");
		if(!StringUtils.isEmpty(id)){
			Category category=categoryService.getById(id);
			mav.addObject("category", category);
			// The parent is looked up only when the category has a pid, so a root category opens
			// the form with no parent.
			if(!StringUtils.isEmpty(category.getPid())){
				Category parent=categoryService.getById(category.getPid());
				mav.addObject("parent",parent);
			}
		}
		return mav;
	}

	@RequestMapping("/add")
	public ModelAndView add(HttpServletRequest req){
		Category m=WebUtils.requestToBean(req, Category.class);
		categoryService.save(m);
		// The redirect uses m's id after save, so the edit form reloads the category as stored.
		ModelAndView mav = new ModelAndView("redirect:/category/editUI.do?id="+m.getId());
		return mav;
	}

	@RequestMapping("/edit")
	public ModelAndView edit(HttpServletRequest req){
		Category m=WebUtils.requestToBean(req, Category.class);
		categoryService.update(m);
		ModelAndView mav = new ModelAndView("redirect:/category/editUI.do?id="+m.getId());
		return mav;
	}

	@RequestMapping("/delete")
	public void delete(String id,HttpServletResponse resp) throws IOException{
		PrintWriter out=resp.getWriter();
		List<Category> list=categoryService.getByPid(id);
		AjaxMsg msg=new AjaxMsg(1,"删除成功!");
		// The category is deleted only when getByPid finds no undeleted children; otherwise isOk
		// is set to 0 and the message asks for the children to be deleted first.
		if(list.size()==0){
			categoryService.delete(id);
		}else{
			msg.setIsOk(0);
			msg.setMsg("此菜单有下级，请删除下级再删除吧！");
		}
		String json=mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}

}
