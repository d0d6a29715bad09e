/*
 * Drives the admin screens through MockMvc and checks both the JSON or view they return and the
 * rows they leave behind. Helpers wrap a request with the admin user, parse a body as JSON, find a
 * tree node by id, and take a new record id from a redirect. Menus are created through the menu
 * service under the seeded menu MENU_ADMIN. Tests cover tree JSON for menus and categories, edit
 * and delete rules for menus and orgs, role search with paging, comments with replies (sent
 * without a user), and the generic data lookups with their error messages.
 */
package com.welmevex;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.comment.model.Comment;
import com.welmevex.menu.model.Menu;
import com.welmevex.menu.service.MenuService;
import com.welmevex.org.model.Humres;
import com.welmevex.org.model.Org;
import com.welmevex.org.service.HumresService;
import com.welmevex.org.service.OrgService;
import com.welmevex.security.model.Role;
import com.welmevex.security.service.RoleService;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.IPage;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class SystemScreensTest extends BaseTest {

	/**
	 * Seeded menu id; the tests expect its objname to be 菜单管理 and use it as the parent of new
	 * menus.
	 */
	private static final String MENU_ADMIN = "a0000000000000000000000000000001";

	/** 同 web.xml：UTF-8 的响应 */
	private static MockHttpServletRequestBuilder admin(MockHttpServletRequestBuilder b) {
		// Spring Security's user post-processor makes the request run as admin without a login
		// step.
		return b.with(user("admin"));
	}

	private JsonNode json(MockHttpServletRequestBuilder b) throws Exception {
		// No status is checked, so an error body fails either here during parsing or later on a
		// missing field.
		return new ObjectMapper().readTree(mvc.perform(b).andReturn().getResponse().getContentAsString());
	}

	/**
	 * Linear scan for the element whose id text equals id; returns null when none matches, so
	 * callers that dereference the result fail with NullPointerException.
	 */
	private static JsonNode node(JsonNode list, String id) {
		for (JsonNode n : list) {
			if (n.get("id").asText().equals(id)) {
				return n;
			}
		}
		return null;
	}

	private String redirectId(MockHttpServletRequestBuilder b) throws Exception {
		// Takes the text after the first "id=" in the redirect target, e.g.
		// "/menu/editUI.do?id=abc" gives "abc"; a response without a redirect makes this throw.
		return mvc.perform(b).andReturn().getResponse().getRedirectedUrl().split("id=")[1];
	}

	private static MenuService menus() {
		return service("com.welmevex.menu.service.impl.MenuServiceImpl");
	}

	private String menu(String name, String pid) {
		Menu m = new Menu();
		m.setObjname(name);
		m.setPid(pid);
		return (String) menus().save(m);
	}

	@Test
	public void menuTreeJsonShowsChildren() throws Exception {
		// A menu with a child is expected to be listed under its parent with state closed and a
		// leaf with state open; with isAll=1 the children are nested in the parent's children
		// array.
		String parent = menu("父菜单", MENU_ADMIN);
		menu("子菜单", parent);
		JsonNode list = json(admin(get("/tree/jsonList.do").param("type", "Menu").param("pid", MENU_ADMIN)));
		assertEquals("closed", node(list, parent).get("state").asText());
		list = json(admin(get("/tree/jsonList.do").param("type", "Menu").param("pid", parent)));
		assertEquals(1, list.size());
		assertEquals("子菜单", list.get(0).get("text").asText());
		assertEquals("open", list.get(0).get("state").asText());
		list = json(admin(get("/tree/jsonList.do").param("type", "Menu").param("pid", MENU_ADMIN).param("isAll", "1")));
		assertEquals("子菜单", node(list, parent).get("children").get(0).get("text").asText());
	}

	@Test
	public void menuAddEditDelete() throws Exception {
		// add.do redirects to the edit screen with the new id; editUI exposes the parent menu
		// (MENU_ADMIN here) as the model attribute parent.
		String id = redirectId(admin(post("/menu/add.do").param("objname", "报表").param("pid", MENU_ADMIN)));
		mvc.perform(admin(get("/menu/editUI.do").param("id", id)))
				.andExpect(forwardedUrl("/WEB-INF/jsp/menu/menu_addUI.jsp"))
				.andExpect(model().attribute("parent", hasProperty("objname", is("菜单管理"))));
		// edit.do redirects back to editUI for the same id and stores isExpand from the form.
		mvc.perform(admin(post("/menu/edit.do").param("id", id).param("objname", "报表二").param("pid", MENU_ADMIN)
				.param("isExpand", "1"))).andExpect(redirectedUrl("/menu/editUI.do?id=" + id));
		Menu m = menus().getById(id);
		assertEquals("报表二", m.getObjname());
		assertEquals(1, m.getIsExpand());

		String child = menu("下级", id);
		// Delete answers JSON: isOk 0 with a message while a child exists, then isOk 1 once the
		// child is gone, after which getById returns null.
		JsonNode msg = json(admin(post("/menu/delete.do").param("id", id)));
		assertEquals(0, msg.get("isOk").asInt());
		assertEquals("此菜单有下级，请删除下级再删除吧！", msg.get("msg").asText());
		assertEquals(1, json(admin(post("/menu/delete.do").param("id", child))).get("isOk").asInt());
		assertEquals(1, json(admin(post("/menu/delete.do").param("id", id))).get("isOk").asInt());
		assertNull(menus().getById(id));
	}

	@Test
	public void categoryAddDelete() throws Exception {
		// An empty pid makes the category a root, so it is listed in the Category tree requested
		// without pid.
		String id = redirectId(admin(post("/category/add.do").param("objname", "文具").param("pid", "")));
		JsonNode roots = json(admin(get("/tree/jsonList.do").param("type", "Category")));
		assertEquals("文具", node(roots, id).get("text").asText());
		assertEquals(1, json(admin(post("/category/delete.do").param("id", id))).get("isOk").asInt());
		assertEquals("0", dataService.getValueStr("select count(*) from category where id=?", new Object[] { id }));
	}

	@Test
	public void orgWithStationAndPerson() throws Exception {
		// Org add answers JSON carrying the new id and the url of its edit screen.
		String rootId = json(admin(post("/org/add.do").param("objname", "总公司"))).get("id").asText();
		JsonNode msg = json(admin(post("/org/add.do").param("objname", "财务部").param("pid", rootId)));
		String orgId = msg.get("id").asText();
		assertEquals("/org/editUI.do?id=" + orgId, msg.get("url").asText());
		OrgService orgService = service("com.welmevex.org.service.impl.OrgServiceImpl");
		assertEquals("总公司/财务部", ((Org) orgService.getById(orgId)).getNamepath());
		String groupId = json(admin(post("/org/add.do").param("objname", "集团"))).get("id").asText();
		// Moving the root under a new group is expected to rewrite the grandchild's name and id
		// paths to three levels.
		mvc.perform(admin(post("/org/edit.do").param("id", rootId).param("objname", "总公司").param("pid", groupId)));
		assertEquals("集团/总公司/财务部", ((Org) orgService.getById(orgId)).getNamepath());
		assertEquals(groupId + "," + rootId + "," + orgId, ((Org) orgService.getById(orgId)).getIdpath());
		// A person added with only stationId is expected to get the orgId of that station's org.
		String stationId = json(admin(post("/station/add.do").param("objname", "会计").param("orgId", orgId))).get("id").asText();
		String humresId = json(admin(post("/humres/add.do").param("objname", "王五").param("stationId", stationId))).get("id").asText();
		HumresService humresService = service("com.welmevex.org.service.impl.HumresServiceImpl");
		assertEquals(orgId, ((Humres) humresService.getById(humresId)).getOrgId());

		// org/list.do returns children by type: sub-orgs of an org that has children (state
		// closed), stations of an org that has none, and people of a station.
		JsonNode list = json(admin(get("/org/list.do").param("type", "org").param("pid", rootId)));
		assertEquals("org", list.get(0).get("type").asText());
		assertEquals("closed", list.get(0).get("state").asText());
		list = json(admin(get("/org/list.do").param("type", "org").param("pid", orgId)));
		assertEquals("station", list.get(0).get("type").asText());
		list = json(admin(get("/org/list.do").param("type", "station").param("pid", stationId)));
		assertEquals("王五", list.get(0).get("text").asText());
		mvc.perform(admin(post("/humres/edit.do").param("id", humresId).param("objname", "王六")))
				.andExpect(redirectedUrl("/humres/detail.do?id=" + humresId));
		mvc.perform(admin(get("/humres/detail.do").param("id", humresId)))
				.andExpect(model().attribute("humres", hasProperty("objname", is("王六"))))
				.andExpect(model().attribute("station", hasProperty("objname", is("会计"))))
				.andExpect(model().attribute("org", hasProperty("objname", is("财务部"))));

		// Deletion must go bottom-up: an org with sub-orgs or stations and a station with people
		// answer isOk 0, and each successful delete answers the url of the parent's edit screen.
		assertEquals(0, json(admin(post("/org/delete.do").param("id", rootId))).get("isOk").asInt());
		assertEquals(0, json(admin(post("/org/delete.do").param("id", orgId))).get("isOk").asInt());
		msg = json(admin(post("/station/delete.do").param("ids", stationId)));
		assertEquals("岗位下还有人员，请先移除此岗位的人员再做操作吧！", msg.get("msg").asText());
		msg = json(admin(post("/humres/delete.do").param("ids", humresId)));
		assertEquals("/station/editUI.do?id=" + stationId, msg.get("url").asText());
		msg = json(admin(post("/station/delete.do").param("ids", stationId)));
		assertEquals("/org/editUI.do?id=" + orgId, msg.get("url").asText());
		msg = json(admin(post("/org/delete.do").param("id", orgId)));
		assertEquals("/org/editUI.do?id=" + rootId, msg.get("url").asText());
	}

	@Test
	public void roleListSearchesByNameAndType() throws Exception {
		RoleService roleService = service("com.welmevex.security.service.impl.RoleServiceImpl");
		// Two roles share a random name but differ in typeId, so filtering by name and typeId t2
		// must give one record, the last saved, on a page whose size is expected to be 15.
		String name = "角色" + IDGenerator.getUUID().substring(0, 6);
		String id = null;
		for (String type : new String[] { "t1", "t2" }) {
			Role role = new Role();
			role.setObjname(name);
			role.setTypeId(type);
			id = (String) roleService.save(role);
		}
		IPage page = (IPage) mvc.perform(admin(get("/list.do").param("objname", name).param("typeId", "t2")))
				.andExpect(forwardedUrl("/WEB-INF/jsp/role/role_list.jsp")).andReturn().getModelAndView().getModel()
				.get("pageBean");
		assertEquals(1, page.getRecordCount());
		assertEquals(15, page.getPageSize());
		assertEquals(id, ((Role) page.getRecordList().get(0)).getId());
		mvc.perform(admin(get("/editUI.do").param("id", id))).andExpect(forwardedUrl("/WEB-INF/jsp/role/role_addUI.jsp"));
	}

	@Test
	public void commentWithReplyIsViewedAndDeletedWithoutSignIn() throws Exception {
		// Sent without a user. The reply points at the first comment through pid; the view counts
		// only the top comment and nests the reply in its childList, and deleting the top comment
		// is expected to remove the reply too.
		String objId = IDGenerator.getUUID();
		assertEquals(1, json(post("/comment/add.do").param("objId", objId).param("type", "doc").param("content", "好"))
				.get("isOk").asInt());
		String id = dataService.getValueStr("select id from comments where objId=?", new Object[] { objId });
		json(post("/comment/add.do").param("objId", objId).param("type", "doc").param("content", "同意").param("pid", id)
				.param("toUserId", "127.0.0.1"));
		IPage page = (IPage) mvc.perform(get("/comment/view.do").param("objId", objId).param("type", "doc"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/public/comment-view.jsp")).andReturn().getModelAndView().getModel()
				.get("pageBean");
		assertEquals(1, page.getRecordCount());
		assertEquals("同意", ((Comment) page.getRecordList().get(0)).getChildList().get(0).getContent());
		assertEquals(1, json(post("/comment/delete.do").param("id", id)).get("isOk").asInt());
		assertEquals("0", dataService.getValueStr("select count(*) from comments where objId=?", new Object[] { objId }));
	}

	@Test
	public void dataLookUps() throws Exception {
		// getFieldValueById takes comma-separated ids and joins their field values with ","; a sql
		// parameter is refused, and an unknown field, an unknown table or an empty id gives isOk 0
		// with its own message; getById returns the row under object.
		JsonNode msg = json(admin(get("/data/getFieldValueById.do").param("id", MENU_ADMIN + ",a0000000000000000000000000000002")
				.param("tableName", "menu").param("fieldName", "objname")));
		assertEquals("菜单管理,分类管理", msg.get("msg").asText());
		msg = json(admin(get("/data/getFieldValueById.do").param("sql", "select url from menu where id='" + MENU_ADMIN + "'")));
		assertEquals(0, msg.get("isOk").asInt());
		assertEquals("获取数据失败，不能执行sql参数", msg.get("msg").asText());
		msg = json(admin(get("/data/getFieldValueById.do").param("id", MENU_ADMIN).param("tableName", "menu").param("fieldName", "nosuch")));
		assertEquals("获取数据失败，tableName或fieldName不存在", msg.get("msg").asText());
		msg = json(admin(get("/data/getById.do").param("tableName", "nosuch").param("id", MENU_ADMIN)));
		assertEquals(0, msg.get("isOk").asInt());
		assertEquals("获取数据失败，tableName不存在", msg.get("msg").asText());
		msg = json(admin(get("/data/getById.do").param("tableName", "menu").param("id", MENU_ADMIN)));
		assertEquals("菜单管理", msg.get("object").get("objname").asText());
		msg = json(admin(get("/data/getFieldValueById.do").param("id", "").param("tableName", "menu").param("fieldName", "objname")));
		assertEquals(0, msg.get("isOk").asInt());
		assertEquals("获取数据失败，id、fieldName、tableName三个参数不能为空", msg.get("msg").asText());
		assertEquals(0, json(admin(get("/data/getById.do").param("tableName", "menu").param("id", ""))).get("isOk").asInt());
	}
}
