/*
 * Org row with objname, pid, idpath and namepath text and an int delete flag; JdbcDAO resolves its
 * table as "org".
 */
package com.welmevex.org.model;

public class Org {

	private String id;
	private String objname;
	private String pid;
	/**
	 * Plain strings; this class does not keep idpath or namepath consistent with pid.
	 */
	private String idpath;
	private String namepath;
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

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getIdpath() {
		return idpath;
	}

	public void setIdpath(String idpath) {
		this.idpath = idpath;
	}

	public String getNamepath() {
		return namepath;
	}

	public void setNamepath(String namepath) {
		this.namepath = namepath;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

}
