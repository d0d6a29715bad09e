/*
 * Matches URLs against patterns compiled once into opaque objects.
 */
package com.welmevex.security.util;

public interface UrlMatcher {
	Object compile(String path);

	boolean pathMatchesUrl(Object compiledPath, String url);

	String getUniversalMatchPattern();

	boolean requiresLowerCaseUrl();
}
