/*
 * Menu row with objname, pid, url and cls text and int fields isExpand, position and isDelete.
 * JdbcDAO maps it to table "menu", and the int fields read back as 0 from null columns.
 */
package com.welmevex.menu.model;

public class Menu {

	private String id;
	private String objname;
	private String pid;
	private String url;
	private String cls;
	/**
	 * A new bean inserts 0 here unless it is set, since save writes every matching column.
	 */
	private int isExpand;
	private int position;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public int getIsExpand() {
		return isExpand;
	}

	public void setIsExpand(int isExpand) {
		this.isExpand = isExpand;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

}
