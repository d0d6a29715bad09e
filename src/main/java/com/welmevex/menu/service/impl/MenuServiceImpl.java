/*
 * Binds the generic base service to the Menu entity and adds a child-menu query, written as raw
 * SQL against the inherited table name.
 */
package com.welmevex.menu.service.impl;

import com.welmevex.menu.model.Menu;
import com.welmevex.menu.service.MenuService;
import com.welmevex.service.impl.BaseServiceImpl;

import java.io.Serializable;
import java.util.List;

public class MenuServiceImpl extends BaseServiceImpl implements MenuService {

	
	@Override
	protected Class<?> getEntityClass() {
		return Menu.class;
	}

	@Override
	public List<Menu> getByPid(Serializable pid) {
		
		// The pid is bound as a parameter, and rows whose isdelete is not 0 are left out of the
		// result.
		String sql = "select * from "+tableName+" where pid=? and isdelete=0 ";
		List<Menu> list = getList(sql, new Object[]{pid});
		return list;
	}
}
