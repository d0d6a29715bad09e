/*
 * Plain bean for a named node tied to a pipeId, with nodeType, position and isDelete ints, all
 * exposed through getters and setters.
 */
package com.welmevex.workflow.model;

public class NodeInfo {

	private String id;
	private String objname;
	/**
	 * The String pipeId key is the same one that Export and Workflow carry.
	 */
	private String pipeId;
	/**
	 * The bean gives no meaning to its values, and it is 0 when unset.
	 */
	private int nodeType;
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

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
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
