/*
 * Contract for reading parent-linked records as Tree nodes, either one level or whole subtrees.
 */
package com.welmevex.service;

import com.welmevex.web.Tree;

import java.io.Serializable;
import java.util.List;

public interface TreeService {

	List<Tree> getRoot();

	List<Tree> getByPid(Serializable pid);

	/**
	 * pid 下的整棵子树
	 */
	List<Tree> recurseTree(Serializable pid);
}
