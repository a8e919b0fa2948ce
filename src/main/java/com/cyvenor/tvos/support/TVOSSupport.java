/*
 * Static helpers that open screens in another package. Two of them launch a fixed activity by
 * explicit class name. The third opens the all-apps screen by a URI, then falls back to an action
 * intent. Each helper catches launch failures and only logs them, so callers get no signal when
 * the target is missing.
 */
package com.cyvenor.tvos.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class TVOSSupport {
    
	private static String TAG = TVOSSupport.class.getSimpleName();

	/**
	 * 跳转到tvos主界面
	 */
	public static void jumptoTVOSLauncher(Context context, Intent Iintent) {
		Intent intent;
		if (Iintent != null) {
			// A caller-supplied intent is reused and changed in place, so its extras and flags
			// travel with the launch, but its component is overwritten.
			intent = Iintent;
		} else {
			intent = new Intent();
		}
		intent.setClassName("com.cyvenor.mgui", "com.cyvenor.mui.home.HomeActivity");
		try {
			Log.d(TAG, "jumptoTVOSLauncher");
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "jumptoTVOSLauncher Exception:" + e.toString());
		}
	}
	
	
	/**
	 * 跳转到意见反馈页面
	 */
	public static void jumptoFeedbackUi(Context context, Intent Iintent) {
		Intent intent;
		if (Iintent != null) {
			intent = Iintent;
		} else {
			intent = new Intent();
		}
		intent.setClassName("com.cyvenor.mgui", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
		try {
			Log.d(TAG, "jumptoFeedbackUi");
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "jumptoFeedbackUi Exception:" + e.toString());
		}
	}

	/**
	 * 跳转到所有应用页面
	 */
	public static void jumptoAllApp(Context context, Intent Iintent) {
		// The first attempt ignores the caller's intent entirely; Iintent is used only by the
		// fallback below.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String uri = "mgtv://myapp/main";
			intent.setData(Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// Reached when the URI launch throws, for example when no activity handles it.
			// setFlags on the reused intent replaces any flags the caller had set.
			Log.e(TAG, "Exception:" + e.toString());
			Intent intent;
			if (Iintent != null) {
				intent = Iintent;
			} else {
				intent = new Intent();
			}
			intent.setAction("mgtv.intent.tvos.app");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				Log.d(TAG, "jumptoAllApp");
				context.startActivity(intent);
			} catch (Exception Ie) {
				Log.e(TAG, "jumptoAllApp Exception:" + Ie.toString());
			}
		}
	}

}
