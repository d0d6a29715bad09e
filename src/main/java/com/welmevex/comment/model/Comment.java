/*
 * Row bound to table "comments" through @Table, which SqlUtils.getTableName prefers over the class
 * name. JdbcDAO writes only properties whose names match table columns, so childList does not
 * reach the insert or update. When read back, the int and long fields become 0 for null or empty
 * column values.
 */
package com.welmevex.comment.model;

import com.welmevex.dao.Table;

import java.util.List;

@Table(name = "comments")
public class Comment {

	/**
	 * JdbcDAO.save overwrites this with a new UUID and returns it, so a value set before saving is
	 * lost.
	 */
	private String id;
	private String content;
	private String pid;
	private String objId;
	private String type;
	private String creator;
	private String creatorName;
	private String toUserId;
	private String toUserName;
	private String createtime;
	/**
	 * A numeric field separate from the text createtime; this class does not keep the two in step.
	 */
	private long createtimestamp;
	private int isDelete;
	// 子评论，不是表的列
	private List<Comment> childList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public long getCreatetimestamp() {
		return createtimestamp;
	}

	public void setCreatetimestamp(long createtimestamp) {
		this.createtimestamp = createtimestamp;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public List<Comment> getChildList() {
		return childList;
	}

	public void setChildList(List<Comment> childList) {
		this.childList = childList;
	}

}
