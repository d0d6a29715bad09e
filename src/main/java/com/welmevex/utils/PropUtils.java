/*
 * Loads a properties file from a file-system path, reading it as UTF-8 text.
 */
package com.welmevex.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropUtils {

	public static Properties getProperties(String path) {
		Properties p = new Properties();
		// The path is URL-decoded first, so "%20" and "+" both become spaces before the file is
		// opened.
		try (InputStream in = new FileInputStream(URLDecoder.decode(path, "UTF-8"))) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A missing or unreadable file becomes an unchecked exception that keeps the cause.
			throw new IllegalStateException("无法读取" + path, e);
		}
		return p;
	}
}
