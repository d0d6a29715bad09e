/*
 * Reads a bean property by name through its getter, found with Spring's property-descriptor
 * lookup.
 */
package com.welmevex.utils;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanUtils;

public class ReflectUtils {

	public static Object getFieldValue(Object object, String name) {
		PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(object.getClass(), name);
		try {
			return pd.getReadMethod().invoke(object);
		} catch (ReflectiveOperationException e) {
			// Access failures and exceptions thrown by the getter are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
