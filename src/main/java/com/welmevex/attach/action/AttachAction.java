/*
 * Accepts multipart uploads and reports upload progress as JSON. upload parses the request with
 * Commons FileUpload and writes each file part into an "upload" folder under
 * BaseContext.getRootPath(), giving it a UUID name. It then saves an Attach record through the
 * attachment service and prints an AjaxMsg. status prints, as JSON, whatever object the session
 * holds under "status_" plus the listenerId parameter.
 */
package com.welmevex.attach.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.attach.model.Attach;
import com.welmevex.attach.service.AttachService;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.BaseContext;

import java.io.File;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 附件上传及上传进度
 *
 */
@Controller
@RequestMapping("/attach")
public class AttachAction {

	/**
	 * Both collaborators come from SingletonUtils by class name, not from Spring injection.
	 */
	AttachService attachService
		= (AttachService)SingletonUtils.getSingleton("com.welmevex.attach.service.impl.AttachServiceImpl");

	ObjectMapper mapper
		= (ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	@RequestMapping("/upload")
	public void upload(HttpServletRequest req, HttpServletResponse resp) throws Exception{
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		upload.setProgressListener(new FileUploadListener(req));
		// Code 0 is what the caller gets when no part is a named file.
		AjaxMsg msg = new AjaxMsg(0, "请选择文件!");
		// msg is replaced for each file, so with several files the reply names only the last one
		// and its id.
		for(FileItem item : upload.parseRequest(req)){
			if(item.isFormField() || StringUtils.isEmpty(item.getName())){
				continue;
			}
			// Wrapping the name in File and taking getName drops any leading directory part that
			// uses the platform separator.
			String name = new File(item.getName()).getName();
			String fileName = IDGenerator.getUUID();
			// The extension from the last dot is kept, except for names ending in jsp, jspf, jspx
			// or xsp in any case: "a.PNG" gives the UUID plus ".PNG", and "x.jsp" gives the bare
			// UUID.
			if(name.lastIndexOf(".") != -1 && !name.matches("(?is).*\\.(jsp[fx]?|xsp)")){
				fileName += name.substring(name.lastIndexOf("."));
			}
			File dir = new File(BaseContext.getRootPath(), "upload");
			dir.mkdirs();
			item.write(new File(dir, fileName));
			Attach attach = new Attach();
			attach.setObjname(name);
			// The stored path is relative to the root path and uses a forward slash, whatever
			// separator the disk path uses.
			attach.setPath("upload/" + fileName);
			attach.setCreatetime(DateUtils.getCurrentDateTime());
			String id = (String)attachService.save(attach);
			msg = new AjaxMsg(1, name);
			msg.setId(id);
		}
		PrintWriter out = resp.getWriter();
		out.print(mapper.writeValueAsString(msg));
		out.close();
	}

	@RequestMapping("/status")
	public void status(HttpServletRequest req, HttpServletResponse resp) throws Exception{
		// Prints JSON null when nothing is stored under that key.
		Object status = req.getSession().getAttribute("status_" + req.getParameter("listenerId"));
		PrintWriter out = resp.getWriter();
		out.print(mapper.writeValueAsString(status));
		out.close();
	}
}
