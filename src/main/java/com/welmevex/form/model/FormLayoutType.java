/*
 * String constants naming layout kinds, one for viewing, one for editing.
 */
package com.welmevex.form.model;

/**
 * 表单布局类型
 * */
public class FormLayoutType {
	public static final String SHOW="show";//查看类型
	public static final String EDIT="edit";//编辑类型
}
