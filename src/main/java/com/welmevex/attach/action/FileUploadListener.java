/*
 * Records commons-fileupload progress in the HTTP session so that another request can read it. The
 * constructor stores a fresh UploadStatus under "status_" plus the listenerId request parameter,
 * and each update overwrites that object's byte, size and item counters.
 */
package com.welmevex.attach.action;

import com.welmevex.attach.model.UploadStatus;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.ProgressListener;

public class FileUploadListener implements ProgressListener {
	private HttpSession session;
	private String listenerId;

	public FileUploadListener(HttpServletRequest req) {
		this.session = req.getSession();
		listenerId = req.getParameter("listenerId");
		UploadStatus status = new UploadStatus();
		session.setAttribute("status_" + listenerId, status);
	}

	@Override
	public void update(long bytesRead, long fileSize, int fileIndex) {
		UploadStatus status = (UploadStatus) session.getAttribute("status_" + listenerId);
		status.setBytesRead(bytesRead);
		status.setFileSize(fileSize);
		status.setFileIndex(fileIndex);
	}

}
