/*
 * Service contract that adds paged listing of form definitions, filtered by a FormInfo, to
 * BaseService.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FormInfo;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

public interface FormInfoService extends BaseService{

	/**
	 * 分页查询表单实体列表
	 * 
	 * */
	IPage getPageBean(int currentPage,int pageSize,FormInfo formInfo);
}
