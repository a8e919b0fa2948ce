/*
 * Provides small static helpers for view property animations built on ViewCompat.animate: fades in
 * and out, and a scale-up or restore. Each helper ignores a null view and starts the animation
 * right away.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 属性动画帮助类
 */
public class AnimHelper {
    public static final int DEFAULT_DURATION = 200;
    public static final int SHORT_DURATION = 100;


    /**
     * Boost scale is a 15% enlargement on both axes. The restore scale returns the view to its
     * original size.
     */
    public static final float TIMES_SCALE = 1.15f;
    public static final float TIMES_NORMAL = 1f;

    /**
     * 开始透明度渐变操作:渐显
     */
    public static void startAlphaInAnim(View view){
        // Alpha is reset to 0 before animating, so the fade always runs the full 0 to 1 range over
        // DEFAULT_DURATION (200 ms), whatever the view's current alpha.
        if(view != null){
            view.setAlpha(0f);
            ViewCompat.animate(view).alpha(1f).setDuration(DEFAULT_DURATION).start();
        }
    }

    /**
     * 开始透明度渐变操作:渐隐
     */
    public static void startAlphaOutAnim(View view){
        if(view != null){
            view.setAlpha(1f);
            ViewCompat.animate(view).alpha(0f).setDuration(DEFAULT_DURATION).start();
        }
    }

    /**
     * Uses DEFAULT_DURATION, so a boost or restore takes 200 ms unless the three-argument overload
     * gives another duration.
     */
    public static void startScaleAnim(View view, boolean isBoost){
        startScaleAnim(view, isBoost, DEFAULT_DURATION);
    }

    /**
     * 开始放大或恢复大小动画
     * @param isBoost true:放大  false:恢复大小
     */
    public static void startScaleAnim(View view, boolean isBoost, int duration){
        if (view != null){
            if(isBoost){
                ViewCompat.animate(view).scaleX(TIMES_SCALE).scaleY(TIMES_SCALE).setDuration(duration).start();
            }else{
                ViewCompat.animate(view).scaleX(TIMES_NORMAL).scaleY(TIMES_NORMAL).setDuration(duration).start();

            }
        }
    }
}
