/*
 * Plain bean pairing an id with a pipeId, the same String key that Export and NodeInfo carry.
 */
package com.welmevex.workflow.model;

public class Workflow {

	private String id;
	private String pipeId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPipeId() {
		return pipeId;
	}

	public void setPipeId(String pipeId) {
		this.pipeId = pipeId;
	}

}
