package com.welmevex;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.junit.Assert.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.utils.IPage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Controller tests for report tables and the refobj lookup screens, each request made as the
 * signed-in user "admin".
 */
public class ReportsTest extends BaseTest {

	/** 与 web.xml 一样以 UTF-8 回答 */
	private ResultActions perform(MockHttpServletRequestBuilder req) throws Exception {
		// Every request carries the "admin" user, so the security filter lets it reach the
		// controller instead of redirecting to the login page.
		return mvc.perform(req.with(user("admin")));
	}

	/**
	 * Parses the response body as JSON; if a controller answers with a page or plain text instead,
	 * readTree throws and the test fails here.
	 */
	private JsonNode json(MockHttpServletRequestBuilder req) throws Exception {
		return new ObjectMapper().readTree(perform(req).andReturn().getResponse().getContentAsString());
	}

	/**
	 * Expects the JSON to carry both "msg" and "isOk"; if either is missing, get returns null and
	 * the test ends in a NullPointerException.
	 */
	private void assertMsg(String msg, int isOk, MockHttpServletRequestBuilder req) throws Exception {
		JsonNode m = json(req);
		assertEquals(msg, m.get("msg").asText());
		assertEquals(isOk, m.get("isOk").asInt());
	}

	/** 一张有三行的表，和它上面的报表：所有列显示，objname 可查询 */
	private String goodsReport(String table) throws Exception {
		// Each caller passes its own table name, because create table fails on a name already made
		// in this run's database.
		dataService.executeSql("create table " + table
				+ "(id varchar(32) primary key, objname varchar(50), price int, isDelete int default 0)", new Object[0]);
		// Two names contain 苹果 (prices 3 and 8) and one is 香蕉 (price 5); the searches and sorts
		// below count on exactly these rows.
		dataService.executeSql("insert into " + table
				+ "(id,objname,price) values('g1','苹果',3),('g2','香蕉',5),('g3','苹果干',8)", new Object[0]);
		// add.do answers with a redirect to the detail page of the new report, and that URL is the
		// only place the new id is given.
		String url = perform(post("/reportTable/add.do").param("objname", "商品").param("tabName", table))
				.andReturn().getResponse().getRedirectedUrl();
		// The 3 skips the characters "id=" themselves.
		String id = url.substring(url.indexOf("id=") + 3);
		assertEquals("/reportTable/detail.do?id=" + id, url);
		// Shows every column and makes only objname searchable as text, so the view screens have
		// one search field.
		dataService.executeSql("update reportColumn set isShow=1 where reportTableId=?", new Object[] { id });
		dataService.executeSql("update reportColumn set isSearch=1,searchFieldType='text' where reportTableId=? and colName='objname'",
				new Object[] { id });
		return id;
	}

	/**
	 * Several rows come back as one comma-joined string in colName order, e.g. "objname,price".
	 */
	private String columns(String reportId, String field) {
		return dataService.getValueStr("select " + field + " from reportColumn where reportTableId=? order by colName",
				new Object[] { reportId });
	}

	/**
	 * Extra params come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
	 * the last name.
	 */
	private String newRefobj(String tabName, String... params) throws Exception {
		MockHttpServletRequestBuilder req = post("/refobj/add.do").param("objname", "商品选择").param("tabName", tabName);
		for (int i = 0; i < params.length; i += 2) {
			req.param(params[i], params[i + 1]);
		}
		assertMsg("新增成功", 1, req);
		// Finds the new row by tabName, so each test gives its refobj a table name no other refobj
		// uses.
		return dataService.getValueStr("select id from refobj where tabName=?", new Object[] { tabName });
	}

	@Test
	public void reportFromTableHasItsColumns() throws Exception {
		String id = goodsReport("rt_goods1");
		// The id and isDelete columns of the table do not become report columns.
		assertEquals("objname,price", columns(id, "colName"));
		// The colName filter "pri" matches only price, so the detail page lists one column.
		perform(get("/reportTable/detail.do").param("id", id).param("colName", "pri"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/report/reportTable_detail.jsp"))
				.andExpect(model().attribute("pageBean", hasProperty("recordCount", is(1))));
	}

	@Test
	public void reportFromFormHasItsFieldLabels() throws Exception {
		FormInfoService formInfoService = service("com.welmevex.form.service.impl.FormInfoServiceImpl");
		FieldInfoService fieldInfoService = service("com.welmevex.form.service.impl.FieldInfoServiceImpl");
		FormInfo form = new FormInfo();
		form.setObjname("请假单");
		form.setTabName("rt_leave");
		// An entity form creates its table when saved, which the report below reads.
		form.setIsEntityForm(1);
		String formId = (String) formInfoService.save(form);
		for (String[] f : new String[][] { { "days", "天数", "int" }, { "reason", "事由", "text_simple" } }) {
			FieldInfo field = new FieldInfo();
			field.setFormId(formId);
			field.setColName(f[0]);
			field.setObjname(f[1]);
			field.setFieldType(f[2]);
			fieldInfoService.save(field);
		}

		// With isFromFormInfo=1 the columns take the field labels and the report takes the form's
		// table; ordered by colName, days comes before reason.
		String url = perform(post("/reportTable/add.do").param("objname", "请假").param("formId", formId).param("isFromFormInfo", "1"))
				.andReturn().getResponse().getRedirectedUrl();
		String id = url.substring(url.indexOf("id=") + 3);
		assertEquals("天数,事由", columns(id, "objname"));
		assertEquals("rt_leave", dataService.getValueStr("select tabName from reportTable where id=?", new Object[] { id }));
	}

	@Test
	public void viewSearchesAndSorts() throws Exception {
		String id = goodsReport("rt_goods2");
		// "苹果" matches 苹果 and 苹果干 but not 香蕉; sorted by price descending, 苹果干 (8) comes before 苹果
		// (3).
		IPage page = (IPage) perform(get("/reportTable/view.do").param("id", id).param("objname", "苹果")
				.param("sidx", "price").param("sord", "desc"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/report/reportTable_view.jsp"))
				.andExpect(model().attribute("searchColumnList", hasSize(1)))
				.andReturn().getModelAndView().getModel().get("pageBean");
		List<Map<String, Object>> rows = page.getRecordList();
		assertEquals(2, rows.size());
		assertEquals("苹果干", rows.get(0).get("objname"));
		assertEquals(3, ((Number) rows.get(1).get("price")).intValue());
	}

	@Test
	public void viewShowsTwoColumnsFromOneLookupTable() throws Exception {
		dataService.executeSql("create table rt_doc(id varchar(32) primary key, creator varchar(32), editor varchar(32))", new Object[0]);
		dataService.executeSql("insert into rt_doc values('d1','ua','ub')", new Object[0]);
		// Both columns of the one rt_doc row point at t_user, so each must be resolved on its own
		// to get two different names.
		dataService.executeSql("insert into t_user(id,username) values('ua','zhang'),('ub','li')", new Object[0]);
		String url = perform(post("/reportTable/add.do").param("objname", "文档").param("tabName", "rt_doc"))
				.andReturn().getResponse().getRedirectedUrl();
		String id = url.substring(url.indexOf("id=") + 3);
		dataService.executeSql("update reportColumn set isShow=1,refTable='t_user',refTableCol='username' where reportTableId=?",
				new Object[] { id });
		IPage page = (IPage) perform(get("/reportTable/view.do").param("id", id))
				.andReturn().getModelAndView().getModel().get("pageBean");
		Map<String, Object> row = page.<Map<String, Object>> getRecordList().get(0);
		assertEquals("zhang", row.get("creator"));
		assertEquals("li", row.get("editor"));
	}

	@Test
	public void jqgridJsonListAnswersThePage() throws Exception {
		String id = goodsReport("rt_goods3");
		perform(get("/reportTable/jqgridView.do").param("id", id))
				.andExpect(forwardedUrl("/WEB-INF/jsp/report/reportTable_jqgridView.jsp"));
		// Three rows at two per page give pageCount 2; ascending by price the first page holds 苹果
		// (3) then 香蕉 (5).
		JsonNode page = json(get("/reportTable/jqgridJsonList.do").param("id", id).param("pageSize", "2").param("sidx", "price")
				.param("sord", "asc"));
		assertEquals(3, page.get("recordCount").asInt());
		assertEquals(2, page.get("pageCount").asInt());
		assertEquals(2, page.get("recordList").size());
		assertEquals("香蕉", page.get("recordList").get(1).get("objname").asText());
	}

	@Test
	public void editSavesAndNeedsAnId() throws Exception {
		String id = goodsReport("rt_goods4");
		assertMsg("修改成功", 1, post("/reportTable/edit.do").param("id", id).param("objname", "货品"));
		assertEquals("货品", dataService.getValueStr("select objname from reportTable where id=?", new Object[] { id }));
		// tabName is not posted, and edit leaves it as it was.
		assertEquals("rt_goods4", dataService.getValueStr("select tabName from reportTable where id=?", new Object[] { id }));
		// Without an id, edit answers isOk 0 and changes nothing.
		assertMsg("修改的id为空", 0, post("/reportTable/edit.do").param("objname", "x"));
	}

	@Test
	public void editUIGoesToDetail() throws Exception {
		perform(get("/reportTable/editUI.do").param("id", "r1")).andExpect(redirectedUrl("/reportTable/detail.do?id=r1"));
	}

	@Test
	public void deleteRefusesAnEmptySelection() throws Exception {
		for (String url : new String[] { "/reportTable/delete.do", "/refobj/delete.do" }) {
			// Both delete endpoints refuse an empty ids value with the same message.
			assertMsg("您没有选择删除项!", 0, post(url).param("ids", ""));
		}
		String id = goodsReport("rt_goods5");
		assertMsg("删除成功!", 1, post("/reportTable/delete.do").param("ids", id));
		// getValueStr answers an empty string when no row matches.
		assertEquals("", dataService.getValueStr("select id from reportTable where id=?", new Object[] { id }));
	}

	@Test
	public void refobjAddAndEdit() throws Exception {
		// idName is posted as "GOODS" and read back as "goods", so it is kept in lower case.
		String id = newRefobj("rt_x", "idName", "GOODS", "multiSelect", "1");
		perform(get("/refobj/editUI.do").param("id", id)).andExpect(forwardedUrl("/WEB-INF/jsp/report/refobj_addUI.jsp"))
				.andExpect(model().attribute("refobj", hasProperty("idName", is("goods"))))
				.andExpect(model().attribute("refobj", hasProperty("multiSelect", is(1))));
		assertMsg("修改成功", 1, post("/refobj/edit.do").param("id", id).param("objname", "货品选择").param("tabName", "rt_y"));
		assertEquals("rt_y", dataService.getValueStr("select tabName from refobj where id=?", new Object[] { id }));
		assertMsg("修改的id为空", 0, post("/refobj/edit.do").param("objname", "x"));
	}

	@Test
	public void browserSearchesATable() throws Exception {
		goodsReport("rt_goods6");
		// idField and showField on the table itself; "苹果" matches two of the three rows.
		String id = newRefobj("rt_goods6", "idField", "id", "showField", "objname");
		IPage page = (IPage) perform(get("/refobj/browser.do").param("id", id).param("inputId", "f").param("inputName", "f_span")
				.param("objname", "苹果"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/report/refobj_browser.jsp"))
				.andExpect(model().attribute("inputName", "f_span"))
				.andReturn().getModelAndView().getModel().get("pageBean");
		assertEquals(2, page.getRecordCount());
		// multiSelect=1 switches the browser to its multi-select page.
		dataService.executeSql("update refobj set multiSelect=1 where id=?", new Object[] { id });
		perform(get("/refobj/browser.do").param("id", id)).andExpect(forwardedUrl("/WEB-INF/jsp/report/refobj_browserm.jsp"));
		// A refUrl takes precedence over the table: the browser redirects there and appends
		// inputId and inputName.
		dataService.executeSql("update refobj set refUrl='/org/list.do' where id=?", new Object[] { id });
		perform(get("/refobj/browser.do").param("id", id).param("inputId", "f").param("inputName", "f_span"))
				.andExpect(redirectedUrl("/org/list.do?inputId=f&inputName=f_span"));
	}

	@Test
	public void browserSearchesThroughAReport() throws Exception {
		String reportId = goodsReport("rt_goods7");
		// Through a report the headers are its two shown columns, and "香" matches only 香蕉.
		String id = newRefobj("rt_goods7", "reportTableId", reportId, "showField", "objname");
		perform(get("/refobj/browser.do").param("id", id).param("objname", "香"))
				.andExpect(model().attribute("showHeaderList", hasSize(2)))
				.andExpect(model().attribute("pageBean", hasProperty("recordCount", is(1))));
	}

	@Test
	public void refobjFromReportTable() throws Exception {
		String reportId = goodsReport("rt_goods8");
		// Answers plain text, not JSON; the new refobj is named after the report with "-选择项"
		// added.
		perform(post("/refobj/addFromReportTable.do").param("reportTableId", reportId)).andExpect(content().string("ok"));
		assertEquals("rt_goods8", dataService.getValueStr("select tabName from refobj where reportTableId=? and objname='商品-选择项'",
				new Object[] { reportId }));
		// Without reportTableId the answer is "error".
		perform(post("/refobj/addFromReportTable.do")).andExpect(content().string("error"));
	}
}
