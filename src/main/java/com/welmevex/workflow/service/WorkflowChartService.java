package com.welmevex.workflow.service;

/**
 * Builds the JSON that the workflow chart page renders for a pipe.
 */
public interface WorkflowChartService {
	/**
	 * 获得图表
	 * @param pipeId 流程id
	 * @return
	 */
	String getChartJson(String pipeId);
	
	/**
	 * 获得与对应的流水号id图表
	 * @param pipeId 流程id
	 * @param workflowId 流水号id
	 * @return
	 */
	String getChartJson(String pipeId,String workflowId);
}
