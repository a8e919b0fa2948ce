/*
 * Collects stateless view helpers: density-based conversions between pixels and dp, a debug dump
 * of display metrics and device build to the log, and two scale animations run through the
 * support-library ViewCompat animator.
 */
package com.cyvenor.appstore.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewTools {
    private static final String TAG = ViewTools.class.getSimpleName();

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest value: at density
        // 1.5, 100 px gives 66.67 + 0.5 = 67.17, so 67. Negative results are truncated toward zero
        // instead.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param activity
     *
     * @Title: printScreenProperty
     * @Description: 打印屏幕属性
     */
    public static void printScreenProperty(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        int width = metric.widthPixels; // 屏幕宽度（像素）

        Log.d(TAG, "Screen width:" + width);
        int height = metric.heightPixels; // 屏幕高度（像素）
        Log.d(TAG, "Screen height:" + height);
        float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        Log.d(TAG, "Screen density:" + density);
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        Log.d(TAG, "Screen densityDpi:" + densityDpi);

        Log.d(TAG,
                Build.PRODUCT + "," + Build.MODEL + "," + Build.MANUFACTURER + "," + Build.VERSION.SDK_INT);
    }

    public static void scaleanimateView(View animatedView, float deltaX, float deltaY, long duration) {
        if (animatedView != null) {
            // scaleX and scaleY take absolute target scales, not increments, so 1f returns the
            // view to normal size. withLayer draws through a hardware layer while the animation
            // runs, and a null view is ignored.
            ViewCompat.animate(animatedView).setInterpolator(new LinearInterpolator())
                    .scaleX(deltaX).scaleY(deltaY).setDuration(duration).withLayer().start();
        }
    }

    public static void scaleanimateViewListener(View animatedView, float deltaX, float deltaY, long duration,
                                                ViewPropertyAnimatorListener listener) {
        if (animatedView != null) {
            // Same animation, with listener receiving the animator's start, end and cancel
            // callbacks.
            ViewCompat.animate(animatedView).setInterpolator(new LinearInterpolator())
                    .scaleX(deltaX).scaleY(deltaY).setDuration(duration).withLayer().setListener(listener).start();
        }
    }
}
