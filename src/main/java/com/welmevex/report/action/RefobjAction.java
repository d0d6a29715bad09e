/*
 * Spring MVC controller under /refobj for Refobj selection-item definitions. It lists, adds, edits
 * and deletes them, creates one from a report table, and serves the browse page used to pick
 * values. Form handlers reply with an AjaxMsg as JSON, addFromReportTable replies with plain ok or
 * error, and the page handlers fill views under /report. The add, edit and list views also get a
 * typeList from addTypeList. browser either redirects to the Refobj's own refUrl or builds a
 * paged, searchable listing from the Refobj's configured search and display columns, passing
 * inputId and inputName along.
 */
package com.welmevex.report.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.report.model.Refobj;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.report.model.ReportTable;
import com.welmevex.report.model.SearchFieldType;
import com.welmevex.report.service.RefobjService;
import com.welmevex.report.service.ReportTableService;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/refobj")
public class RefobjAction {
	
	/**
	 * Services and the mapper are looked up by implementation class name through SingletonUtils
	 * when the controller is built.
	 */
	private RefobjService refobjService=(RefobjService) SingletonUtils.getSingleton("com.welmevex.report.service.impl.RefobjServiceImpl");
	private ReportTableService reportTableService=(ReportTableService) SingletonUtils.getSingleton("com.welmevex.report.service.impl.ReportTableServiceImpl");
	ObjectMapper mapper=(ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	SelectItemService selectitemService=(SelectItemService) SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
	
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		ModelAndView mav=new ModelAndView("/report/refobj_addUI");
		addTypeList(mav);
		return mav;
	}
	
	
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req){
		ModelAndView mav=new ModelAndView("/report/refobj_addUI");
		String id=req.getParameter("id");
		Refobj t=refobjService.getById(id);
		mav.addObject("refobj", t);
		addTypeList(mav);
		return mav;
	}
	
	@RequestMapping("/add")
	public void add(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		Refobj refObj=WebUtils.requestToBean(req, Refobj.class);
		refobjService.save(refObj);
		AjaxMsg m=new AjaxMsg(1,"新增成功");
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/edit")
	public void edit(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// The reply starts as a failure and switches to success only after update runs, so an
		// empty id leaves isOk at 0.
		AjaxMsg m=new AjaxMsg(0,"修改失败");
		String id=req.getParameter("id");
		if(StringUtils.isNotEmpty(id)){
			// Unlike station editing, the bean is built fresh from the request rather than loaded
			// from storage first.
			Refobj s=WebUtils.requestToBean(req, Refobj.class);
			refobjService.update(s);
			m.setIsOk(1);
			m.setMsg("修改成功");
		}
		else{
			m.setMsg("修改的id为空");
		}
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
	/**
	 * 根据一个报表快速建立一个选择项
	 * @param req
	 * @param resp
	 * @throws IOException
	 */
	@RequestMapping("/addFromReportTable")
	public void addFromReportTable(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		String reportTableId=req.getParameter("reportTableId");
		String msg="error";
		if(StringUtils.isNotEmpty(reportTableId)){
			ReportTable reportTable=reportTableService.getById(reportTableId);
			// A Refobj is saved and msg set to ok only when this check passes; otherwise the
			// client gets error.
			if(StringUtils.isNotEmpty(reportTable)){
				// The new Refobj reads from the report table's own table, with id as key field and
				// objname as shown field, and is named after the report plus the -选择项 suffix.
				Refobj refObj=new Refobj();
				refObj.setTabName(reportTable.getTabName());
				refObj.setIdField("id");
				refObj.setShowField("objname");
				refObj.setIdName(reportTable.getTabName());
				refObj.setReportTableId(reportTableId);
				refObj.setObjname(reportTable.getObjname()+"-选择项");
				refobjService.save(refObj);
				msg="ok";
			}
		}
		PrintWriter out=resp.getWriter();
		out.print(msg);
		out.close();
	}
	
	/**
	 * refobj的列表
	 * @param req
	 * @param resp
	 * @throws IOException
	 */
	@RequestMapping("/list")
	public ModelAndView jsonList(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// The Refobj bound from request parameters acts as the filter for getPageBean and is
		// returned to the view as refobj.
		Refobj refobj=WebUtils.requestToBean(req, Refobj.class);
		// Page number and size come from the request, with 1 and 15 handed to NumberUtils.objToInt
		// as defaults.
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"),1);
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"),15);
		IPage page=refobjService.getPageBean(currentPage, pageSize,refobj);
		ModelAndView mav=new ModelAndView("/report/refobj_list");
		mav.addObject("pageBean", page);
		mav.addObject("refobj",refobj);
		addTypeList(mav);
		return mav;
	}
	
	@RequestMapping("/selectList")
	public ModelAndView selectList(HttpServletRequest req){
		// Uses the same paging as list but renders the selectList view, passes inputId and
		// inputName through, and adds no typeList.
		ModelAndView mav=new ModelAndView("/report/refobj_selectList");
		Refobj refobj=WebUtils.requestToBean(req, Refobj.class);
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"),1);
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"),15);
		IPage page=refobjService.getPageBean(currentPage, pageSize,refobj);
		mav.addObject("pageBean", page);
		mav.addObject("refobj",refobj);
		mav.addObject("inputId",req.getParameter("inputId"));
		mav.addObject("inputName",req.getParameter("inputName"));
		return mav;
	}
	
	/**
	 * 浏览选择
	 * @param req
	 * @param resp
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/browser")
	public ModelAndView browser(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		String id=req.getParameter("id");//选择项的id
		Refobj refObj=refobjService.getById(id);
		// A Refobj with a refUrl hands browsing to that URL instead of the built-in listing below.
		if(StringUtils.isNotEmpty(refObj.getRefUrl())){
			String url=refObj.getRefUrl();
			//如果有问号的话url后面+&否则就加?
			if(url.indexOf("?")!=-1){
				url+="&";
			}else{
				url+="?";
			}
			//再把inputId和inputName用&连接存入到url获取
			url+="inputId="+encodeParam(req.getParameter("inputId"))+"&inputName="+encodeParam(req.getParameter("inputName"));
			if(url.indexOf(".do")!=-1){
				url="redirect:"+url;
			}
			ModelAndView mav=new ModelAndView(url);
			return mav;
		}
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"),1);
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"),15);
		Map<String,String> searchMap=new HashMap<String,String>();
		// Search fields come from the Refobj's configured columns. A DATE column named created
		// yields two keys, created_begin and created_end, each read from the request, while other
		// columns use their trimmed name as is.
		List<ReportColumn> searchFieldList=refobjService.getSearchFieldList(id);
		for(ReportColumn field:searchFieldList){
			String colName=StringUtils.trim(field.getColName());
			if(SearchFieldType.DATE.equals(field.getSearchFieldType())){//如果是日期的是前和后作为两个
				searchMap.put(colName+"_begin", req.getParameter(colName+"_begin"));
				searchMap.put(colName+"_end", req.getParameter(colName+"_end"));
			}else{
				searchMap.put(colName, req.getParameter(colName));
			}
		}
		List<ReportColumn> headerList=refobjService.getShowFieldList(id);
		// searchMap, keyed by those names, drives the filtered page and is also handed to the view
		// with the headers from getShowFieldList.
		IPage page=refobjService.getBrowserPageBean(currentPage, pageSize,id,searchMap);
		String url="/report/refobj_browser";
		// multiSelect equal to 1 switches to the multi-select view; any other value keeps the
		// single-select one.
		if(refObj.getMultiSelect()==1){
			url="/report/refobj_browserm";
		}
		ModelAndView mav=new ModelAndView(url);
		mav.addObject("pageBean",page);
		mav.addObject("searchFieldList", searchFieldList);
		mav.addObject("showHeaderList",headerList);
		mav.addObject("searchMap",searchMap);
		mav.addObject("refObj", refObj);
		mav.addObject("inputId", req.getParameter("inputId"));
		mav.addObject("inputName", req.getParameter("inputName"));
		// selectedIds goes to the view as received.
		mav.addObject("selectedIds", req.getParameter("selectedIds"));
		return mav;
	}
	
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		AjaxMsg m=new AjaxMsg(1,"删除成功!");
		// ids holds one id or a comma-separated list: 5 becomes [5] and 3,7 becomes [3, 7].
		String id=req.getParameter("ids");
		String[] ids=null;
		if(StringUtils.isEmpty(id)){//如果id为空
			m.setMsg("您没有选择删除项!");
			m.setIsOk(0);
		}
		else{
			ids=new String[]{id};
			if(id.indexOf(",")!=-1){
				ids=id.split(",");
				
			}
			// The reply keeps isOk 1 after deleteByIds; only an empty ids parameter sets it to 0.
			refobjService.deleteByIds(ids);	
			
		}
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text null before encoding. UTF-8 is a
			// required charset, so the checked exception is only rethrown unchecked.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Looks up the select item with idName reporttable and adds its children as typeList. If that
	 * item is missing, the view gets no typeList.
	 */
	private void addTypeList(ModelAndView mav) {
		SelectItem s = selectitemService.getByIdName("reporttable");
		if (s != null) {
			List<SelectItem> typeList = selectitemService.getByPid(s.getId());
			mav.addObject("typeList", typeList);
		}
	}
	
}
