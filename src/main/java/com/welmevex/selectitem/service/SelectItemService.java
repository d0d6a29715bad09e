/*
 * Service for tree-structured select items with paging, bulk save or update, guarded deletion,
 * child lookup and lookup by idName.
 */
package com.welmevex.selectitem.service;

import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.List;

public interface SelectItemService extends BaseService {

	public IPage getPageBean(int currentPage, int pageSize, SelectItem s);

	public void batchUpdate(List<SelectItem> list);

	public boolean deleteByIds(String[] ids);

	public List<SelectItem> getByPid(String pid);

	public SelectItem getByIdName(String idName);

}
