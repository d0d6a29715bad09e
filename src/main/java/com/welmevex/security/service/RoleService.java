/*
 * Role service that adds a filtered, paged role listing to the base service.
 */
package com.welmevex.security.service;

import com.welmevex.security.model.Role;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

public interface RoleService extends BaseService {

	public IPage getPageBean(int currentPage, int pageSize, Role s);

}
