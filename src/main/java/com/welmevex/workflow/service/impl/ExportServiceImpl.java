/*
 * Builds SQL query models over the export table for the ExportService contract; both queries keep
 * only rows with isDelete=0.
 */
package com.welmevex.workflow.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;
import com.welmevex.workflow.model.Export;
import com.welmevex.workflow.service.ExportService;

import java.util.List;

public class ExportServiceImpl extends BaseServiceImpl implements ExportService {

	@Override
	protected Class<?> getEntityClass() {
		return Export.class;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, Export n) {
		// The pipeId condition is added only when the filter's pipeId is non-empty, so a blank
		// filter pages over the exports of all pipes, ordered by position.
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(n.getPipeId()),"pipeId=?",new Object[]{n.getPipeId()})
				.addCondition("isDelete=0")
				.addOrderBy("position",true);
		IPage page = this.getPageBean(currentPage, pageSize, m);
		return page;
	}

	@Override
	public List<Export> getByFromNodeId(String fromNodeId) {
		// No order is set here, and the chart traversal walks the exports in whatever order this
		// list returns.
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition("fromNodeId=?",new Object[]{fromNodeId})
				.addCondition("isDelete=0");
		List<Export> list = this.getList(m);
		return list;
	}

}
