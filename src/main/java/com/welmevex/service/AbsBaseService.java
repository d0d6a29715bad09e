/*
 * Generic CRUD base in which every operation delegates to the protected dao. Each call passes the
 * entity class that a subclass returns from getEntityClass, so a subclass supplies only the class
 * and the dao.
 */
package com.welmevex.service;

import com.welmevex.dao.DAO;
import com.welmevex.dao.QueryModel;
import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbsBaseService implements BaseService {

	/**
	 * Never assigned here. A subclass must set it before any call, or each method throws
	 * NullPointerException.
	 */
	protected DAO dao;

	protected abstract Class<?> getEntityClass();

	public Serializable save(Object entity) {
		return dao.save(entity);
	}

	public boolean update(Object entity) {
		return dao.update(entity);
	}

	public boolean delete(Serializable id) {
		return dao.delete(getEntityClass(), id);
	}

	public <T> T getById(Serializable id) {
		return dao.getById(getEntityClass(), id);
	}

	public boolean deleteByIds(Serializable[] ids) {
		boolean flag = true;
		for (Serializable id : ids) {
			// delete(id) is evaluated first so that every id is attempted even after a failure.
			// The result is true only if all deletions succeed, and it is true for an empty array.
			flag = delete(id) && flag;
		}
		return flag;
	}

	protected <T> List<T> getList(String sql, Object... params) {
		return dao.getList(getEntityClass(), sql, params);
	}

	protected <T> List<T> getList(QueryModel m) {
		return (List<T>) dao.getList(getEntityClass(), m);
	}

	protected IPage getPageBean(int currentPage, int pageSize, QueryModel m) {
		return dao.getPageBean(getEntityClass(), currentPage, pageSize, m);
	}
}
