/*
 * Static view helpers that convert between pixels and density-independent pixels using the display
 * density, and log screen size, density and device build fields. They also scale a view through
 * three animation methods. The conversions round to the nearest integer for non-negative values.
 * The animation methods do nothing for a null view and otherwise start at once.
 */
package com.cyvenor.myapp.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
    /**
     * Log tag; getSimpleName gives the unqualified class name.
     */
    private static final String TAG = ViewTools.class.getSimpleName();

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 100 px at
        // density 3.0 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 11 dp at density 1.5 gives 16.5 + 0.5 = 17.0, cast to 17.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void printScreenProperty(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // getMetrics fills the freshly allocated DisplayMetrics in place; every value logged below
        // is read from it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        Log.d(TAG, "Screen width:" + width);
        int height = metric.heightPixels;   // 屏幕高度（像素）
        Log.d(TAG, "Screen height:" + height);
        float density = metric.density;      // 屏幕密度（0.75  / 1.0 / 1.5）
        Log.d(TAG, "Screen density:" + density);
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
        Log.d(TAG, "Screen densityDpi:" + densityDpi);
        // Product, model, manufacturer and SDK level are logged as one comma-separated debug line.
        StringBuilder sb = new StringBuilder();
        sb.append(Build.PRODUCT).append(",");           // 产品名称
        sb.append(Build.MODEL).append(",");             // 手机型号
        sb.append(Build.MANUFACTURER).append(",");      // 手机制造商
        sb.append(Build.VERSION.SDK_INT);
        Log.d(TAG, sb.toString());
    }

    public static void scaleanimateView(View view, float scaleX, float scaleY, long duration) {
        if (view != null) {
            // Scale values are absolute targets reached from the view's current scale; withLayer
            // uses a hardware layer for the length of the animation.
            ViewCompat.animate(view)
                    .setInterpolator(new LinearInterpolator())
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .setDuration(duration)
                    .withLayer()
                    .start();
        }
    }

    /**
     * Differs from scaleanimateView only in letter case of the name, so callers must pick the
     * intended one exactly.
     */
    public static void scaleAnimateView(View view, float scaleX, float scaleY, long duration) {
        if (view != null) {
            // Properties are named by string, so the view must expose matching scaleX and scaleY
            // setters; each animator starts from the current value.
            ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            // The set gives both animators the same interpolator and duration, so they run in
            // step.
            mAnimatorSet.playTogether(animX, animY);
            mAnimatorSet.setInterpolator(new LinearInterpolator());
            mAnimatorSet.setDuration(duration);
            mAnimatorSet.start();
        }
    }

    public static void scaleanimateViewListener(View view, float scaleX, float scaleY, long duration, ViewPropertyAnimatorListener listener) {
        if (view != null) {
            // Same animation as scaleanimateView, with the listener attached to receive start, end
            // and cancel callbacks.
            ViewCompat.animate(view)
                    .setInterpolator(new LinearInterpolator())
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .setDuration(duration)
                    .withLayer()
                    .setListener(listener)
                    .start();
        }
    }
}
