package com.welmevex.security.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.security.model.User;
import com.welmevex.security.service.UserService;
import com.welmevex.service.impl.BaseServiceImpl;

import java.util.List;

public class UserServiceImpl extends BaseServiceImpl implements UserService {
	
	@Override
	protected Class<?> getEntityClass() {
		return User.class;
	}

	@Override
	public User getByUserName(String username) {
		QueryModel m = new SqlQueryModel(tableName).addCondition("isdelete=0",
				new Object[] {}).addCondition("username=?",
				new Object[] { username });
		List<User> list = this.getList(m);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
}
