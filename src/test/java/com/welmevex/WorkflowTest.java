/*
 * Builds small workflows through the services and checks the workflow screens through MockMvc as
 * admin. pipe() creates an entity form with one text field title, a pipe on that form, and start,
 * approval and end nodes at positions 0 to 2. export() adds a transition between two nodes. The
 * tests cover batch editing of transitions, the chart JSON, the start form HTML and saving a
 * workflow instance.
 */
package com.welmevex;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.utils.IDGenerator;
import com.welmevex.workflow.model.Export;
import com.welmevex.workflow.model.NodeInfo;
import com.welmevex.workflow.model.NodeType;
import com.welmevex.workflow.model.PipeInfo;
import com.welmevex.workflow.service.ExportService;
import com.welmevex.workflow.service.NodeInfoService;
import com.welmevex.workflow.service.PipeInfoService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class WorkflowTest extends BaseTest {

	/** 实体表单（一个文本域 title）上的流程：开始、审批、结束；返回 pipeId 和三个节点 id */
	private String[] pipe() {
		FormInfoService formInfoService = service("com.welmevex.form.service.impl.FormInfoServiceImpl");
		FieldInfoService fieldInfoService = service("com.welmevex.form.service.impl.FieldInfoServiceImpl");
		PipeInfoService pipeInfoService = service("com.welmevex.workflow.service.impl.PipeInfoServiceImpl");
		NodeInfoService nodeInfoService = service("com.welmevex.workflow.service.impl.NodeInfoServiceImpl");
		FormInfo form = new FormInfo();
		form.setObjname("请假单");
		form.setTabName("wf" + IDGenerator.getUUID().substring(0, 10));
		form.setIsEntityForm(1);
		String formId = (String) formInfoService.save(form);
		FieldInfo field = new FieldInfo();
		field.setFormId(formId);
		field.setObjname("标题");
		field.setColName("title");
		field.setFieldType("text_simple");
		fieldInfoService.save(field);
		PipeInfo pipe = new PipeInfo();
		pipe.setObjname("请假流程");
		pipe.setFormId(formId);
		// Slot 0 takes the pipe id now, and the loop fills slots 1 to 3 in node order.
		String[] ids = { (String) pipeInfoService.save(pipe), null, null, null };
		String[] names = { "开始", "审批", "结束" };
		int[] types = { NodeType.START, NodeType.ACTIVE, NodeType.END };
		for (int i = 0; i < 3; i++) {
			NodeInfo node = new NodeInfo();
			node.setPipeId(ids[0]);
			node.setObjname(names[i]);
			node.setNodeType(types[i]);
			node.setPosition(i);
			ids[i + 1] = (String) nodeInfoService.save(node);
		}
		return ids;
	}

	private String export(String pipeId, String from, String to, String name) {
		Export e = new Export();
		e.setPipeId(pipeId);
		e.setFromNodeId(from);
		e.setToNodeId(to);
		e.setObjname(name);
		ExportService exportService = service("com.welmevex.workflow.service.impl.ExportServiceImpl");
		return (String) exportService.save(e);
	}

	private JsonNode json(MockHttpServletRequestBuilder request) throws Exception {
		String body = mvc.perform(request.with(user("admin"))).andReturn().getResponse().getContentAsString();
		return new ObjectMapper().readTree(body);
	}

	/**
	 * Reads transitions straight from the export table, ordered by position, so rows line up with
	 * the positions sent.
	 */
	private List<Map<String, Object>> exports(String pipeId) {
		return dataService.getMapList("select * from export where pipeId=? order by position",
				new Object[] { pipeId });
	}

	@Test
	public void batchEditAddsTwoTransitionsThenRemovesOne() throws Exception {
		String[] p = pipe();
		// batchEdit takes parallel arrays id, fromNodeId, toNodeId, objname and position, where an
		// empty id means a new row, plus delIds for rows to remove; this call adds start to
		// approval at 1 and approval to end at 2.
		JsonNode msg = json(post("/export/batchEdit.do").param("pipeId", p[0]).param("delIds", "").param("id", "", "")
				.param("fromNodeId", p[1], p[2]).param("toNodeId", p[2], p[3]).param("objname", "提交", "同意")
				.param("position", "1", "2"));
		assertEquals(1, msg.get("isOk").asInt());
		assertEquals("保存成功!", msg.get("msg").asText());
		List<Map<String, Object>> rows = exports(p[0]);
		assertEquals(2, rows.size());
		assertEquals(p[1], rows.get(0).get("fromNodeId"));
		assertEquals(p[3], rows.get(1).get("toNodeId"));

		String kept = (String) rows.get(1).get("id");
		// Deletes the first row and rewrites the kept row in place to go from start to end; the
		// kept id must survive with the new name.
		msg = json(post("/export/batchEdit.do").param("pipeId", p[0]).param("delIds", (String) rows.get(0).get("id"))
				.param("id", kept).param("fromNodeId", p[1]).param("toNodeId", p[3]).param("objname", "直接同意")
				.param("position", "3"));
		assertEquals(1, msg.get("isOk").asInt());
		rows = exports(p[0]);
		assertEquals(1, rows.size());
		assertEquals(kept, rows.get(0).get("id"));
		assertEquals("直接同意", rows.get(0).get("objname"));
		assertEquals(p[1], rows.get(0).get("fromNodeId"));

		mvc.perform(get("/export/list.do").with(user("admin")).param("pipeId", p[0]))
				.andExpect(forwardedUrl("/WEB-INF/jsp/workflow/export_list.jsp"))
				.andExpect(model().attribute("nodeList", hasSize(3)))
				.andExpect(model().attribute("pageBean", hasProperty("recordCount", is(1))));
		// With only delIds and no row arrays, the call just removes the last transition.
		msg = json(post("/export/batchEdit.do").param("pipeId", p[0]).param("delIds", kept));
		assertEquals(1, msg.get("isOk").asInt());
		assertEquals(0, exports(p[0]).size());
	}

	@Test
	public void chartJsonHasTheNodesAndLines() throws Exception {
		String[] p = pipe();
		String submit = export(p[0], p[1], p[2], "提交");
		String agree = export(p[0], p[2], p[3], "同意");
		// Chart JSON keys nodes and lines by id; start and end get "start round" and "end round",
		// the approval node gets "node", and the test expects left 50 for start and height 24 for
		// approval.
		JsonNode chart = json(get("/workflowChart/getJson.do").param("pipeId", p[0]));
		JsonNode nodes = chart.get("nodes"), lines = chart.get("lines");
		assertEquals("请假流程", chart.get("title").asText());
		assertEquals(3, nodes.size());
		assertEquals("start round", nodes.get(p[1]).get("type").asText());
		assertEquals(50, nodes.get(p[1]).get("left").asInt());
		assertEquals("node", nodes.get(p[2]).get("type").asText());
		assertEquals("审批", nodes.get(p[2]).get("name").asText());
		assertEquals(24, nodes.get(p[2]).get("height").asInt());
		assertEquals("end round", nodes.get(p[3]).get("type").asText());
		assertEquals(2, lines.size());
		assertEquals(p[1], lines.get(submit).get("from").asText());
		assertEquals(p[2], lines.get(submit).get("to").asText());
		assertEquals("同意", lines.get(agree).get("name").asText());
		// A back edge from approval to start adds a line without adding a node.
		String back = export(p[0], p[2], p[1], "退回");
		chart = json(get("/workflowChart/getJson.do").param("pipeId", p[0]));
		assertEquals(3, chart.get("nodes").size());
		assertEquals(p[1], chart.get("lines").get(back).get("to").asText());
		mvc.perform(get("/workflowChart/addUI.do").with(user("admin")).param("pipeId", p[0]))
				.andExpect(forwardedUrl("/WEB-INF/jsp/workflow/workflowChart_addUI.jsp"))
				.andExpect(model().attribute("pipeId", p[0]));
	}

	@Test
	public void startFormShowsItsInputs() throws Exception {
		String[] p = pipe();
		// viewHtml is the rendered start form: the label, an empty text input named title, and no
		// leftover "$" placeholders; after the start node row is deleted, the title input must
		// still be rendered.
		mvc.perform(get("/workflow/addUI.do").with(user("admin")).param("pipeId", p[0]))
				.andExpect(forwardedUrl("/WEB-INF/jsp/workflow/addUI.jsp"))
				.andExpect(model().attribute("viewHtml", containsString("标题")))
				.andExpect(model().attribute("viewHtml", containsString("<input type=\"text\" value=\"\"")))
				.andExpect(model().attribute("viewHtml", containsString("name=\"title\"")))
				.andExpect(model().attribute("viewHtml", not(containsString("$"))));
		dataService.executeSql("delete from nodeInfo where id=?", new Object[] { p[1] });
		mvc.perform(get("/workflow/addUI.do").with(user("admin")).param("pipeId", p[0]))
				.andExpect(model().attribute("viewHtml", containsString("name=\"title\"")));
	}

	@Test
	public void addSavesTheWorkflow() throws Exception {
		String[] p = pipe();
		// An empty id creates a new instance; exactly one workflow row must then exist for the
		// pipe.
		mvc.perform(post("/workflow/add.do").with(user("admin")).param("pipeId", p[0]).param("id", "")
				.param("title", "年假"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/workflow/add.jsp"));
		assertEquals("1", dataService.getValueStr("select count(*) from workflow where pipeId=?",
				new Object[] { p[0] }));
	}
}
