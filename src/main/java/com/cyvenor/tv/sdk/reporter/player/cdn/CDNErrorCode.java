/*
 * Builds string error codes for CDN reports by joining a fixed stage prefix (media, dispatcher or
 * cache) to a code supplied by the caller, and also holds fixed codes for known failures.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

public final class CDNErrorCode {

	public static final String OK = "200";

	// media
	public static final String MEDIA_REQ_FAIL_PREFIX = "101";
	public static final String MEDIA_REQUEST_TIMEOUT = "103000";
	public static final String MEDIA_DNS_FAILED = "103001";
	public static final String MEDIA_RESOLVE_ERROR = "102000";
	public static final String MEDIA_RETURN_ERROR = "104000";
	public static final String MEDIA_RETURN_NO_LICENSE = "105000";
	public static final String MEDIA_UNKNOWN_ERROR = "11.";

	// dispatcher
	public static final String DISPATCHER_REQ_FAIL_PREFIX = "201";
	public static final String DISPATCHER_REQUEST_TIMEOUT = "203000";
	public static final String DISPATCHER_DISPATCHER_DNS_FAILED = "203001";
	public static final String DISPATCHER_RESOLVE_ERROR = "202000";
	public static final String DISPATCHER_RETURN_ERROR = "204000";
	public static final String DISPATCHER_UNKNOWN_ERROR = "22.";

	// cache
	public static final String CACHE_PLAYER_ERROR = "3.";
	public static final String CACHE_DOWNLOAD_FIRST_FRAME_TIMEOUT = "302000";
	public static final String CACHE_DOWNLOAD_TIMEOUT = "303000";
	public static final String CACHE_DNS_FAILED = "303001";
	public static final String CACHE_UNKNOWN_ERROR = "33.";

	/**
	 * Plain concatenation: "5" gives "11.5", and a null errCode gives "11.null".
	 */
	public static final String getMediaUnknownError(String errCode) {
		return MEDIA_UNKNOWN_ERROR + errCode;
	}

	/**
	 * Joins in the same way as the media variant but with the "22." prefix, so "7" gives "22.7".
	 */
	public static String getDispatcherUnknownError(String errCode) {
		return DISPATCHER_UNKNOWN_ERROR + errCode;
	}

	public static String getCacheUnknownError(String errCode) {
		return CACHE_UNKNOWN_ERROR + errCode;
	}

	/**
	 * 获取ott server错误码,格式: 101XXXX
	 */
	public static String getMediaError(String errCode) {
		// For example, errCode "404" gives "101404"; no padding or length check is applied.
		return MEDIA_REQ_FAIL_PREFIX + errCode;
	}

	public static String getDispatcherError(String errCode) {
		return DISPATCHER_REQ_FAIL_PREFIX + errCode;
	}

	/**
	 * Joins both parts with a dot after the "3." prefix, so what "1" and extra "-2" give "3.1.-2".
	 */
	public static String getPlayerError(String what, String extra) {
		return CACHE_PLAYER_ERROR + what + "." + extra;
	}
}
