/*
 * A checked exception that the CheckParamsUtil checks throw when a required key is absent; it
 * carries only a message.
 */
package com.cyvenor.mui.data.sdk.core.exception;

public class CheckParamsException extends Exception {

	public CheckParamsException(String message) {
		super(message);
	}
}
