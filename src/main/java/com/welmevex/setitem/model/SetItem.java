/*
 * Plain bean with a String id, name, idName, value and typeId, plus two int fields. Getters and
 * setters expose every field as a bean property, so WebUtils can fill it from matching request
 * parameters.
 */
package com.welmevex.setitem.model;

public class SetItem {

	private String id;
	private String objname;
	private String idName;
	/**
	 * The value is held as text whatever it represents, and callers convert it.
	 */
	private String objvalue;
	private String typeId;
	/**
	 * The int fields default to 0 when never set.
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

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getObjvalue() {
		return objvalue;
	}

	public void setObjvalue(String objvalue) {
		this.objvalue = objvalue;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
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
