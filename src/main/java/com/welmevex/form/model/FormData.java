/*
 * Record tying a stored form entry to its layout, with create and remove time text and an int
 * delete flag; JdbcDAO resolves its table as "formData".
 */
package com.welmevex.form.model;

import java.io.Serializable;

public class FormData {

	private String id;
	/**
	 * Typed Serializable, the same type DAO.save returns, so a saved layout's key can be set
	 * directly.
	 */
	private Serializable formLayoutId;
	private String createTime;
	private String removeTime;
	private int isDelete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Serializable getFormLayoutId() {
		return formLayoutId;
	}

	public void setFormLayoutId(Serializable formLayoutId) {
		this.formLayoutId = formLayoutId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemoveTime() {
		return removeTime;
	}

	public void setRemoveTime(String removeTime) {
		this.removeTime = removeTime;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

}
