package com.welmevex;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.attach.model.Attach;
import com.welmevex.attach.service.AttachService;
import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.utils.IPage;
import com.welmevex.web.BaseContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

public class PickFieldsTest extends BaseTest {

	private static final String BOUNDARY = "----naviBoundary";

	@Test
	public void selectListShowsTheGroupsItemsFifteenAPage() throws Exception {
		SelectItemService selectItemService = service("com.welmevex.selectitem.service.impl.SelectItemServiceImpl");
		SelectItem group = new SelectItem();
		group.setObjname("颜色");
		String gid = (String) selectItemService.save(group);
		String firstId = null;
		for (int i = 0; i < 17; i++) {
			SelectItem s = new SelectItem();
			s.setObjname("色" + i);
			s.setPid(gid);
			s.setPosition(i);
			String id = (String) selectItemService.save(s);
			firstId = i == 0 ? id : firstId;
		}
		String url = "/selectitem/selectList.do?selectedIds=" + firstId + "&pid=" + gid + "&inputId=f_c&inputName=f_c_span";
		MvcResult r = mvc.perform(get(url).with(user("admin")))
				.andExpect(forwardedUrl("/WEB-INF/jsp/selectitem/selectitem_selectList.jsp"))
				.andExpect(model().attribute("selectedIds", firstId))
				.andExpect(model().attribute("inputId", "f_c")).andReturn();
		IPage page = (IPage) r.getModelAndView().getModel().get("pageBean");
		List<SelectItem> items = page.getRecordList();
		assertEquals(17, page.getRecordCount());
		assertEquals(15, items.size());
		assertEquals(firstId, items.get(0).getId());
		mvc.perform(get(url + "&currentPage=2").with(user("admin")))
				.andExpect(model().attribute("pageBean", hasProperty("recordList", hasSize(2))));
	}

	@Test
	public void uploadStoresTheFileRecordsTheAttachAndReportsItsStatus() throws Exception {
		BaseContext.getInstance().setServletContext(wac.getServletContext());
		byte[] body = multipart("note.txt", "hello navi");
		MvcResult r = upload(body);
		Map<?, ?> msg = json(r);
		assertEquals(1, msg.get("isOk"));
		assertEquals("note.txt", msg.get("msg"));
		String id = (String) msg.get("id");
		AttachService attachService = service("com.welmevex.attach.service.impl.AttachServiceImpl");
		Attach attach = attachService.getById(id);
		assertEquals("note.txt", attach.getObjname());
		assertTrue(attach.getPath().matches("upload/\\w{32}\\.txt"));
		File file = new File(BaseContext.getRootPath(), attach.getPath());
		try {
			assertEquals("hello navi", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} finally {
			file.delete();
		}
		MockHttpSession session = (MockHttpSession) r.getRequest().getSession();
		Map<?, ?> status = json(mvc.perform(get("/attach/status.do?listenerId=f_file").session(session).with(user("admin")))
				.andReturn());
		assertEquals(body.length, status.get("bytesRead"));
		assertEquals(body.length, status.get("fileSize"));
		msg = json(upload(multipart("page.jsp", "hello navi")));
		attach = attachService.getById((String) msg.get("id"));
		assertEquals("page.jsp", attach.getObjname());
		assertTrue(attach.getPath().matches("upload/\\w{32}"));
		new File(BaseContext.getRootPath(), attach.getPath()).delete();
		msg = json(upload(multipart("", "")));
		assertEquals(0, msg.get("isOk"));
		assertNull(msg.get("id"));
	}

	private MvcResult upload(byte[] body) throws Exception {
		return mvc.perform(post("/attach/upload.do?listenerId=f_file").with(user("admin"))
				.contentType("multipart/form-data; boundary=" + BOUNDARY).content(body)).andReturn();
	}

	private static Map<?, ?> json(MvcResult r) throws Exception {
		return new ObjectMapper().readValue(r.getResponse().getContentAsString(), Map.class);
	}

	private static byte[] multipart(String fileName, String content) {
		return ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + BOUNDARY + "--\r\n")
				.getBytes(StandardCharsets.UTF_8);
	}
}
