/*
 * Spring MVC controller under /reportTable that manages report table definitions and serves the
 * report data they describe. The list, add, edit, delete and detail handlers go through
 * ReportTableService. The detail handler and the two report views also read the table's columns
 * through ReportColumnService. The view and jqgridJsonList handlers turn the table's search
 * columns into a filter map and pass it to getReportTablePageBean. The service and ObjectMapper
 * instances come from SingletonUtils by class name and are shared by every handler, and the JSON
 * handlers write straight to the response writer.
 */
package com.welmevex.report.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.report.model.ReportColumn;
import com.welmevex.report.model.ReportTable;
import com.welmevex.report.model.SearchFieldType;
import com.welmevex.report.service.ReportColumnService;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/reportTable")
public class ReportTableAction {
	/**
	 * Looked up through SingletonUtils by implementation class name rather than injected, so the
	 * field holds whatever instance that utility returns for the name.
	 */
	private ReportTableService reportTableService = (ReportTableService) SingletonUtils.
			getSingleton("com.welmevex.report.service.impl.ReportTableServiceImpl");
	private ReportColumnService reportColumnService = (ReportColumnService) SingletonUtils.
			getSingleton("com.welmevex.report.service.impl.ReportColumnServiceImpl");
	/**
	 * Shared by delete, edit and jqgridJsonList to serialize AjaxMsg results and page beans to
	 * JSON.
	 */
	ObjectMapper mapper = (ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	SelectItemService selectitemService= (SelectItemService)SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
	
	/**
	 * Binds request parameters into a ReportTable that serves as the filter, then pages it with
	 * defaults of page 1 and 15 rows. The filter is echoed back to the view as reportTable.
	 */
	@RequestMapping("/list")
	public ModelAndView list(HttpServletRequest req){
		ReportTable reportTable = WebUtils.requestToBean(req, ReportTable.class);
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 15);
		IPage page = reportTableService.getPageBean(currentPage,pageSize,reportTable);
		ModelAndView mav = new ModelAndView("/report/reportTable_list");
		mav.addObject("pageBean", page);
		mav.addObject("reportTable", reportTable);
		addTypeList(mav);
		return mav;
	} 
	
	
	/**
	 * Needs no data beyond typeList for the form.
	 */
	@RequestMapping("/addUI")
	public ModelAndView addUI(){
		ModelAndView mav  = new ModelAndView("/report/reportTable_addUI");
		addTypeList(mav);
		return mav;
	}
	
	
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req){
		String id = req.getParameter("id");
		// Returns a redirect to detail for the same id, and the detail handler loads the table and
		// its columns again on that request.
		ModelAndView mav  = new ModelAndView("redirect:/reportTable/detail.do?id="+id);
		ReportTable reportTable  = reportTableService.getById(id);
		mav.addObject("reportTable", reportTable);
		addTypeList(mav);
		return mav;
	}
	
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException {
		AjaxMsg m = new AjaxMsg(1,"删除成功!");
		 // ids holds one id or a comma-separated list. For example, "a,b" is split into {"a","b"},
		 // while "a" is wrapped as a one-element array without splitting.
		 String id = req.getParameter("ids");
		 String[] ids=null;
		 // Empty input sets isOk to 0 and skips the service call, but a JSON reply is still
		 // written below.
		 if(StringUtils.isEmpty(id)){
			 m.setMsg("您没有选择删除项!");
			 m.setIsOk(0);
		 }else{
			  ids = new String[]{id};
			 if (id.indexOf(",") != -1) {
				ids=id.split(",");
			 }
			 reportTableService.deleteByIds(ids);
		 }
		 PrintWriter out = resp.getWriter();
		 String json = mapper.writeValueAsString(m);
		 out.print(json);
		 out.close();
	}
	
	@RequestMapping("/add")
	public String add(HttpServletRequest req){
		ReportTable reportTable = WebUtils.requestToBean(req, ReportTable.class); 
		Serializable id = reportTableService.save(reportTable);
		return "redirect:/reportTable/detail.do?id="+id;
	}
	
	 
	@RequestMapping("/edit")
	public void edit(HttpServletRequest req,HttpServletResponse resp) throws IOException {
		// Starts as a failure with isOk 0. Only a found record flips it to success, so an unknown
		// id returns the default failure message.
		AjaxMsg m = new AjaxMsg(0,"修改失败");
		String id = req.getParameter("id");
		if(StringUtils.isNotEmpty(id)){
			ReportTable s = reportTableService.getById(id);
			if(s!=null){
				// Binds request parameters onto the loaded entity before updating, rather than
				// building a new bean.
				WebUtils.requestToBean(s, req);
				reportTableService.update(s);
				m.setIsOk(1);m.setMsg("修改成功");
			}
		}else{
			m.setMsg("修改的id为空");
		}
		PrintWriter out = resp.getWriter();
		String json = mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/jqgridView")
	public ModelAndView jqgridView(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/report/reportTable_jqgridView");
		String id = req.getParameter("id");		
		ReportTable reportTable  = reportTableService.getById(id);
		List<ReportColumn> reportColumnList = new ArrayList<ReportColumn>();
		List<ReportColumn> searchColumnList = new ArrayList<ReportColumn>();
		
		// An unknown id leaves both lists empty rather than null, so the view always receives
		// lists.
		if(reportTable !=null){
			reportColumnList = reportColumnService.getShowFieldList(id);	
			searchColumnList = reportColumnService.getSearchFieldList(id);
		}
		mav.addObject("reportColumnList", reportColumnList);
		mav.addObject("reportTable", reportTable);
		mav.addObject("searchColumnList", searchColumnList);
		return mav;
	}
	
	@RequestMapping("/view")
	public ModelAndView view(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/report/reportTable_view");
		String id = req.getParameter("id");		
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 20);
		
		ReportTable reportTable  = reportTableService.getById(id);
		List<ReportColumn> reportColumnList = new ArrayList<ReportColumn>();
		List<ReportColumn> searchColumnList = new ArrayList<ReportColumn>();
		
		if(reportTable !=null){
			reportColumnList = reportColumnService.getShowFieldList(id);	
			searchColumnList = reportColumnService.getSearchFieldList(id);
		}
		
		Map<String,String> searchMap = new HashMap<String,String>();
		// The jqGrid-style sidx and sord parameters are stored as sortField and sortOrder, and
		// absent parameters are stored as null values.
		searchMap.put("sortField", req.getParameter("sidx"));
		searchMap.put("sortOrder", req.getParameter("sord"));
		for(ReportColumn col: searchColumnList){
			// A DATE column reads a range from two parameters, so a column named created yields
			// the keys created_begin and created_end. Every other type uses the column name as
			// both the parameter name and the key.
			if(SearchFieldType.DATE.equals(col.getSearchFieldType())){
				searchMap.put(col.getColName()+"_begin", req.getParameter(col.getColName()+"_begin"));
				searchMap.put(col.getColName()+"_end", req.getParameter(col.getColName()+"_end"));
			}else{
				searchMap.put(col.getColName(), req.getParameter(col.getColName()));
			}
		}
		IPage page = reportTableService.getReportTablePageBean(currentPage,pageSize,id,searchMap);
		
		mav.addObject("reportColumnList", reportColumnList);
		mav.addObject("reportTable", reportTable);
		mav.addObject("pageBean", page);
		mav.addObject("searchColumnList", searchColumnList);
		// The search map goes to the view along with the results, so the form can show the current
		// filter values.
		mav.addObject("searchMap", searchMap);
		return mav;
	}
	
	
	@RequestMapping("/jqgridJsonList")
	public void reportJsonList(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		String id = req.getParameter("id");
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 20);
		
		Map<String,String> searchMap = new HashMap<String,String>();
		searchMap.put("sortField", req.getParameter("sidx"));
		searchMap.put("sortOrder", req.getParameter("sord"));
		
		List<ReportColumn> searchColumnList = reportColumnService.getSearchFieldList(id);
		for(ReportColumn col: searchColumnList){
			if(SearchFieldType.DATE.equals(col.getSearchFieldType())){
				searchMap.put(col.getColName()+"_begin", req.getParameter(col.getColName()+"_begin"));
				searchMap.put(col.getColName()+"_end", req.getParameter(col.getColName()+"_end"));
			}else{
				searchMap.put(col.getColName(), req.getParameter(col.getColName()));
			}
		}
		IPage page = reportTableService.getReportTablePageBean(currentPage,pageSize,id,searchMap);
		
		PrintWriter out = resp.getWriter();
		String json = mapper.writeValueAsString(page);
		out.print(json);
		out.close();
		
	}
	
	
	@RequestMapping("/detail")
	public ModelAndView detail(HttpServletRequest req){
		String id = req.getParameter("id");		
		ModelAndView mav = new ModelAndView("/report/reportTable_detail");
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 10);
		
		// Request parameters bind into a ReportColumn that filters the paged column list.
		ReportColumn rc = WebUtils.requestToBean(req, ReportColumn.class);
		ReportTable reportTable=reportTableService.getById(id);
		
		IPage page = null; 
		
		if(reportTable!=null){
			// Overwrites any bound reportTableId with the requested id, so the page holds only
			// this table's columns. When the table is missing, pageBean stays null.
			rc.setReportTableId(id);
			page = reportColumnService.getPageBean(currentPage,pageSize,rc);
		}
		
		mav.addObject("pageBean", page);
		mav.addObject("reportColumn", rc);
		mav.addObject("reportTable", reportTable);
		addTypeList(mav);
		return mav;
	}
	
	/**
	 * Adds typeList only when a SelectItem with idName reporttable exists, listing its children by
	 * pid. Otherwise the view gets no typeList.
	 */
	private void addTypeList(ModelAndView mav){
		SelectItem s = selectitemService.getByIdName("reporttable");
		if(s!=null){
			List<SelectItem> typeList = selectitemService.getByPid(s.getId());
			mav.addObject("typeList", typeList);
		}
	}
	
}
