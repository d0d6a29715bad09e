/*
 * Contract for entity CRUD by id, implemented over a DAO by AbsBaseService.
 */
package com.welmevex.service;

import java.io.Serializable;

public interface BaseService {

	Serializable save(Object entity);

	boolean update(Object entity);

	boolean delete(Serializable id);

	<T> T getById(Serializable id);

	boolean deleteByIds(Serializable[] ids);
}
