/*
 * Two role constants, each of whose type string is just its constant name.
 */
package com.welmevex.security.model;

public enum RoleType {
	ROLE_ADMIN, ROLE_USER;

	public String getType() {
		return name();
	}
}
