/*
 * Provides the add page and the save handler for a workflow. addUI binds the request into a
 * Workflow. When it names a pipe whose PipeInfo has a form, addUI picks a form layout and renders
 * its HTML into viewHtml; otherwise viewHtml stays empty. add binds the request the same way and
 * saves the result.
 */
package com.welmevex.workflow.action;

import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormLayoutType;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.WebUtils;
import com.welmevex.workflow.model.NodeInfo;
import com.welmevex.workflow.model.PipeInfo;
import com.welmevex.workflow.model.Workflow;
import com.welmevex.workflow.service.NodeInfoService;
import com.welmevex.workflow.service.PipeInfoService;
import com.welmevex.workflow.service.WorkflowService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/workflow")
public class WorkflowAction {
	private WorkflowService workflowService = (WorkflowService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.WorkflowServiceImpl");
	private PipeInfoService pipeInfoService = (PipeInfoService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.PipeInfoServiceImpl");
	private NodeInfoService nodeInfoService = (NodeInfoService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.NodeInfoServiceImpl");
	private FormLayoutService formLayoutService = (FormLayoutService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FormLayoutServiceImpl");

	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req) {
		ModelAndView mav = new ModelAndView();
		Workflow workflow = WebUtils.requestToBean(req, Workflow.class);

		// 流程属于的表单
		String viewHtml = "";
		// Both checks must pass before anything is rendered: the request must carry a pipeId, and
		// that pipe must have a formId.
		if (StringUtils.isNotEmpty(workflow.getPipeId())) {
			PipeInfo pipeInfo = pipeInfoService.getById(workflow.getPipeId());
			if (StringUtils.isNotEmpty(pipeInfo.getFormId())) {
				// The layout is chosen by the pipe's start node; if the pipe has no start node,
				// null is passed as the node id.
				NodeInfo nodeInfo = nodeInfoService.getStartNode(workflow.getPipeId());
				FormLayout fl = formLayoutService.getByNodeId(workflow.getPipeId(), nodeInfo == null ? null : nodeInfo.getId());
				// When no layout is tied to that node, the pipe's default EDIT layout is used
				// instead.
				if (fl == null) {
					fl = formLayoutService.getDefaultLayout(workflow.getPipeId(), FormLayoutType.EDIT);
				}
				viewHtml = formLayoutService.getLayoutViewOrEditHtml(fl.getId(), "", 2);
			}
		}
		mav.addObject("viewHtml", viewHtml);
		return mav;
	}

	@RequestMapping("/add")
	public void add(HttpServletRequest req) {
		// Saves the bound Workflow and writes nothing to the response body.
		Workflow workflow = WebUtils.requestToBean(req, Workflow.class);
		this.workflowService.save(workflow);
	}
}
