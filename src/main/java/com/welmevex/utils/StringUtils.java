/*
 * Null-tolerant string helpers that work on the toString of any object.
 */
package com.welmevex.utils;

import org.springframework.web.util.HtmlUtils;

public class StringUtils {

	public static boolean isEmpty(Object o) {
		// Whitespace-only input such as "  " counts as empty.
		return o == null || o.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	public static String trim(Object o) {
		// Never returns null. NumberUtils relies on "" failing to parse so that it returns its
		// default.
		return o == null ? "" : o.toString().trim();
	}

	public static String toLowerCase(String s) {
		return s == null ? null : s.toLowerCase();
	}

	public static String escapeHtml(String s) {
		return HtmlUtils.htmlEscape(s, "UTF-8");
	}
}
