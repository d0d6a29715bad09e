/*
 * Renders a select-item field as the inherited browser markup, with the field's current value
 * carried in the URL as selectedIds. getInstance returns one shared static instance.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;
import com.welmevex.utils.StringUtils;

public class SelectitemHtmlServiceImpl extends AbsFieldHtmlService {
	/** 单例对象 */
	private static FieldHtmlService impl = new SelectitemHtmlServiceImpl();
	
	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		// The value is trimmed and escaped before it is joined into the query string. The prefix
		// ends with pid=, as the refobj renderer's prefix ends with id=.
		String val = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));
		return getBrowserHtml(data, "selectitem/selectList.do?selectedIds="+val+"&pid=");
	}

	/**
	 * 获取本类的单例对象
	 * 
	 * @return 本类的单例对象
	 */
	public static FieldHtmlService getInstance(){
		return impl;
	}
}
