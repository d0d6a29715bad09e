/*
 * Renders a file field for add or edit forms by delegating to the base class's getFileHtml with
 * false. getInstance returns one shared instance.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;

public class FileHtmlServiceImpl  extends  AbsFieldHtmlService {

	private static FieldHtmlService service = new FileHtmlServiceImpl();
	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		return getFileHtml(data,false);
	}
	
	public static FieldHtmlService getInstance() {
		return service;
	}

}
