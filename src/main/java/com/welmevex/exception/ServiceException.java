/*
 * Unchecked, message-only exception, so methods can throw it without declaring it.
 */
package com.welmevex.exception;

public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
