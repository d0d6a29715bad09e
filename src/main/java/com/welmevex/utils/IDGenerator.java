/*
 * Random UUID returned as 32 hex characters with the dashes removed.
 */
package com.welmevex.utils;

import java.util.UUID;

public class IDGenerator {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
