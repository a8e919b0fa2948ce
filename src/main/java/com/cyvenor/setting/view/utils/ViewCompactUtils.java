/*
 * Resource lookups that branch on the SDK level.
 */
package com.cyvenor.setting.view.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

public class ViewCompactUtils {

    private static final String TAG = ViewCompactUtils.class.getSimpleName();

    public static int getColor(Context context, int colorId) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Both branches make the same Resources.getColor(int) call, so the result does not
            // depend on the SDK level.
            return context.getResources().getColor(colorId);
        }

        return context.getResources().getColor(colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        Drawable drawable = null;

        if (Build.VERSION.SDK_INT > 20) {
            try {
                // Above API 20 the two-argument getDrawable is used, with a null theme.
                drawable = context.getResources().getDrawable(
                        drawableId, null);
            } catch (Resources.NotFoundException notFoundException) {
                // A missing resource id is only logged, so the method returns null and callers
                // must check for it.
                Log.e(TAG, "Resources.NotFoundException:" + notFoundException.toString());
            }

        } else {
            try {
                drawable = context.getResources().getDrawable(drawableId);
            } catch (Resources.NotFoundException notFoundException) {
                Log.e(TAG, "Resources.NotFoundException:" + notFoundException.toString());
            }
        }

        return drawable;
    }
}
