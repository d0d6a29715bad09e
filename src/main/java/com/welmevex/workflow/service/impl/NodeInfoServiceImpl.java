/*
 * Queries a pipe's nodes for the NodeInfoService contract. Every query keeps only rows with
 * isDelete=0 and orders them by position. getStartNode builds on getList with the START type.
 */
package com.welmevex.workflow.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;
import com.welmevex.workflow.model.NodeInfo;
import com.welmevex.workflow.model.NodeType;
import com.welmevex.workflow.service.NodeInfoService;

import java.util.List;

public class NodeInfoServiceImpl extends BaseServiceImpl implements NodeInfoService {

	@Override
	protected Class<?> getEntityClass() {
		return NodeInfo.class;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, NodeInfo n) {
		// Each filter applies only when non-empty. objname is matched as a substring, so "audit"
		// becomes the pattern "%audit%".
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(n.getPipeId()),"pipeId=?",new Object[]{n.getPipeId()})
				.addCondition(StringUtils.isNotEmpty(n.getObjname()),"objname like ?",new Object[]{"%"+n.getObjname()+"%"})
				.addCondition("isDelete=0")
				.addOrderBy("position",true);
		IPage page = this.getPageBean(currentPage, pageSize, m);
		return page;
	}

	@Override
	public List<NodeInfo> getByPipeId(String pipeId) {
		// Unlike getPageBean, this method always adds the pipeId condition, even when pipeId is
		// empty or null.
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition("pipeId=?",new Object[]{pipeId})
				.addCondition("isDelete=0")
				.addOrderBy("position",true);
		List<NodeInfo> list = this.getList(m);
		return list;
	}

	@Override
	public List<NodeInfo> getList(String pipeId, int nodeType) {
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition("pipeId=?",new Object[]{pipeId})
				.addCondition("nodeType=?", new Object[]{nodeType})
				.addCondition("isDelete=0")
				.addOrderBy("position",true);
		List<NodeInfo> list = this.getList(m);
		return list;
	}

	@Override
	public NodeInfo getStartNode(String pipeId) {
		// Returns the first START node in position order, or null when the pipe has none. A pipe
		// with several start nodes yields only the first.
		List<NodeInfo> list = this.getList(pipeId, NodeType.START);
		if(list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}
}
