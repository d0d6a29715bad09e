/*
 * Renders a time-of-day field as a text input that opens the WdatePicker widget in HH:mm:ss format
 * when clicked. getInstance returns one shared static instance.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.model.FormLayoutFieldType;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;
import com.welmevex.utils.StringUtils;

public class TimeHtmlServiceImpl extends AbsFieldHtmlService {
	/** 单例对象 */
	private static FieldHtmlService service = new TimeHtmlServiceImpl();
	
	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		String commonAttr = getCommonAttributes(data, "Wdate");
		String value = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));
		// The input carries readonly markup on every render, so the picker handler is its only
		// means of entry. When the layout field type is READONLY, the onClick handler is dropped
		// as well, and nothing on the page can change the value.
		String datePicker = " onClick=\"WdatePicker({isShowWeek:true,dateFmt:'HH:mm:ss'})\" ";
		if(FormLayoutFieldType.READONLY.equals(data.getFormLayoutField().getFormLayoutFieldType())){
			datePicker = "";
		}
		return "<input readonly=\"readonly\" " + commonAttr +" type=\"text\" value=\"" + value + "\" "+datePicker+" />";
	}
	
	/**
	 * 获取本类的单例对象
	 * 
	 * @return 本类的单例对象
	 */
	public static FieldHtmlService getInstance(){
		return service;
	}
}
