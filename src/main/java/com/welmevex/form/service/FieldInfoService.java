/*
 * Service contract for field definitions: paged querying filtered by a FieldInfo, and loading a
 * form's fields with isAsc choosing the sort direction.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FieldInfo;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.List;

public interface FieldInfoService extends BaseService{

	IPage getPageBean(int currentPage,int pageSize,FieldInfo fieldInfo);

	
	/**
	 * 通过表单id获取字段信息
	 * */
	List<FieldInfo> getByFormId(String formId, boolean isAsc);
}
