/*
 * Base for table-backed services: construction fetches the jdbcDAO bean from BaseContext, so the
 * Spring context must be ready, and derives tableName from getEntityClass().
 */
package com.welmevex.service.impl;

import com.welmevex.dao.DAO;
import com.welmevex.dao.SqlUtils;
import com.welmevex.service.AbsBaseService;
import com.welmevex.service.BaseService;
import com.welmevex.web.BaseContext;

@SuppressWarnings("unchecked")
public abstract class BaseServiceImpl extends AbsBaseService implements
		BaseService {

    // 表名
	protected String tableName;

	public BaseServiceImpl() {
		dao=(DAO)BaseContext.getBean("jdbcDAO");
		
		tableName = SqlUtils.getTableName(getEntityClass());
	}

}
