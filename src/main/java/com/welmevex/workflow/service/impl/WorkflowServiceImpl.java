/*
 * Binds the base service to the Workflow entity through getEntityClass and adds no queries of its
 * own.
 */
package com.welmevex.workflow.service.impl;

import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.workflow.model.Workflow;
import com.welmevex.workflow.service.WorkflowService;

public class WorkflowServiceImpl extends BaseServiceImpl implements WorkflowService {

	@Override
	protected Class<?> getEntityClass() {
		return Workflow.class;
	}

}
