/*
 * String constants for how a layout treats a field; AbsFieldHtmlService.getHtml dispatches on
 * these values.
 */
package com.welmevex.form.model;

public class FormLayoutFieldType {
	
	//只读
   public static final String READONLY="readonly";
   //编辑
   public static final String EDITABLE="editable";
   //隐藏
   public static final String HIDDEN="hidden";
 //展现
   public static final String SHOW="show";
   //必须输入
   public static final String MUST_ENTER="must_enter";

}
