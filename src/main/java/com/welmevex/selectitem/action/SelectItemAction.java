/*
 * Serves the picker page for selection items. Request parameters are bound onto a SelectItem,
 * which acts as the filter. The paging numbers are parsed with defaults, and the service returns
 * one page. The view then gets the page, the filter and the caller's selection and input
 * parameters unchanged.
 */
package com.welmevex.selectitem.action;

import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.web.WebUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 选择项的选择页面
 *
 */
@Controller
@RequestMapping("/selectitem")
public class SelectItemAction {

	/**
	 * The service comes from SingletonUtils by class name, so it is created reflectively on first
	 * use and the same cached object is shared.
	 */
	SelectItemService selectItemService
		= (SelectItemService)SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");

	@RequestMapping("/selectList")
	public ModelAndView selectList(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/selectitem/selectitem_selectList");
		SelectItem s = WebUtils.requestToBean(req, SelectItem.class);
		// A missing or non-numeric currentPage falls back to 1, and pageSize falls back to 15. For
		// example, "abc" gives page 1.
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 15);
		IPage page = selectItemService.getPageBean(currentPage, pageSize, s);
		mav.addObject("pageBean", page);
		mav.addObject("selectItem", s);
		// These three are passed through as raw strings and are null when the parameter is absent.
		mav.addObject("selectedIds", req.getParameter("selectedIds"));
		mav.addObject("inputId", req.getParameter("inputId"));
		mav.addObject("inputName", req.getParameter("inputName"));
		return mav;
	}
}
