/*
 * Parses the trimmed string form of any object and returns the given default on null, blank or
 * malformed input. For ints, values outside the int range also give the default.
 */
package com.welmevex.utils;

public class NumberUtils {

	public static int objToInt(Object o, int defaultValue) {
		try {
			return Integer.parseInt(StringUtils.trim(o));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double objToDouble(Object o, double defaultValue) {
		try {
			return Double.parseDouble(StringUtils.trim(o));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
