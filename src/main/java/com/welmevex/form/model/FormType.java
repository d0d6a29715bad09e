/*
 * String constants naming the two form kinds, virtuality and entity.
 */
package com.welmevex.form.model;

/*
 * 表单类型
 * */
public class FormType {
	public static final String VIRTUALITY="virtuality";
	public static final String ENTITY="entity";

}
