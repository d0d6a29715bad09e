/*
 * Menu service contract: the base CRUD operations plus a lookup of a menu's child menus by parent
 * id.
 */
package com.welmevex.menu.service;

import com.welmevex.menu.model.Menu;
import com.welmevex.service.BaseService;

import java.io.Serializable;
import java.util.List;

public interface MenuService extends BaseService {
	/**根据Pid获取子类
	 */
	public List<Menu> getByPid(Serializable pid);
}
