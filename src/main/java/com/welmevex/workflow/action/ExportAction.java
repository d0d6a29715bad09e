/*
 * Serves the export list page and the batch save for one pipe. The services store exports as
 * named, positioned links from one node to another. list pages exports through the filter bound
 * from the request and adds every node of the same pipe. batchEdit deletes the ids in delIds, then
 * updates or creates one row per parameter index, and answers with a JSON message.
 */
package com.welmevex.workflow.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;
import com.welmevex.workflow.model.Export;
import com.welmevex.workflow.model.NodeInfo;
import com.welmevex.workflow.service.ExportService;
import com.welmevex.workflow.service.NodeInfoService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/export")
public class ExportAction {
	/**
	 * Services and the JSON mapper are looked up by implementation class name through
	 * SingletonUtils rather than injected by Spring.
	 */
	ExportService exportService = (ExportService) SingletonUtils.getSingleton("com.welmevex.workflow.service.impl.ExportServiceImpl");
	ObjectMapper mapper = (ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	SelectItemService selectitemService = (SelectItemService) SingletonUtils.getSingleton("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
	NodeInfoService nodeInfoService = (NodeInfoService) SingletonUtils.getSingleton("com.welmevex.workflow.service.impl.NodeInfoServiceImpl");

	@RequestMapping("/list")
	public ModelAndView list(HttpServletRequest req) {
		ModelAndView mav = new ModelAndView("/workflow/export_list");
		// currentPage and pageSize are read with 1 and 15 passed as the fallback values.
		int currentPage = NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize = NumberUtils.objToInt(req.getParameter("pageSize"), 15);
		Export model = WebUtils.requestToBean(req, Export.class);
		IPage page = exportService.getPageBean(currentPage, pageSize, model);
		// Nodes are loaded by the filter's pipeId, so the view gets every node of the pipe, not
		// only those on the current page.
		List<NodeInfo> nodeList=nodeInfoService.getByPipeId(model.getPipeId());
		mav.addObject("pageBean", page);
		mav.addObject("export", model);
		mav.addObject("nodeList", nodeList);
		return mav;
	}

	@RequestMapping("/batchEdit")
	public void batchEdit(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		AjaxMsg m = new AjaxMsg(1, "保存成功!");
		// id, fromNodeId, toNodeId, position and objname are parallel arrays: index i of each
		// describes the same row, so the form must send them in matching order.
		String[] ids = req.getParameterValues("id");
		String[] fromNodeIds = req.getParameterValues("fromNodeId");
		String[] toNodeIds = req.getParameterValues("toNodeId");
		String[] positions = req.getParameterValues("position");
		String[] objnames = req.getParameterValues("objname");
		String delId = req.getParameter("delIds");
		String pipeId= req.getParameter("pipeId");
		
		// delIds is split on commas, and these deletions happen before any row is updated or
		// created.
		exportService.deleteByIds(delId.split(","));
		
		for (int i = 0; ids != null && i < ids.length; i++) {
			String id = ids[i];
			String fromNodeId = fromNodeIds[i];
			String toNodeId = toNodeIds[i];
			// A non-empty id updates the stored export in place. A blank id creates a new export
			// bound to pipeId and stamped with the current time. In both cases, position is read
			// with 0 passed as the fallback.
			if (StringUtils.isNotEmpty(id)) {
				Export e = exportService.getById(id);
				e.setFromNodeId(fromNodeId);
				e.setToNodeId(toNodeId);
				e.setObjname(objnames[i]);
				e.setPosition(NumberUtils.objToInt(positions[i], 0));
				exportService.update(e);
			} else {
				Export e = new Export();
				e.setToNodeId(toNodeId);
				e.setFromNodeId(fromNodeId);
				e.setCreatetime(DateUtils.getCurrentDateTime());
				e.setPipeId(pipeId);
				e.setObjname(objnames[i]);
				e.setPosition(NumberUtils.objToInt(positions[i], 0));
				exportService.save(e);
			}
		}

		PrintWriter out = resp.getWriter();
		String json = this.mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
}
