package com.welmevex.workflow.service;

import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;
import com.welmevex.workflow.model.NodeInfo;

import java.util.List;

/**
 * Queries return non-deleted nodes only. getStartNode returns the first start node, or null when
 * there is none.
 */
public interface NodeInfoService extends BaseService {
	IPage getPageBean(int currentPage, int pageSize, NodeInfo n);
	
	List<NodeInfo> getByPipeId(String pipeId);
	
	/**
	 * 结点类型
	 * @param pipeId
	 * @param nodeType start 0,active 1,end 2
	 * @return
	 */
	List<NodeInfo> getList(String pipeId,int nodeType);
	
	/**
	 * 获得开始结点
	 * @param pipeId
	 * @return
	 */
	NodeInfo getStartNode(String pipeId);
}
