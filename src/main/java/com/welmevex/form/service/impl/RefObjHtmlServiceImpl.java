/*
 * Renders a reference-object field as the inherited browser markup, handing getBrowserHtml the URL
 * prefix refobj/browser.do?id=. getInstance returns one shared static instance.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;

public class RefObjHtmlServiceImpl extends AbsFieldHtmlService {
	/** 单例对象 */
	private static FieldHtmlService impl = new RefObjHtmlServiceImpl();
	
	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		return getBrowserHtml(data, "refobj/browser.do?id=");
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
