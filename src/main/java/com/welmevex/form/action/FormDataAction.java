/*
 * Spring controller under /formData that saves and deletes form data records through
 * FormDataService and answers each call with an AjaxMsg written as JSON. The service and the
 * Jackson mapper are looked up by class name through SingletonUtils when the controller is
 * created.
 */
package com.welmevex.form.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.service.FormDataService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/formData")
public class FormDataAction {
	private FormDataService formDataService=(FormDataService)SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormDataServiceImpl");
	ObjectMapper mapper=(ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	@RequestMapping("/saveFormData")
	public void saveFormData(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		AjaxMsg msg=new AjaxMsg(0,"数据保存失败");
		String formLayoutId=req.getParameter("formLayoutId");
		String data=req.getParameter("data");
		String formDataId=req.getParameter("formDataId");
		// An empty formDataId is passed on as null, which marks a new record. Otherwise the
		// existing id goes to the same service method for an update.
		if(StringUtils.isEmpty(formDataId)){//新增或保存另存为
			formDataId=StringUtils.trim(formDataService.saveOrUpdateFormData(formLayoutId, data, null));
		}else{//编辑
			formDataId=StringUtils.trim(formDataService.saveOrUpdateFormData(formLayoutId, data, formDataId));
		}
		// Success is judged only by the service returning a non-blank id; the id, possibly empty,
		// is sent back either way.
		if(StringUtils.isNotEmpty(formDataId)){
			msg=new AjaxMsg(1,"数据保存成功！");
		}
		msg.setId(formDataId);
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
		
	}
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		String formDataId=req.getParameter("formDataId");
		formDataService.delete(formDataId);
		// Success is reported whenever delete returns without throwing.
		AjaxMsg msg=new AjaxMsg(1,"删除成功");
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
}
