package com.cyvenor.mui.tools;

import android.util.Log;

/**
 * Thin static wrapper over android.util.Log; every call goes straight through, with no level
 * filtering or enable switch.
 */
public class ViewLog {  
	/**
	 * 打印DEBUG日志
	 *
	 * @param tag 日志TAG
	 * @param msg 日志消息
	 */
	public static void d(String tag, String msg) {
		writeLogD(tag, msg);
	}
  
	/**
	 * 打印ERROR日志
	 *
	 * @param tag 日志TAG
	 * @param msg 日志消息
	 */
	public static void e(String tag, String msg) {
		writeLogE(tag, msg);
	}

	/**
	 * 写DEBUG日志。
	 *
	 * @param tag 日志TAG
	 * @param msg 日志消息
	 */
	private static void writeLogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * 写ERROR日志
	 *
	 * @param tag 日志TAG
	 * @param msg 日志消息
	 */
	private static void writeLogE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
