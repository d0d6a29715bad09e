/*
 * Select item service that stores idName in lower case so lookups by idName ignore case. A paged
 * search selects top-level items or the children of a given pid. Bulk saves decide between insert
 * and update per item. Deletion refuses the whole batch if any id still has children.
 */
package com.welmevex.selectitem.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.selectitem.model.SelectItem;
import com.welmevex.selectitem.service.SelectItemService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SelectItemServiceImpl extends BaseServiceImpl implements
		SelectItemService {

	@Override
	public Serializable save(Object object) {
		if (object == null) {
			return null;
		}
		SelectItem s = (SelectItem) object;
		// Lower-casing on write is what lets getByIdName match after it lower-cases its own
		// argument.
		if (StringUtils.isNotEmpty(s.getIdName())) {
			s.setIdName(StringUtils.toLowerCase(s.getIdName()));
		}
		return super.save(object);
	}

	@Override
	public boolean update(Object object) {
		if (object == null) {
			return false;
		}
		SelectItem s = (SelectItem) object;
		if (StringUtils.isNotEmpty(s.getIdName())) {
			s.setIdName(StringUtils.toLowerCase(s.getIdName()));
		}
		return super.update(object);
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, SelectItem s) {
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(s.getObjname()),
						"objname like ?", new Object[] { "%" + s.getObjname()
								+ "%" })
				.addCondition(StringUtils.isNotEmpty(s.getObjdesc()),
						"objdesc like ?",
						new Object[] { "%" + s.getObjdesc() + "%" })
				.addCondition(StringUtils.isNotEmpty(s.getTypeId()),
						"typeId=?", new Object[] { s.getTypeId() })
				.addCondition(StringUtils.isNotEmpty(s.getPid()), "pid=?",
						new Object[] { s.getPid() })
				.addCondition(StringUtils.isEmpty(s.getPid()), "pid is null",
						new Object[] {}).addCondition("isDelete=?",
						new Object[] { 0 }).addOrderBy("position", true);
		IPage page = this.getPageBean(currentPage, pageSize, m);
		return page;
	}

	@Override
	public void batchUpdate(List<SelectItem> list) {
		// An item without an id is inserted only if it has an objname, so blank rows are skipped;
		// an item with an id is always updated.
		for (SelectItem s : list) {
			if (StringUtils.isEmpty(s.getId())) {
				if (StringUtils.isNotEmpty(s.getObjname())) {
					this.save(s);
				}
			} else {
				this.update(s);
			}
		}
	}

	private boolean hasChildren(String pid) {
		// Any child row counts, including rows flagged as deleted, since there is no isdelete
		// filter.
		String sql = "select id from " + tableName + " where pid=?";
		List<SelectItem> list = this.getList(sql, new Object[] { pid });
		return list.size() > 0;
	}

	@Override
	public boolean deleteByIds(String[] ids) {
		// Every id is checked before anything is deleted, so deletion is all or nothing. An empty
		// array deletes nothing and returns true.
		boolean canDel = true;
		for (String id : ids) {
			if (hasChildren(id)) {
				canDel = false;
				break;
			}
		}
		if (canDel) {
			for (String id : ids) {
				this.delete(id);
			}
			return true;
		}
		return false;
	}

	@Override
	public List<SelectItem> getByPid(String pid) {
		String sql = "select * from " + tableName
				+ " where pid=? and isdelete=0 order by position asc";
		List<SelectItem> list = this.getList(sql, new Object[] { pid });
		return list;
	}

	@Override
	public SelectItem getByIdName(String idName) {
		// Several live rows with the same idName return the one with the lowest position.
		String sql = "select * from " + tableName
				+ " where idName=? and isdelete=0 order by position asc";
		List<SelectItem> list = this.getList(sql, new Object[] { StringUtils
				.toLowerCase(idName) });
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	protected Class<?> getEntityClass() {
		return SelectItem.class;
	}

}
