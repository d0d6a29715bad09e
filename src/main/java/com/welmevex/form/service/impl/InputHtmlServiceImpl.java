/*
 * Renders a form field as a single-line text input for add and edit pages, with one shared static
 * instance handed out by getInstance.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;
import com.welmevex.utils.StringUtils;

public class InputHtmlServiceImpl extends AbsFieldHtmlService {

	/** 单例对象 */
	private static FieldHtmlService impl = new InputHtmlServiceImpl();

	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		String commonAttr = getCommonAttributes(data, null);
		// The value is trimmed and then passed through escapeHtml before it is placed inside the
		// quoted value attribute.
		String value = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));
		return "<input type=\"text\" value=\"" + value + "\" " + commonAttr
				+ " />";
	}

	/**
	 * 获取本类的单例对象
	 * 
	 * @return 本类的单例对象
	 */
	public static FieldHtmlService getInstance() {
		return impl;
	}
}
