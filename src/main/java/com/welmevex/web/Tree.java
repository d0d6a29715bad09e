/*
 * Node model for a tree widget with id, label, icon class, open or closed state, a free attribute
 * map and child nodes. AbsTreeService copies the source row into the attributes and builds the
 * children.
 */
package com.welmevex.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tree {

	private String id;
	private String text;
	private String iconCls;
	/**
	 * Nodes start "open", and AbsTreeService switches nodes that have children to "closed".
	 */
	private String state = "open";
	private String type;
	/**
	 * There is no setter, so callers fill the returned map in place.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();
	/**
	 * Starts empty, and getByPid alone leaves it empty. recurseTree replaces it through
	 * setChildren.
	 */
	private List<Tree> children = new ArrayList<Tree>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public List<Tree> getChildren() {
		return children;
	}

	public void setChildren(List<Tree> children) {
		this.children = children;
	}

	/**
	 * 菜单的链接地址
	 */
	public String getUrl() {
		// Returns null when the "url" key is absent. A non-String value throws ClassCastException.
		return (String) attributes.get("url");
	}
}
