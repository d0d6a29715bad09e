/*
 * Builds the JSON map for drawing a pipe's flow chart. getChartJson loads the pipe title and its
 * START nodes. recurseExport then walks outward along exports, placing each node once in nodes and
 * each export as a line in lines, both keyed by id. Siblings stack downward, and each step along
 * an export moves right.
 */
package com.welmevex.workflow.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.workflow.model.Export;
import com.welmevex.workflow.model.NodeInfo;
import com.welmevex.workflow.model.NodeType;
import com.welmevex.workflow.model.PipeInfo;
import com.welmevex.workflow.service.ExportService;
import com.welmevex.workflow.service.NodeInfoService;
import com.welmevex.workflow.service.PipeInfoService;
import com.welmevex.workflow.service.WorkflowChartService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowChartServiceImpl implements WorkflowChartService {
	private PipeInfoService pipeInfoService = (PipeInfoService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.PipeInfoServiceImpl");
	private NodeInfoService nodeInfoService = (NodeInfoService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.NodeInfoServiceImpl");
	private ExportService exportService = (ExportService) SingletonUtils
			.getSingleton("com.welmevex.workflow.service.impl.ExportServiceImpl");
	private ObjectMapper mapper = (ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	@Override
	public String getChartJson(String pipeId) {
		PipeInfo pi = this.pipeInfoService.getById(pipeId);
		List<NodeInfo> startNodeList = nodeInfoService.getList(pipeId, NodeType.START);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", pi.getObjname());

		Map<String, Object> nodes = new HashMap<String, Object>();
		Map<String, Object> lines = new HashMap<String, Object>();
		Map<String, Object> areas = new HashMap<String, Object>();

		recurseExport(startNodeList, nodes, lines, 50, 50);

		map.put("nodes", nodes);
		map.put("lines", lines);
		map.put("areas", areas);
		// initNum counts nodes plus lines plus areas; areas is never filled here, so a chart with
		// 3 nodes and 2 lines gives 5.
		map.put("initNum", nodes.size() + lines.size() + areas.size());

		String result = "";
		try {
			result = mapper.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			// On a serialization failure the stack trace is printed and an empty string is
			// returned.
			e.printStackTrace();
		}

		return result;
	}

	private void recurseExport(List<NodeInfo> startNodeList, Map<String, Object> nodes, Map<String, Object> lines,
			int initTop, int left) {
		int top = initTop;
		for (NodeInfo n : startNodeList) {
			// A node already in nodes is skipped, so a node reached by two paths is drawn once,
			// and a cycle of exports ends instead of recursing forever.
			if (nodes.containsKey(n.getId())) {
				continue;
			}
			addNode(nodes, n, top, left);
			// Each node placed in this loop sits 100 below the previous one, starting from
			// initTop.
			top += 100;
			List<Export> exportList = exportService.getByFromNodeId(n.getId());
			List<NodeInfo> newNodeList = new ArrayList<NodeInfo>();
			if (exportList.size() > 0) {
				// left moves 150 only when the node has outgoing exports, and the shift stays for
				// the later nodes of this loop. Example: start S at top 50, left 50 with exports
				// to A and B gives left 200. A goes to top 50, left 200. B goes to top 150 with
				// left 200, or 350 if A had exports.
				left += 150;
				for (Export e : exportList) {
					addLine(lines, e);
					NodeInfo toNode = nodeInfoService.getById(e.getToNodeId());
					newNodeList.add(toNode);
				}
			}

			// Children restart at initTop rather than the current top, so every column of the
			// chart begins at the same height.
			recurseExport(newNodeList, nodes, lines, initTop, left);
		}
	}

	private void addLine(Map<String, Object> lines, Export e) {
		Map<String, Object> line = new HashMap<String, Object>();
		line.put("from", e.getFromNodeId());
		line.put("type", "sl");
		line.put("to", e.getToNodeId());
		line.put("name", e.getObjname());

		lines.put(e.getId(), line);
	}

	/**
	 * The shape type is "start round" for START, "end round" for END and "node" otherwise. Every
	 * node gets width 120 and height 24.
	 */
	private void addNode(Map<String, Object> nodes, NodeInfo n, int top, int left) {
		String type = "node";
		if (n.getNodeType() == NodeType.START) {
			type = "start round";
		} else if (n.getNodeType() == NodeType.END) {
			type = "end round";
		}

		Map<String, Object> node = new HashMap<String, Object>();
		node.put("name", n.getObjname());
		node.put("left", left);
		node.put("top", top);
		node.put("type", type);
		node.put("width", 120);
		node.put("height", 24);

		nodes.put(n.getId(), node);
	}

	@Override
	public String getChartJson(String pipeId, String workflowId) {
		return null;
	}

}
