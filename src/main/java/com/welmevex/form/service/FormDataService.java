/*
 * Service contract that saves or updates form data given as JSON for a layout, returning a
 * Serializable.
 */
package com.welmevex.form.service;

import com.welmevex.service.BaseService;

import java.io.Serializable;

public interface FormDataService extends BaseService{

	/**
	 * 保存或修改表单数据
	 * 
	 * 
	 * */
	Serializable saveOrUpdateFormData(Serializable formLayoutId,String jsonData,
			Serializable formDataId);

}
