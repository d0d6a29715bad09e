/*
 * Renders a datetime field just as the date field is rendered, except that WdatePicker gets a
 * 'yyyy-MM-dd HH:mm:ss' format so a time of day is picked too. READONLY layout fields get the
 * input without the click handler.
 */
package com.welmevex.form.service.impl;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.model.FormLayoutFieldType;
import com.welmevex.form.service.AbsFieldHtmlService;
import com.welmevex.form.service.FieldHtmlService;
import com.welmevex.utils.StringUtils;

public class DatetimeHtmlServiceImpl  extends  AbsFieldHtmlService {

	private static FieldHtmlService service = new DatetimeHtmlServiceImpl();
	@Override
	public String getAddOrEditHtml(FieldHtmlData data) {
		String commonAttr = getCommonAttributes(data,"Wdate");
		String value = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));
		// This format gives 19-character values, which fit the length-19 VARCHAR that
		// FieldInfoServiceImpl requests for DATETIME fields.
		String datePicker = " onClick=\"WdatePicker({isShowWeek:true,dateFmt:'yyyy-MM-dd HH:mm:ss'})\" ";
		if(FormLayoutFieldType.READONLY.equals(data.getFormLayoutField().getFormLayoutFieldType())){
			datePicker = "";
		}
		return "<input readonly=\"readonly\" "+commonAttr+" type=\"text\" "+datePicker+" value=\""+value+"\"  />";
	}

	
	public static FieldHtmlService getInstance() {
		return service;
	}

}
