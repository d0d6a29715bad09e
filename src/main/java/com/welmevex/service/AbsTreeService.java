/*
 * Turns the child rows a subclass returns for a parent id into Tree nodes. getRoot starts from a
 * null pid, getByPid builds one level, and recurseTree repeats that level by level down the
 * subtree.
 */
package com.welmevex.service;

import com.welmevex.utils.StringUtils;
import com.welmevex.web.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbsTreeService implements TreeService {

	public abstract List<Map<String, Object>> getChildrenMapList(Serializable pid);

	public List<Tree> getRoot() {
		return getByPid(null);
	}

	public List<Tree> getByPid(Serializable pid) {
		List<Tree> list = new ArrayList<Tree>();
		for (Map<String, Object> map : getChildrenMapList(pid)) {
			Tree t = new Tree();
			// A row without an "id" key gets id "", because StringUtils.trim maps null to "".
			t.setId(StringUtils.trim(map.get("id")));
			t.setText(StringUtils.trim(map.get("text")));
			t.setIconCls(StringUtils.trim(map.get("iconCls")));
			t.getAttributes().putAll(map);
			// An extra lookup per node marks nodes that have children as "closed", and leaves show
			// the default "open".
			if (getChildrenMapList(t.getId()).size() > 0) {
				t.setState("closed");
			}
			list.add(t);
		}
		return list;
	}

	public List<Tree> recurseTree(Serializable pid) {
		List<Tree> list = getByPid(pid);
		for (Tree t : list) {
			// Recursion stops only where getByPid returns an empty list.
			t.setChildren(recurseTree(t.getId()));
		}
		return list;
	}
}
