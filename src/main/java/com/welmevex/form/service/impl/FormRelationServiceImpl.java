/*
 * Queries and deletes rows of the form-relation table through the dao and tableName inherited from
 * BaseServiceImpl, and getEntityClass tells the base class which model type the rows map to. Each
 * lookup builds a SqlQueryModel. Where addCondition takes a flag, the condition is added only when
 * that flag is true, so an empty id or a type of -1 widens the query instead of filtering it.
 */
package com.welmevex.form.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FormRelationService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class FormRelationServiceImpl extends BaseServiceImpl implements
		FormRelationService {

	@Override
	public List<FormRelation> getByVirtualityFormId(String virtualityFormId,int type) {

		// Either filter can drop out: getByVirtualityFormId("", -1) adds no condition and lists
		// every row. Rows are ordered by isMainForm first and then by position.
		QueryModel qm = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(virtualityFormId),
						"virtualityFormId=?", new Object[]{virtualityFormId})
				.addCondition(type != -1,
						"isMainForm=?", new Object[]{type})
		.addOrderBy("isMainForm", false).addOrderBy("position", true);
		List<FormRelation> list = (List<FormRelation>) dao.getList(
				this.getEntityClass(), qm);
		return list;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, FormRelation fr) {
		// Only the virtualityFormId filter is optional, so an empty id pages over the whole table.
		// fr itself must not be null, because its getter is called.
		QueryModel qm = new SqlQueryModel(tableName).addOrderBy("position", true)
				.addCondition(StringUtils.isNotEmpty(fr.getVirtualityFormId()),
						"virtualityFormId=?", new Object[]{fr.getVirtualityFormId()});
		IPage page = dao.getPageBean(this.getEntityClass(), currentPage,
				pageSize, qm);
		return page;
	}

	@Override
	public boolean deleteByIds(Serializable[] ids) {
		// Ids are deleted one at a time through the base delete. The method returns true in every
		// case, and an exception from any delete ends the loop partway.
		for (Serializable id : ids) {
			super.delete(id);
		}
		return true;
	}

	@Override
	public FormRelation getByFormIds(String virtualityFormId, String entityFormId) {
		// Both conditions are always added here, unlike in the other queries. Only the first
		// matching row is returned, and null when none matches.
		QueryModel qm = new SqlQueryModel(tableName)
				.addCondition("virtualityFormId=?", new Object[]{virtualityFormId})
				.addCondition("entityFormId=?", new Object[]{entityFormId});
		List<FormRelation> list = (List<FormRelation>) dao.getList(this.getEntityClass(), qm);
		if(list.size()>0){
			return list.get(0);
		} else{
			return null;
		}
	}
	@Override
	protected Class<?> getEntityClass() {
		return FormRelation.class;
	}
}
