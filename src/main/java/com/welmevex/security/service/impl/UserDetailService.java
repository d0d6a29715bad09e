/*
 * Spring Security account lookup that checks two built-in accounts from Config before falling back
 * to the user table. The user service is resolved lazily on the first call unless set through the
 * setter.
 */
package com.welmevex.security.service.impl;

import com.welmevex.config.Config;
import com.welmevex.security.model.RoleType;
import com.welmevex.security.service.UserService;
import com.welmevex.utils.SingletonUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class UserDetailService implements UserDetailsService {

	private UserService userService;

	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException {
		// The lookup falls back to the singleton only when nothing was injected, so an injected
		// service is kept.
		if (this.userService == null) {
			this.userService = (UserService) SingletonUtils
					.getSingleton("com.welmevex.security.service.impl.UserServiceImpl");
		}
		// The database lookup runs before the built-in checks, even for the configured accounts.
		User u = this.userService.getByUserName(username);
		Collection<GrantedAuthority> auths = new ArrayList<GrantedAuthority>();
		// built-in accounts from the configuration take precedence over stored users
		if (username.equals(Config.get("admin.username"))) {
			// The built-in account gets exactly one authority and its password from Config, with
			// all status flags set to true.
			auths.add(new SimpleGrantedAuthority(RoleType.ROLE_ADMIN.getType()));
			User user = new User(
					username, Config.get("admin.password"), true, true, true,
					true, auths);
			return user;
		}else if (username.equals(Config.get("user.username"))) {
			auths.add(new SimpleGrantedAuthority(RoleType.ROLE_USER.getType()));
			User user = new User(
					username, Config.get("user.password"), true, true, true,
					true, auths);
			return user;
		}
		// Unknown names fail here, which Spring Security reports as a bad login.
		if (u == null) {
			throw new UsernameNotFoundException(username);
		}
		// A stored user comes back with whatever authorities and flags UserServiceImpl built from
		// its row.
		return u;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

}
