/*
 * Integer codes stored as a node's nodeType: start, active and end.
 */
package com.welmevex.workflow.model;

public class NodeType {
	/**开始结点*/
	public static final int START=0;
	/**活动结点*/
	public static final int ACTIVE=1;
	/**结束结点*/
	public static final int END=2;
}
