/*
 * Upload record holding the original file name in objname, a root-relative path, creation time
 * text and an int delete flag. If it is saved through JdbcDAO with no @Table, it maps to table
 * "attach" and receives a fresh UUID id.
 */
package com.welmevex.attach.model;

public class Attach {

	private String id;
	private String objname;
	private String path;
	private String createtime;
	private int isDelete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjname() {
		return objname;
	}

	public void setObjname(String objname) {
		this.objname = objname;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

}
