/*
 * Category service built on BaseServiceImpl, with Category as its entity class.
 */
package com.welmevex.category.service.impl;

import com.welmevex.category.model.Category;
import com.welmevex.category.service.CategoryService;
import com.welmevex.service.impl.BaseServiceImpl;

import java.io.Serializable;
import java.util.List;

public class CategoryServiceImpl extends BaseServiceImpl implements CategoryService {

	@Override
	protected Class<?> getEntityClass() {
		return Category.class;
	}

	@Override
	public List<Category> getByPid(Serializable pid) {
		// Children are matched on pid through a bound parameter, and rows flagged isdelete are
		// left out.
		String sql = "select * from " + tableName + " where pid=? and isdelete=0 ";
		List<Category> list = getList(sql, new Object[] { pid });
		return list;
	}

}
