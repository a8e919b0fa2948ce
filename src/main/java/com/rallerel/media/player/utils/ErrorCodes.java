package com.rallerel.media.player.utils;

public class ErrorCodes {

	/**
	 * 判断是否可以重试
	 *
	 * @return true 可以重试，false 不需要重试
	 */
	public static boolean isRetryableError(int errorCode, int errorSubCode) {

		// Any main code from 400400 to 400499, or any sub code in 300400–300499 or 301400–301499,
		// counts as retryable; all bounds are inclusive.
		return (errorCode >= 400400 && errorCode <= 400499) || (errorSubCode >= 300400 && errorSubCode <= 300499) || (errorSubCode >= 301400 && errorSubCode <= 301499);
	}

	/**
	 * 判断是否为400410错误
	 *
	 * @return true 400410错误 false 非400410错误
	 */
	public static boolean isError400410(int errorCode) {
		return (errorCode == 400410);
	}

	/**
	 * 判断是否为400403错误
	 *
	 * @return true 400403错误 false 非400403错误
	 */
	public static boolean isError400403(int errorCode) {
		return (errorCode == 400403);
	}

}
