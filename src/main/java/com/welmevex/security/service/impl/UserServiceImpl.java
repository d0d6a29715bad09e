/*
 * User service bound to the User entity that looks up one non-deleted user by username through the
 * dataService bean.
 */
package com.welmevex.security.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.security.model.User;
import com.welmevex.security.service.UserService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.NumberUtils;
import com.welmevex.web.BaseContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;

public class UserServiceImpl extends BaseServiceImpl implements UserService {
	
	@Override
	protected Class<?> getEntityClass() {
		return User.class;
	}

	@Override
	public User getByUserName(String username) {
		// Reads raw rows from the dataService bean instead of mapping entities, because User has
		// no no-argument constructor. Only the first match is used, with an empty authority list;
		// a missing isDelete or isClose value falls back to 0, which means enabled and not locked.
		QueryModel m = new SqlQueryModel(tableName).addCondition("isdelete=0",
				new Object[] {}).addCondition("username=?",
				new Object[] { username });
		List<Map<String, Object>> list = ((IDataService) BaseContext.getBean("dataService")).getMapList(m.getSql(), m.getParams());
		if (list.size() > 0) {
			Map<String, Object> r = list.get(0);
			return new User((String) r.get("id"), username, (String) r.get("password"), new ArrayList<GrantedAuthority>(),
					NumberUtils.objToInt(r.get("isDelete"), 0), NumberUtils.objToInt(r.get("isClose"), 0), (String) r.get("objId"));
		}
		// Null here is what makes UserDetailService throw UsernameNotFoundException.
		return null;
	}
	
}
