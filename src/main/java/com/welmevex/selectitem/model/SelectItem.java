/*
 * Plain bean mapped by the Table annotation to selectitem. Each private field has a getter and a
 * setter, so WebUtils.requestToBean can fill the bean from request parameters of the same name.
 * Here it serves as the search filter for the picker page.
 */
package com.welmevex.selectitem.model;

import com.welmevex.dao.Table;

@Table(name = "selectitem")
public class SelectItem {

	private String id;
	private String objname;
	private String objdesc;
	private String idName;
	private String typeId;
	/**
	 * The parent reference is kept as a String id, like id itself.
	 */
	private String pid;
	/**
	 * The int fields start at 0 and stay 0 when requestToBean finds no matching parameter.
	 */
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

	public String getObjdesc() {
		return objdesc;
	}

	public void setObjdesc(String objdesc) {
		this.objdesc = objdesc;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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
