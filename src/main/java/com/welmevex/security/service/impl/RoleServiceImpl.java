/*
 * Role service bound to the Role entity, whose only extra work is building the filtered page
 * query.
 */
package com.welmevex.security.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.security.model.Role;
import com.welmevex.security.service.RoleService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

public class RoleServiceImpl extends BaseServiceImpl implements RoleService {

	@Override
	protected Class<?> getEntityClass() {
		return Role.class;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, Role s) {
		// Adds the objname and typeId filters only when they are non-empty and always keeps
		// isDelete=0. For example, objname "adm" becomes "objname like ?" with the parameter
		// "%adm%". Results are ordered on position before the inherited pager runs.
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(s.getObjname()),
						"objname like ?", new Object[] { "%" + s.getObjname()
								+ "%" })
				.addCondition(StringUtils.isNotEmpty(s.getTypeId()),
						"typeId=?", new Object[] { s.getTypeId() })
				.addCondition("isDelete=?", new Object[] { 0 })
				.addOrderBy("position", true);
		IPage page = this.getPageBean(currentPage, pageSize, m);
		return page;
	}

}
