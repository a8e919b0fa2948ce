package com.cyvenor.mui.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Static helpers for unit conversion, screen diagnostics and scale animations.
 */
public class ViewTools {
	private final static String TAG = ViewTools.class.getSimpleName();

	/**
	 * Convert the px value to dip value
	 *
	 * @param context Context
	 * @param pxValue Pixel value of the need to convert
	 * @return Corresponding dip value
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f before the int cast rounds to nearest instead of truncating, e.g. 75px at
		// density 1.5 gives 50.5, stored as 50.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Convert the dip value to px value
	 *
	 * @param context Context
	 * @param dipValue Dip value of the need to convert
	 * @return Px value
	 */
	public static int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as px2dp: 10dp at density 1.5 gives 15.5, stored as 15; negative inputs
		// round toward zero instead.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Print screen configure information
	 *
	 * @param activity Activity
	 */
	public static void printScreenProperty(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		// Fills metric from the default display of the activity's window, so the activity must
		// already be attached to a window manager.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		Log.d(TAG, "Screen width:" + width);
		int height = metric.heightPixels;
		Log.d(TAG, "Screen height:" + height);
		float density = metric.density;
		Log.d(TAG, "Screen density:" + density);
		int densityDpi = metric.densityDpi;
		Log.d(TAG, "Screen densityDpi:" + densityDpi);
		Log.d(TAG, Build.PRODUCT + "," + Build.MODEL + "," + Build.MANUFACTURER + "," + Build.VERSION.SDK_INT);
	}

	/**
	 * Scale animation is added to the view, and the pixel position does not change
	 *
	 * @param view     View
	 * @param scalex   Scale multiple of x axis
	 * @param scaley   Scale multiple of y axis
	 * @param duration Animation duration
	 */
	public static void scaleanimateView(View view, float scalex, float scaley, long duration) {
		// A null view is silently ignored and no animation starts.
		if (view != null) {
			// Only scale is animated, so the layout position stays unchanged; withLayer renders on
			// a hardware layer for the duration of the animation.
			ViewCompat.animate(view)
					.setInterpolator(new LinearInterpolator())
					.scaleX(scalex)
					.scaleY(scaley)
					.setDuration(duration)
					.withLayer() // 硬件加速层
					.start();
		}
	}

	/**
	 * Scale animation is added to the view, and the pixel position does not change
	 *
	 * @param view     View
	 * @param scalex   Scale multiple of x axis
	 * @param scaley   Scale multiple of y axis
	 * @param duration Animation duration
	 * @param listener listener
	 */
	public static void scaleanimateViewListener(View view, float scalex, float scaley, long duration, ViewPropertyAnimatorListener listener) {
		// Same as scaleanimateView, plus the listener is attached to the animator shared by this
		// view, so it replaces any listener set earlier on it.
		if (view != null) {
			ViewCompat.animate(view)
					.setInterpolator(new LinearInterpolator())
					.scaleX(scalex)
					.scaleY(scaley)
					.setDuration(duration)
					.withLayer()
					.setListener(listener)
					.start();
		}
	}


}
