/*
 * Workflow service contract with only the inherited base operations.
 */
package com.welmevex.workflow.service;

import com.welmevex.service.BaseService;

public interface WorkflowService extends BaseService {

}
