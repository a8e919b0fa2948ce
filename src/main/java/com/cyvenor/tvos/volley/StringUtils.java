/*
 * Static string checks for emptiness and for ASCII digits.
 */
package com.cyvenor.tvos.volley;

public class StringUtils {

	/**
	 * Returns true only for null or ""; whitespace such as " " counts as not empty. isStringEmpty
	 * below behaves the same way.
	 */
	public static boolean equalsNull(final String urlString) {
		if (urlString == null || "".equals(urlString)) {
			return true;
		}
		return false;
	}

	public static boolean isStringEmpty(final String urlString) {
		if (null == urlString || "".equals(urlString)) {
			return true;
		}
		return false;
	}

	/**
	 * Scans from the last character to the first and accepts only codes 48 to 57 ('0' to '9').
	 * "12a" fails on 'a' first, "" returns true and null throws NullPointerException.
	 */
	public static boolean isDigit(final String userid) {
		final int size = userid.length();
		for (int j = size; --j >= 0;) {
			final int chr = userid.charAt(j);

			if ((chr < 48) || (chr > 57)) {
				return false;
			}
		}

		return true;
	}

}
