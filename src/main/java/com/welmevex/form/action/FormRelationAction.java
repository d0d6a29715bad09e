/*
 * Spring MVC controller under /formRelation that manages links between a virtuality form and an
 * entity form. The UI endpoints return either the shared formRelation_addUI view or the list view.
 * The other endpoints write their answer straight to the response, either as plain text or as a
 * JSON AjaxMsg. Every data operation goes through formRelationService, and results are serialized
 * with the mapper field.
 */
package com.welmevex.form.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FormRelationService;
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
@RequestMapping("/formRelation")
public class FormRelationAction{
	
	/**
	 * Service and mapper are looked up by fully qualified class name through SingletonUtils when
	 * the controller is constructed, not injected by Spring.
	 */
	FormRelationService formRelationService=(FormRelationService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormRelationServiceImpl");
	ObjectMapper mapper=(ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		ModelAndView mav=new ModelAndView("/form/formRelation_addUI");
		// Only virtualityFormId is passed, so the new relation starts bound to that form.
		mav.addObject("virtualityFormId",req.getParameter("virtualityFormId"));
		return mav;
	}
	
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req){
		// Reuses the add view; here the loaded relation is passed instead of virtualityFormId.
		ModelAndView mav=new ModelAndView("/form/formRelation_addUI");
		String id=req.getParameter("id");
		FormRelation t=formRelationService.getById(id);
		mav.addObject("formRelation",t);
		return mav;
    }
	
	@RequestMapping("/exist")
	public void exist(HttpServletRequest req, HttpServletResponse resp) throws IOException{
		String virtualityFormId=req.getParameter("virtualityFormId");
		String entityFormId=req.getParameter("entityFormId");
		// The reply is "ok" only when both ids are present and no relation exists for that pair; a
		// missing id or an existing pair gives "error".
		String msg="error";
		if(StringUtils.isNotEmpty(virtualityFormId)&&StringUtils.isNotEmpty(entityFormId)){
			FormRelation f=formRelationService.getByFormIds(virtualityFormId, entityFormId);
			if(f==null){
				msg="ok";
			}
		}
		PrintWriter out=resp.getWriter();
		out.print(msg);
		out.close();
    }

	@RequestMapping("/add")
	public void add(HttpServletRequest req, HttpServletResponse resp) throws IOException{
	   FormRelation s=WebUtils.requestToBean(req, FormRelation.class);
	   formRelationService.save(s);
	   // Reports isOk 1 once save returns; duplicate pairs are not checked here, since /exist
	   // answers that separately.
	   AjaxMsg m=new AjaxMsg(1,"新增成功!");
      	PrintWriter	out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
   }
	
	@RequestMapping("/edit")
	public void edit(HttpServletRequest req, HttpServletResponse resp) throws IOException{
		// Starts as a failure (isOk 0) and is switched to success only after the update.
		AjaxMsg m=new AjaxMsg(0,"修改失败");
		String id=req.getParameter("id");
		if(StringUtils.isNotEmpty(id)){
		   FormRelation  s=formRelationService.getById(id);
		   // Copies the request parameters onto the loaded entity before it is updated.
		   WebUtils.requestToBean(s, req);
		   formRelationService.update(s);
		   m.setIsOk(1);
		   m.setMsg("修改成功");
		}else{
			m.setMsg("修改的id为空");
		}
		PrintWriter	out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req, HttpServletResponse resp) throws IOException{
		AjaxMsg m=new AjaxMsg(1,"删除成功!");
		// ids is comma-separated: "a,b" becomes {"a","b"}, while "a" stays a one-element array.
		String id=req.getParameter("ids");
		String[] ids=null;
		if(StringUtils.isEmpty(id)){
			m.setMsg("您没有选择删除项!");
			m.setIsOk(0);
		}else{
			ids=new String[]{id};
			if(id.indexOf(",")!=-1){
			   ids=id.split(",");
			}
		    	formRelationService.deleteByIds(ids);
		}
		PrintWriter	out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
    @RequestMapping("/list")
    public ModelAndView list(HttpServletRequest req){
    	// The bound bean is both the query filter and the object echoed back to the view.
    	FormRelation t=WebUtils.requestToBean(req, FormRelation.class);
    	// Paging falls back to page 1 and 15 rows, the defaults passed to objToInt.
    	int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"), 1);
    	int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"), 15);
    	IPage page=formRelationService.getPageBean(currentPage, pageSize, t);
    	ModelAndView mav=new ModelAndView("/form/formRelation_list");
    	mav.addObject("pageBean", page);
    	mav.addObject("formRelation",t);
    	return mav;
    }
}
