/*
 * User service that adds lookup of a user by login name.
 */
package com.welmevex.security.service;

import com.welmevex.security.model.User;
import com.welmevex.service.BaseService;

public interface UserService extends BaseService {

	public User getByUserName(String username);

}
