/*
 * Binds servlet request parameters onto beans by property name. Each string value is passed to
 * JdbcDAO.convert together with the property's type. It also reads the client address, preferring
 * the forwarding header.
 */
package com.welmevex.web;

import com.welmevex.dao.jdbc.impl.JdbcDAO;
import com.welmevex.utils.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class WebUtils {

	public static <T> T requestToBean(HttpServletRequest req, Class<T> clazz) {
		// BeanUtils.instantiateClass needs a usable no-argument constructor.
		return requestToBean(BeanUtils.instantiateClass(clazz), req);
	}

	/**
	 * 把同名的请求参数写到bean的属性上
	 */
	public static <T> T requestToBean(T bean, HttpServletRequest req) {
		BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		for (PropertyDescriptor pd : bw.getPropertyDescriptors()) {
			String value = req.getParameter(pd.getName());
			// Only properties that have a setter and a parameter present are written. Absent
			// parameters keep the bean's defaults, and the setter-less "class" property is
			// skipped.
			if (pd.getWriteMethod() != null && value != null) {
				bw.setPropertyValue(pd.getName(), JdbcDAO.convert(value, pd.getPropertyType()));
			}
		}
		return bean;
	}

	/**
	 * 重复的参数：第i个值写到第i个bean上
	 */
	public static <T> List<T> requestToBeanList(HttpServletRequest req, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(clazz)) {
			String[] values = req.getParameterValues(pd.getName());
			// The setter and null checks sit in the loop condition, so a property with no values
			// or no setter adds nothing.
			for (int i = 0; pd.getWriteMethod() != null && values != null && i < values.length; i++) {
				// Beans are created lazily, so the list grows to the longest value array. For
				// example, id sent twice and objname sent three times gives 3 beans, and the third
				// has no id.
				if (list.size() <= i) {
					list.add(BeanUtils.instantiateClass(clazz));
				}
				PropertyAccessorFactory.forBeanPropertyAccess(list.get(i)).setPropertyValue(pd.getName(),
						JdbcDAO.convert(values[i], pd.getPropertyType()));
			}
		}
		return list;
	}

	public static String getRemoteAddr(HttpServletRequest req) {
		String ip = req.getHeader("X-Forwarded-For");
		if (StringUtils.isNotEmpty(ip)) {
			// Takes the first entry of a comma-separated header, so "a, b" gives "a". Without the
			// header, it uses the connection's remote address.
			return ip.split(",")[0].trim();
		}
		return req.getRemoteAddr();
	}
}
