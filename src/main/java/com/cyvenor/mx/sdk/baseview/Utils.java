package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * screen and reflection helpers of the scaling views
 */
public class Utils {

	/**
	 * real size of the default display
	 */
	public static DisplayMetrics getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getRealMetrics(dm);
		return dm;
	}

	/**
	 * value of a private field, or null where it can't be read
	 */
	public static Object getFieldValueSafely(Field field, Object target) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (IllegalAccessException e) {
			return null;
		}
	}
}
