/*
 * Spring Security user mapped to t_user that also carries the row id, delete and close flags and
 * an objId.
 */
package com.welmevex.security.model;

import com.welmevex.dao.Table;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;

@Table(name = "t_user")
public class User extends org.springframework.security.core.userdetails.User {

	private static final long serialVersionUID = 1L;

	private String id;

	private int isDelete;

	private int isClose;

	private String objId;

	/**
	 * isDelete 0 makes the account enabled and isClose 0 makes it non-locked; a 1 in either
	 * disables or locks it. The setters below only change the fields, so the enabled and locked
	 * state seen by Spring Security stays as it was at construction.
	 */
	public User(String id, String username, String password,
			Collection<? extends GrantedAuthority> authorities, int isDelete,
			int isClose, String objId) {
		super(username, password, isDelete == 0, true, true, isClose == 0,
				authorities);
		this.id = id;
		this.isDelete = isDelete;
		this.isClose = isClose;
		this.objId = objId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

}
