/*
 * Exercises service-layer rules directly against the test database, fetching each service by
 * implementation class name through the inherited service helper. The tests expect organization
 * saves and updates to keep name and id paths in step with the parent chain, and form and field
 * saves to create a table and column once and reject repeats. They also expect select items with
 * children to resist deletion, comment child lookups to reach every reply level, and paging to
 * return the requested slice with totals. Each test builds the rows it asserts on.
 */
package com.welmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welmevex.comment.model.Comment;
import com.welmevex.comment.service.CommentService;
import com.welmevex.exception.ServiceException;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.org.model.Org;
import com.welmevex.org.service.OrgService;
import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.IPage;

import java.util.List;

import org.junit.Test;

public class ServiceRulesTest extends BaseTest {

	@Test
	public void orgPathsFollowTheParentChain() {
		OrgService orgService = service("com.welmevex.org.service.impl.OrgServiceImpl");
		Org root = new Org();
		root.setObjname("总部");
		// save returns the generated id as an Object; the root id is used as the child's pid so
		// the service can derive paths from the parent.
		String rootId = (String) orgService.save(root);
		Org child = new Org();
		child.setObjname("销售部");
		child.setPid(rootId);
		String childId = (String) orgService.save(child);
		Org saved = orgService.getById(childId);
		// Name path joins names with "/" and id path joins ids with ",", both ordered from root
		// down to the saved row.
		assertEquals("总部/销售部", saved.getNamepath());
		assertEquals(rootId + "," + childId, saved.getIdpath());

		// The root is renamed first, then the child is re-read and saved again; the child's name
		// path is expected to show the parent's new name once the child is updated.
		root.setObjname("公司");
		orgService.update(root);
		child = orgService.getById(childId);
		child.setObjname("市场部");
		orgService.update(child);
		assertEquals("公司/市场部", ((Org) orgService.getById(childId)).getNamepath());
	}

	@Test
	public void formAndFieldMakeTableAndColumnOnce() {
		FormInfoService formInfoService = service("com.welmevex.form.service.impl.FormInfoServiceImpl");
		FieldInfoService fieldInfoService = service("com.welmevex.form.service.impl.FieldInfoServiceImpl");
		// Eight random characters keep this table name apart from other tables created in the same
		// database.
		String tabName = "t_" + IDGenerator.getUUID().substring(0, 8);
		FormInfo form = new FormInfo();
		form.setObjname("请假单");
		form.setTabName(tabName);
		form.setIsEntityForm(1);
		String formId = (String) formInfoService.save(form);
		// A non-null column list shows that saving a form with isEntityForm 1 created the physical
		// table.
		assertNotNull(dataService.getColumnName(tabName, new String[0]));
		try {
			// A second save with the same tabName must throw ServiceException, with the "already
			// exists" fragment in its message.
			formInfoService.save(form);
			fail("same tabName twice");
		} catch (ServiceException e) {
			assertTrue(e.getMessage().contains("已经存在"));
		}

		FieldInfo field = new FieldInfo();
		field.setFormId(formId);
		field.setObjname("天数");
		field.setColName("days");
		field.setFieldType("int");
		// Saving a field is expected to add the column named by colName to the form's table.
		fieldInfoService.save(field);
		assertTrue(dataService.getColumnName(tabName, new String[0]).contains("days"));
		try {
			fieldInfoService.save(field);
			fail("same colName twice");
		} catch (ServiceException e) {
			assertTrue(e.getMessage().contains("days"));
		}
		// A name with a space is rejected with the name in the message; after the repeated and the
		// invalid attempts, exactly one field must remain on the form.
		field.setColName("day count");
		try {
			fieldInfoService.save(field);
			fail("colName with a space");
		} catch (ServiceException e) {
			assertTrue(e.getMessage().contains("day count"));
		}
		assertEquals(1, fieldInfoService.getByFormId(formId, true).size());
	}

	@Test
	public void selectItemWithChildrenIsNotDeleted() {
		SelectItemService selectItemService = service("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
		SelectItem group = new SelectItem();
		group.setObjname("颜色");
		String groupId = (String) selectItemService.save(group);
		SelectItem item = new SelectItem();
		item.setObjname("红");
		item.setPid(groupId);
		String itemId = (String) selectItemService.save(item);

		// deleteByIds answers false while the group still has a child and leaves the group
		// readable; after the child is deleted, the same call on the group succeeds.
		assertFalse(selectItemService.deleteByIds(new String[] { groupId }));
		assertNotNull(selectItemService.getById(groupId));
		assertTrue(selectItemService.deleteByIds(new String[] { itemId, }));
		assertTrue(selectItemService.deleteByIds(new String[] { groupId }));
	}

	@Test
	public void commentChildrenIncludeRepliesOfReplies() {
		CommentService commentService = service("com.welmevex.comment.service.impl.CommentServiceImpl");
		// Builds the chain top, reply, replyOfReply plus a second top-level comment;
		// getChildren(top) must give three ids from that chain, including the second-level reply,
		// and must leave out the other top-level comment.
		String top = (String) commentService.save(comment(null));
		String reply = (String) commentService.save(comment(top));
		String replyOfReply = (String) commentService.save(comment(reply));
		commentService.save(comment(null));

		List<String> ids = commentService.getChildren(top, null);
		assertEquals(3, ids.size());
		assertTrue(ids.contains(replyOfReply));
	}

	/**
	 * Builds an unsaved comment on a fixed object id and type; a null pid makes it top level.
	 */
	private Comment comment(String pid) {
		Comment c = new Comment();
		c.setObjId("doc1");
		c.setType("test");
		c.setPid(pid);
		c.setContent("内容");
		return c;
	}

	@Test
	public void pageBeanGivesThePageAndTheCount() {
		SelectItemService selectItemService = service("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
		SelectItem group = new SelectItem();
		group.setObjname("尺码");
		String groupId = (String) selectItemService.save(group);
		// Seven children at positions 1 to 7; page 2 of size 3 skips three rows and is expected to
		// start at 码4, and 7 records at 3 per page give ceil(7/3) = 3 pages.
		for (int i = 1; i <= 7; i++) {
			SelectItem s = new SelectItem();
			s.setObjname("码" + i);
			s.setPid(groupId);
			s.setPosition(i);
			selectItemService.save(s);
		}
		SelectItem query = new SelectItem();
		query.setPid(groupId);
		IPage page = selectItemService.getPageBean(2, 3, query);
		assertEquals(7, page.getRecordCount());
		assertEquals(3, page.getPageCount());
		List<SelectItem> list = page.getRecordList();
		assertEquals(3, list.size());
		assertEquals("码4", list.get(0).getObjname());
	}
}
