/*
 * Service contract for virtuality-to-entity form relations, used by FormRelationAction: lookup by
 * virtuality form id with an int type, paged listing, and lookup of one pair by both ids.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FormRelation;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.List;

public interface FormRelationService extends BaseService{

	 List<FormRelation> getByVirtualityFormId(String virtualityFormId ,int type);
	 IPage getPageBean(int currentPage, int pageSize, FormRelation t);
	/**
	 * 
	 * 通过虚拟表单和实表表单id获取联系的实体
	 * */
	FormRelation getByFormIds(String virtualityFormId,String entityFormId);
	 
}
