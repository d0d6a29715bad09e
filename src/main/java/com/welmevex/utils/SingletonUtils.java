/*
 * Caches one instance per class name, created with the no-argument constructor on the first
 * request.
 */
package com.welmevex.utils;

import java.util.HashMap;
import java.util.Map;

public class SingletonUtils {

	private static Map<String, Object> instances = new HashMap<String, Object>();

	/**
	 * Synchronized so that two threads cannot create two instances for the same name. If creation
	 * fails, nothing is stored and the next call tries again.
	 */
	public static synchronized Object getSingleton(String className) {
		Object o = instances.get(className);
		if (o == null) {
			try {
				o = Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("无法创建" + className, e);
			}
			instances.put(className, o);
		}
		return o;
	}
}
