package com.welmevex;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.stringContainsInOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.service.BaseService;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.IPage;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class FormDesignerTest extends BaseTest {

	private final FormLayoutService layouts = service("com.welmevex.form.service.impl.FormLayoutServiceImpl");

	private ResultActions send(MockHttpServletRequestBuilder b) throws Exception {
		return mvc.perform(b.with(user("admin")));
	}

	private static Map<?, ?> json(MvcResult r) throws Exception {
		return new ObjectMapper().readValue(r.getResponse().getContentAsString(), Map.class);
	}

	private static ResultMatcher reply(int isOk) {
		return r -> assertEquals(isOk, json(r).get("isOk"));
	}

	private String save(String impl, Object o) {
		BaseService s = service("com.welmevex.form.service.impl." + impl);
		return (String) s.save(o);
	}

	private String form(String name, int entity) {
		FormInfo f = new FormInfo();
		f.setObjname(name);
		f.setTabName("f" + IDGenerator.getUUID().substring(0, 12));
		f.setIsEntityForm(entity);
		return save("FormInfoServiceImpl", f);
	}

	private String field(String formId, String name, String col, String type) {
		FieldInfo f = new FieldInfo();
		f.setFormId(formId);
		f.setObjname(name);
		f.setColName(col);
		f.setFieldType(type);
		return save("FieldInfoServiceImpl", f);
	}

	private String entityForm() {
		String id = form("合同", 1);
		field(id, "标题", "title", "text_simple");
		field(id, "数量", "qty", "int");
		field(id, "日期", "day", "date");
		return id;
	}

	private void relate(String virtualId, String entityId, int main) {
		FormRelation r = new FormRelation();
		r.setVirtualityFormId(virtualId);
		r.setEntityFormId(entityId);
		r.setIsMainForm(main);
		save("FormRelationServiceImpl", r);
	}

	/** 通过 add.do 保存 getLayoutInfoByFormId 写出的布局，返回布局 id */
	private String layout(String formId) throws Exception {
		String url = send(post("/formLayout/add.do").param("formId", formId).param("objname", "布局")
				.param("formLayoutType", "edit").param("layoutInfo", layouts.getLayoutInfoByFormId(formId)))
				.andReturn().getResponse().getRedirectedUrl();
		return url.substring(url.indexOf("id=") + 3);
	}

	private Map<String, Object> row(String table, String where, Object... params) {
		return dataService.getMap("select * from " + table + " where " + where, params);
	}

	private String tabName(String formId) {
		return (String) row("formInfo", "id=?", formId).get("tabName");
	}

	private int fieldCount(String layoutId) throws Exception {
		IPage page = (IPage) send(get("/formLayoutField/editUI.do").param("formLayoutId", layoutId))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formLayoutField_editUI.jsp")).andReturn()
				.getModelAndView().getModel().get("pageBean");
		return page.getRecordCount();
	}

	@Test
	public void layoutIsAddedEditedListedAndDeleted() throws Exception {
		String formId = entityForm();
		send(get("/formLayout/addUI.do").param("formId", formId).param("objname", "合同布局"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formLayout_addUI.jsp"))
				.andExpect(model().attribute("formLayout", hasProperty("layoutInfo", containsString("mainTable_" + formId))))
				.andExpect(model().attribute("fieldList", hasSize(3)));
		String id = layout(formId);
		assertEquals(3, fieldCount(id));
		Object day = row("fieldInfo", "formId=? and colName='day'", formId).get("id");
		String info = layouts.getLayoutInfoByFormId(formId).replaceAll("<input id=\"\\$" + day + "\\$[^>]*>", "");
		send(post("/formLayout/edit.do").param("id", id).param("objname", "新名").param("layoutInfo", info))
				.andExpect(redirectedUrl("/formLayout/editUI.do?id=" + id));
		assertEquals(2, fieldCount(id));
		send(post("/formLayout/edit.do").param("id", id).param("objname", "新名").param("layoutInfo", "<table></table>"));
		assertEquals(0, fieldCount(id));
		send(get("/formLayout/list.do").param("objname", "新名")).andExpect(model().attribute("pageBean",
				hasProperty("recordList", contains(hasProperty("id", is(id))))));
		send(post("/formLayout/delete.do").param("ids", "")).andExpect(reply(0));
		send(post("/formLayout/delete.do").param("ids", id)).andExpect(reply(1));
		assertNull(layouts.getById(id));
	}

	@Test
	public void blankFormAppliesCurrentDateFormula() throws Exception {
		String id = layout(entityForm());
		dataService.executeSql("update formLayoutField set formula='$currentdate$' where formLayoutId=? and fieldId in"
				+ " (select id from fieldInfo where colName='day')", new Object[] { id });
		dataService.executeSql("update formLayoutField set script=? where formLayoutId=? and fieldId in"
				+ " (select id from fieldInfo where colName='title')", new Object[] { "onkeyup=\"check(this,/^\\d+$/)\"", id });
		send(get("/formLayout/addDataUI.do").param("id", id))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formLayout_addDataUI.jsp"))
				.andExpect(model().attribute("viewHtml", containsString("name=\"title\"")))
				.andExpect(model().attribute("viewHtml", containsString("value=\"" + DateUtils.getCurrentDate() + "\"")))
				.andExpect(model().attribute("viewHtml", containsString("onkeyup=\"check(this,/^\\d+$/)\"")));
	}

	@Test
	public void entryIsSavedEditedViewedAndDeleted() throws Exception {
		String vf = form("订单", 0), main = form("订单头", 1), detail = form("订单行", 1);
		field(main, "客户", "customer", "text_simple");
		String esc = "&quot;&lt;b&gt;$1\\d", extra = "";
		for (String t : new String[] { "textarea", "text_simple", "rich_text", "date", "time", "datetime" }) {
			field(main, t, "c_" + t, t);
			extra += ",'c_" + t + "':'\"<b>$1\\\\d'";
		}
		field(detail, "品名", "item", "text_simple");
		field(detail, "数量", "num", "int");
		relate(vf, main, 1);
		relate(vf, detail, 0);
		String id = layout(vf);
		String tpl = "{'layoutId':'%s','tables':[{'id':'%s','tableType':'main','data':[{%s'customer':'张三'" + extra + "}]},"
				+ "{'id':'%s','tableType':'detail','data':[%s]}]}";
		String dataId = (String) json(send(post("/formData/saveFormData.do").param("formLayoutId", id).param("formDataId", "")
				.param("data", String.format(tpl, id, main, "", detail, "{'item':'苹果','num':'2'},{'item':'梨','num':'3'}")))
				.andExpect(reply(1)).andReturn()).get("id");
		String apple = (String) row(tabName(detail), "item='苹果'").get("id");
		String pear = (String) row(tabName(detail), "item='梨'").get("id");
		String head = (String) row(tabName(main), "formDataId=?", dataId).get("id");
		send(get("/formLayout/editDataUI.do").param("id", id).param("formDataId", dataId))
				.andExpect(model().attribute("viewHtml", containsString("name=\"id\" value=\"" + pear + "\"")))
				.andExpect(model().attribute("viewHtml", containsString("value=\"张三\"")))
				.andExpect(model().attribute("viewHtml", containsString("value=\"" + esc + "\"")))
				.andExpect(model().attribute("viewHtml", containsString(">" + esc + "</textarea>")))
				.andExpect(model().attribute("viewHtml", not(containsString("<b>"))))
				.andExpect(model().attribute("viewHtml", not(containsString("</td><tr>"))));
		assertEquals(dataId, json(send(post("/formData/saveFormData.do").param("formLayoutId", id).param("formDataId", dataId)
				.param("data", String.format(tpl, id, main, "'id':'" + head + "',", detail,
						"{'id':'" + apple + "','item':'苹果','num':'5'},{'item':'桃 $1','num':'1'}")))
				.andReturn()).get("id"));
		assertEquals("1", row(tabName(detail), "id=?", pear).get("isDelete"));
		assertEquals(5, row(tabName(detail), "id=?", apple).get("num"));
		assertEquals("0", row(tabName(detail), "item='桃 $1'").get("isDelete"));
		send(get("/formLayout/viewDataUI.do").param("id", id).param("formDataId", dataId))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formLayout_viewDataUI.jsp"))
				.andExpect(model().attribute("viewHtml", stringContainsInOrder(Arrays.asList("苹果", "桃"))))
				.andExpect(model().attribute("viewHtml", not(containsString("梨"))))
				.andExpect(model().attribute("viewHtml", not(containsString("<button"))))
				.andExpect(model().attribute("viewHtml", containsString("<td>桃 $1</td>")))
				.andExpect(model().attribute("viewHtml", containsString(">" + esc + "</td>")))
				.andExpect(model().attribute("viewHtml", not(containsString("<b>"))));
		dataService.executeSql("update formLayoutField set formLayoutFieldType='hidden' where formLayoutId=?", new Object[] { id });
		send(get("/formLayout/viewByFormLayout.do").param("id", id).param("formDataId", dataId))
				.andExpect(model().attribute("viewHtml", containsString("value=\"" + esc + "\">")))
				.andExpect(model().attribute("viewHtml", not(containsString("<b>"))));
		send(post("/formData/saveFormData.do").param("formLayoutId", id).param("formDataId", dataId)
				.param("data", String.format(tpl, id, main, "'id':'" + head + "',", detail, ""))).andExpect(reply(1));
		assertEquals("1", row(tabName(detail), "id=?", apple).get("isDelete"));
		send(post("/formData/delete.do").param("formDataId", dataId)).andExpect(reply(1));
		assertEquals(1, row("formData", "id=?", dataId).get("isDelete"));
		assertEquals("1", row(tabName(main), "id=?", head).get("isDelete"));
	}

	@Test
	public void layoutFieldsAreBatchUpdatedAndGetAFormula() throws Exception {
		String id = layout(entityForm());
		String sql = "select f.id from formLayoutField f inner join fieldInfo i on f.fieldId=i.id where f.formLayoutId=? and i.colName=?";
		String a = dataService.getValueStr(sql, new Object[] { id, "title" });
		String b = dataService.getValueStr(sql, new Object[] { id, "qty" });
		send(post("/formLayoutField/batchUpdate.do").param("id", a, b)
				.param("formLayoutFieldType", "readonly", "must_enter").param("defaultValue", "无", "1")
				.param("formula", "", "")).andExpect(reply(1));
		assertEquals("readonly", row("formLayoutField", "id=?", a).get("formLayoutFieldType"));
		assertEquals("1", row("formLayoutField", "id=?", b).get("defaultValue"));
		send(get("/formLayoutField/formula.do").param("formLayoutId", id).param("id", a))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formLayoutField_formula.jsp"))
				.andExpect(model().attribute("fieldList", hasSize(3)));
		send(post("/formLayoutField/saveFormula.do").param("id", a).param("formula", "$currentdatetime$"))
				.andExpect(reply(1));
		assertEquals("$currentdatetime$", row("formLayoutField", "id=?", a).get("formula"));
	}

	@Test
	public void relationIsCheckedAddedAndDeleted() throws Exception {
		String vf = form("虚拟", 0), ef = entityForm();
		send(get("/formRelation/exist.do").param("virtualityFormId", vf).param("entityFormId", ef))
				.andExpect(content().string("ok"));
		send(post("/formRelation/add.do").param("virtualityFormId", vf).param("entityFormId", ef)
				.param("isMainForm", "0").param("position", "1")).andExpect(reply(1));
		send(get("/formRelation/exist.do").param("virtualityFormId", vf).param("entityFormId", ef))
				.andExpect(content().string("error"));
		String rid = (String) row("formRelation", "virtualityFormId=?", vf).get("id");
		send(get("/formRelation/list.do").param("virtualityFormId", vf))
				.andExpect(forwardedUrl("/WEB-INF/jsp/form/formRelation_list.jsp"))
				.andExpect(model().attribute("pageBean", hasProperty("recordCount", is(1))));
		send(post("/formRelation/delete.do").param("ids", "")).andExpect(reply(0));
		send(post("/formRelation/delete.do").param("ids", rid)).andExpect(reply(1));
		assertNull(row("formRelation", "id=?", rid));
	}
}
