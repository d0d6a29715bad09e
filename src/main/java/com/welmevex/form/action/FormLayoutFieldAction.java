/*
 * Spring controller under /formLayoutField that edits the per-layout settings of fields in a form
 * layout and the formula of a single layout field. It replies with a JSON AjaxMsg or a
 * ModelAndView page. editUI pages through the fields of one layout, while formula prepares the
 * formula editor with every form and field the layout's form can draw on. batchUpdate and
 * saveFormula write changes back through FormLayoutFieldService. All services and the mapper are
 * looked up by class name through SingletonUtils.
 */
package com.welmevex.form.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormLayoutField;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.form.service.FormLayoutFieldService;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.form.service.FormRelationService;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/formLayoutField")
public class FormLayoutFieldAction {
	FormLayoutFieldService formLayoutFieldService=(FormLayoutFieldService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormLayoutFieldServiceImpl");
	ObjectMapper mapper=(ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	FormLayoutService formLayoutService=(FormLayoutService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormLayoutServiceImpl");
	SelectItemService selectitemService=(SelectItemService)SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
	FormInfoService formInfoService=(FormInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");
	FieldInfoService fieldInfoService=(FieldInfoService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FieldInfoServiceImpl");
	FormRelationService formRelationService=(FormRelationService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormRelationServiceImpl");
	@RequestMapping("/batchUpdate")
	public void batchUpdate(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		AjaxMsg m=new AjaxMsg(1,"保存成功!");
		// WebUtils.requestToBeanList binds every FormLayoutField from the request, and the whole
		// list is updated in one service call. The reply says saved whenever that call returns.
		List<FormLayoutField> list=WebUtils.requestToBeanList(req, FormLayoutField.class);
		formLayoutFieldService.batchUpdate(list);
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req,HttpServletResponse resp){
		ModelAndView mav=new ModelAndView("/form/formLayoutField_editUI");
		FieldInfo field=WebUtils.requestToBean(req, FieldInfo.class);
		String formLayoutId=req.getParameter("formLayoutId");
		// Without formLayoutId the page gets an empty FormLayout rather than null, but the field
		// query below still runs with that missing id.
		FormLayout formLayout=new FormLayout();
		if(StringUtils.isNotEmpty(formLayoutId)){
			formLayout=formLayoutService.getById(formLayoutId);
		}
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		// Page 1 and 20 rows are the defaults here, unlike the 15 rows of the layout list. The
		// FieldInfo bound from the request serves as the filter.
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"), 20);
		IPage page=formLayoutFieldService.getByLayoutId(currentPage, pageSize,formLayoutId, field);
		mav.addObject("pageBean", page);
		mav.addObject("field", field);
		mav.addObject("formLayout", formLayout);
		return mav;
	}
	@RequestMapping("/formula")
	public ModelAndView formula(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		ModelAndView mav=new ModelAndView("/form/formLayoutField_formula");
		String formLayoutId=req.getParameter("formLayoutId");
		String id=req.getParameter("id");
		// Both formLayoutId and id must refer to existing records, because the result of each
		// lookup here is dereferenced right away.
		FormLayout fl=formLayoutService.getById(formLayoutId);
		String formId=fl.getFormId();
		FormInfo s=formInfoService.getById(formId);
		//获取本身字段
		FormLayoutField flf=formLayoutFieldService.getById(id);
		FieldInfo f=fieldInfoService.getById(flf.getFieldId());
		
		List<FormInfo> forms=new ArrayList<FormInfo>();
		List<FieldInfo> fields=new ArrayList<FieldInfo>();
		// This gathers the same lists as FormLayoutAction.initUIData but tests the opposite way. A
		// virtual form (isEntityForm not 1) pulls in each related entity form and its fields; an
		// entity form adds only itself and its own fields.
		if(s.getIsEntityForm()!=1){//虚拟表单
			List<FormRelation> list=formRelationService.getByVirtualityFormId(formId, -1);
			for(FormRelation fr:list){
				FormInfo form=formInfoService.getById(fr.getEntityFormId());
				forms.add(form);
				List<FieldInfo> fieldTempList=fieldInfoService.getByFormId(fr.getEntityFormId(),true);
				fields.addAll(fieldTempList);
			}
		}else{
			forms.add(s);
			List<FieldInfo> fieldTempList=fieldInfoService.getByFormId(formId,true);
			fields.addAll(fieldTempList);
		}
		mav.addObject("formLayout", fl);
		mav.addObject("field", f);
		mav.addObject("formLayoutField", flf);
		
		mav.addObject("formList", forms);
		mav.addObject("fieldList", fields);
		
		return mav;
	}
	@RequestMapping("/saveFormula")
	public void saveFormula(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		AjaxMsg m=new AjaxMsg(1, "保存成功!");
		String id=req.getParameter("id");
		String formula=req.getParameter("formula");
		// The formula text from the request goes to the service with the layout field id. Success
		// is reported whenever saveFormula returns.
		formLayoutFieldService.saveFormula(id,formula);
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
}
