/*
 * Resolves color and drawable resources, calling the theme-aware Resources overloads on newer API
 * levels and the older single-argument ones otherwise.
 */
package com.cyvenor.tvos.share.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.cyvenor.tvos.base.utils.LogEx;

public class ViewCompactUtils {

    private static final String TAG = ViewCompactUtils.class.getSimpleName();

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            // A null theme resolves the color without theme attributes; this two-argument overload
            // exists from API 23.
            return context.getResources().getColor(id, null);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static Drawable getDrawable(Context context, int id) {
        Drawable drawable = null;
        // SDK_INT above 20 means API 21 or later, where the theme-taking getDrawable exists.
        if (Build.VERSION.SDK_INT > 20) {
            try {
                drawable = context.getResources().getDrawable(id, null);
            } catch (Resources.NotFoundException e) {
                LogEx.e(TAG, "Resources.NotFoundException:" + e.toString());
            }
        } else {
            try {
                drawable = context.getResources().getDrawable(id);
            } catch (Resources.NotFoundException e) {
                LogEx.e(TAG, "Resources.NotFoundException:" + e.toString());
            }
        }

        // Null when the id is not found, since the exception is only logged, so callers must
        // handle null.
        return drawable;
    }
}
