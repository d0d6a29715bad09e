/*
 * Plain bean holding a named link from fromNodeId to toNodeId within a pipeId. It also has a
 * creation time kept as text and two int fields, all exposed through getters and setters.
 */
package com.welmevex.workflow.model;

public class Export {

	private String id;
	private String objname;
	private String pipeId;
	private String fromNodeId;
	/**
	 * Both node references are bare String ids with no typed link to NodeInfo, so callers must
	 * match them.
	 */
	private String toNodeId;
	/**
	 * The time is stored as text, so ordering and parsing depend on the format writers use, such
	 * as yyyy-MM-dd HH:mm:ss from DateUtils.getCurrentDateTime.
	 */
	private String createtime;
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

	public String getPipeId() {
		return pipeId;
	}

	public void setPipeId(String pipeId) {
		this.pipeId = pipeId;
	}

	public String getFromNodeId() {
		return fromNodeId;
	}

	public void setFromNodeId(String fromNodeId) {
		this.fromNodeId = fromNodeId;
	}

	public String getToNodeId() {
		return toNodeId;
	}

	public void setToNodeId(String toNodeId) {
		this.toNodeId = toNodeId;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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
