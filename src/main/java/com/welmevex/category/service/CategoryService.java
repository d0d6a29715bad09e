/*
 * Category service that adds a lookup of the categories whose pid equals a given id.
 */
package com.welmevex.category.service;

import com.welmevex.category.model.Category;
import com.welmevex.service.BaseService;

import java.io.Serializable;
import java.util.List;

public interface CategoryService extends BaseService {

	List<Category> getByPid(Serializable pid);



}
