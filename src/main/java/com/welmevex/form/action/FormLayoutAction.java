/*
 * Spring controller under /formLayout that lists, creates, edits and deletes form layouts, and
 * renders pages that show or collect data through a layout. Page handlers fill a ModelAndView:
 * initUIData gathers the layout's form together with the forms and fields it draws on, and
 * addTypeList attaches the layout type options. Add and edit both save and then redirect to editUI
 * with the layout id, so both end on the same editing page. The data pages get HTML built by
 * FormLayoutService as viewHtml, along with the layout and formDataId. Services and the Jackson
 * mapper come from SingletonUtils by class name.
 */
package com.welmevex.form.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.form.service.FormRelationService;
import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/formLayout")
public class FormLayoutAction {
	ObjectMapper mapper=(ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	FormLayoutService formLayoutService=(FormLayoutService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormLayoutServiceImpl");
	SelectItemService selectitemService=(SelectItemService)SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
	FormInfoService formInfoService=(FormInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");
	FieldInfoService fieldInfoService=(FieldInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FieldInfoServiceImpl");
	FormRelationService formRelationService=(FormRelationService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormRelationServiceImpl");
	/**
	 * Type options are the children of the select item whose idName is formLayout; if that item is
	 * missing, typeList is not added at all.
	 */
	private void addTypeList(ModelAndView mav){
		SelectItem s=selectitemService.getByIdName("formLayout");
		if(s!=null){
			List<SelectItem> typeList=selectitemService.getByPid(s.getId());
			mav.addObject("typeList", typeList);
		}
	}
	@RequestMapping("/list")
	public ModelAndView list(HttpServletRequest req){
		ModelAndView mav=new ModelAndView("/form/formLayout_list");
		// The second argument is the default passed to NumberUtils.objToInt, here page 1 and 15
		// rows per page.
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"),1);
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"),15);
		// Request parameters bound onto a FormLayout act as the search filter and are echoed back
		// to the page so it can refill its search fields.
		FormLayout model=WebUtils.requestToBean(req, FormLayout.class);
		IPage page=formLayoutService.getPageBean(currentPage, pageSize, model);
		mav.addObject("pageBean", page);
		mav.addObject("formLayout", model);
		addTypeList(mav);
		return mav;
	}
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		AjaxMsg m=new AjaxMsg(1,"删除成功!");
		String id=req.getParameter("ids");
		String ids[]=null;
		if(StringUtils.isEmpty(id)){
			m.setMsg("您没有选择删除项!");
			m.setIsOk(0);
		}else{
			// A single id is wrapped in an array, while a list such as "4,9" is split into two
			// ids.
			ids=new String[]{id};
			if(id.indexOf(",")!=-1){
				ids=id.split(",");
			}
			boolean flag=formLayoutService.deleteByIds(ids);
			// A false result from deleteByIds is reported to the user as a selection that holds
			// child items.
			if(!flag){
				m.setIsOk(0);
				m.setMsg("选中的对象中有对象包含子项，不能删除！");
			}
		}
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	private void initUIData(ModelAndView mav,String formId){
		FormInfo s=formInfoService.getById(formId);
		List<FormInfo> forms=new ArrayList<FormInfo>();
		List<FieldInfo> fields=new ArrayList<FieldInfo>();
		// An entity form (isEntityForm 1) supplies itself and its own fields. Any other form is
		// treated as virtual and collects each entity form related to it, with that form's fields,
		// in the order the relations are returned.
		if(s.getIsEntityForm()==1){//实体表单
			forms.add(s);
			List<FieldInfo> fieldTempList=fieldInfoService.getByFormId(formId,true);
			fields.addAll(fieldTempList);
		}else{
			List<FormRelation> list=formRelationService.getByVirtualityFormId(formId, -1);
			for(FormRelation fr:list){
				FormInfo form=formInfoService.getById(fr.getEntityFormId());
				forms.add(form);
				List<FieldInfo> fieldTempList=fieldInfoService.getByFormId(fr.getEntityFormId(),true);
				fields.addAll(fieldTempList);
			}
		}
		
		mav.addObject("form",s);
		mav.addObject("formList",forms);
		mav.addObject("fieldList",fields);
		addTypeList(mav);
	}
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req) throws UnsupportedEncodingException{
		ModelAndView mav=new ModelAndView("/form/formLayout_addUI");
		FormLayout fl=WebUtils.requestToBean(req,FormLayout.class);
		String objname=StringUtils.trim(fl.getObjname());
		// objname is trimmed and then decoded from URL encoding as UTF-8 before it reaches the
		// page.
		objname=URLDecoder.decode(objname,"utf8"); 
		fl.setObjname(objname);
		initUIData(mav,fl.getFormId());
		// The new layout is prefilled with the layout info the service derives from its form id.
		String layoutInfo=formLayoutService.getLayoutInfoByFormId(fl.getFormId());
		fl.setLayoutInfo(layoutInfo);
		mav.addObject("formLayout",fl);
		addTypeList(mav);
		return mav;
	}
	@RequestMapping("/add")
	public String add(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		FormLayout s=WebUtils.requestToBean(req,FormLayout.class);
		// The generated id is carried into the redirect so the user continues on the edit page of
		// the layout just saved.
		Serializable id=formLayoutService.save(s);
		return "redirect:/formLayout/editUI.do?id="+id;
	}
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req,String id){
		FormLayout f=formLayoutService.getById(id);
		ModelAndView mav=new ModelAndView("/form/formLayout_addUI");
		initUIData(mav,f.getFormId());
		
		mav.addObject("formLayout",f);
		addTypeList(mav);
		return mav;
	}
	@RequestMapping("/edit")
	public String edit(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		String id=req.getParameter("id");
		FormLayout s=formLayoutService.getById(id);
		// Request parameters are applied onto the stored layout loaded above, not onto a fresh
		// bean, before it is updated.
		WebUtils.requestToBean(s, req);
		
		formLayoutService.update(s);
		
		return "redirect:/formLayout/editUI.do?id="+id;
	}
	/**
	 * 新增数据UI
	 * @param req
	 * @param resp
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/addDataUI")
	public ModelAndView addDataUI(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		ModelAndView mav=new ModelAndView("/form/formLayout_addDataUI");
		String id=req.getParameter("id");
		FormLayout t = formLayoutService.getById(id);
		// The service builds the entry form HTML from the layout id alone; no data record is
		// involved.
		String viewHtml=formLayoutService.getLayoutAddHtml(id);
		mav.addObject("viewHtml",viewHtml);
		mav.addObject("formLayout",t);
		return mav;
	}
	/**
	 * 根据布局类型(新增或者查看)获取该布局下的HTML
	 * @param req
	 * @param resp
	 * @param viewType 0、查看,1、编辑,2、新增 
	 * @return
	 * @throws IOException
	 */
	private ModelAndView viewDataUIByViewType(HttpServletRequest req,HttpServletResponse resp,int viewType) throws IOException{
		String page="/form/formLayout_viewDataUI";
		// Only type 2 (new) uses the add page; 0 and any other value use the view page. The type
		// itself is also passed on to the HTML builder.
		if(viewType==2){
			page="/form/formLayout_addDataUI";
		}
		ModelAndView mav=new ModelAndView(page);
		String id=req.getParameter("id");
		String formDataId=req.getParameter("formDataId");
		FormLayout t = formLayoutService.getById(id);
		String viewHtml=formLayoutService.getLayoutViewOrEditHtml(id,formDataId,viewType);
		mav.addObject("viewHtml",viewHtml);
		mav.addObject("formLayout",t);
		mav.addObject("formDataId",formDataId);
		return mav;
	}
	/**
	 * 根据数据ID编辑数据
	 * @param req
	 * @param resp
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/editDataUI")
	public ModelAndView editDataUI(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// Works like viewDataUIByViewType with type 1, except that it always uses the add page, so
		// editing shows the entry form.
		ModelAndView mav=new ModelAndView("/form/formLayout_addDataUI");
		String id=req.getParameter("id");
		String formDataId=req.getParameter("formDataId");
		FormLayout t = formLayoutService.getById(id);
		String viewHtml=formLayoutService.getLayoutViewOrEditHtml(id, formDataId,1);
		mav.addObject("viewHtml",viewHtml);
		mav.addObject("formLayout",t);
		mav.addObject("formDataId",formDataId);
		return mav;
	}
	/**
	 * 根据数据ID查看数据
	 * @param req
	 * @param resp
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/viewDataUI")
	public ModelAndView viewDataUI(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// Type 0 renders the view page for the record given by formDataId.
		return viewDataUIByViewType(req, resp, 0);
		
	}
	/**
	 * 根据布局类型(新增或者查看)获取该布局下的HTML
	 * @param req
	 * @param resp
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/viewByFormLayout")
	public ModelAndView viewByFormLayout(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// Type 2 selects the add page and passes 2 to the service's HTML builder.
		return viewDataUIByViewType(req, resp, 2);
	}
}
