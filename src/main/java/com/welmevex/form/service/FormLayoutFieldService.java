/*
 * Service contract for the fields placed in a form layout. It covers paged lookup by layout id
 * filtered by a FieldInfo, batch update and batch save-or-update returning success flags, and
 * lookup of one entry by layout and field id. It also stores a formula string by id.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormLayoutField;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

public interface FormLayoutFieldService  extends BaseService{
	/**
	 * 通过 layoutId 获取布局field实体
	 * **/
	IPage getByLayoutId(int currentPage, int pageSize,
			String layoutId, FieldInfo fieldInfo);
	
	/**
	 *批量修改 
	 *
	 **/
	boolean batchUpdate(List<FormLayoutField> list);
	
	/**
	 * 保存表单布局
	 * @param layoutId 布局id
	 * **/
	boolean batchSaveOrUpdate(List<FormLayoutField> list,Serializable layoutId);
	
	/**
	 * 通过布局id 和field_id
	 * 获取唯一的FormLayoutField
	 * */
	FormLayoutField getById(Serializable layoutId,Serializable fieldId);
	
          void saveFormula(String id,String formula);
}
