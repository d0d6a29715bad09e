/*
 * Exposes a pipe's flow chart. getJson writes the JSON string that WorkflowChartService builds for
 * the pipeId parameter straight to the response. addUI opens the chart page with that pipeId in
 * the model.
 */
package com.welmevex.workflow.action;

import com.welmevex.utils.SingletonUtils;
import com.welmevex.workflow.service.WorkflowChartService;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/workflowChart")
public class WorkflowChartAction {
	private WorkflowChartService chartService = (WorkflowChartService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.WorkflowChartServiceImpl");

	@RequestMapping("/getJson")
	public void getChartJson(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String pipeId = req.getParameter("pipeId");
		// The service result is printed as is, so an empty string from a serialization failure
		// reaches the client as an empty body.
		String result = chartService.getChartJson(pipeId);
		PrintWriter os = resp.getWriter();
		os.print(result);
		os.close();
	}

	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		ModelAndView mav = new ModelAndView("/workflow/workflowChart_addUI");
		mav.addObject("pipeId", req.getParameter("pipeId"));
		return mav;
	}
}
