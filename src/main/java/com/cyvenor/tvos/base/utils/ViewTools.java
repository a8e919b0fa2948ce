/*
 * Helpers for converting between px and dp, logging screen metrics, and running scale or
 * horizontal slide animations on views. Each animation helper does nothing for a null view and
 * otherwise starts its animation at once. No helper keeps state between calls.
 */
package com.cyvenor.tvos.base.utils;

import android.animation.Animator;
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
import android.view.animation.TranslateAnimation;

public class ViewTools {

    private static final String TAG = ViewTools.class.getSimpleName();

    /**
     * Adds 0.5 before truncating so positive results round to the nearest integer. For example,
     * 25px at density 2.0 gives 12.5 + 0.5 = 13, so the result is 13dp.
     */
    public static int px2dp(Context _context, float pxValue) {
        final float _fScale = _context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / _fScale + 0.5f);
    }

    /**
     * Uses the same rounding in the opposite direction. For example, 7dp at density 1.5 gives 10.5
     * + 0.5 = 11, so the result is 11px.
     */
    public static int dp2px(Context _context, float dipValue) {
        final float _fScale = _context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * _fScale + 0.5f);
    }

    /**
     * Needs an Activity because the metrics come from its WindowManager's default display.
     * Everything is logged at debug level, ending with a line of build product, model,
     * manufacturer and SDK level.
     */
    public static void printScreenProperty(Activity ac) {
        DisplayMetrics metric = new DisplayMetrics();
        ac.getWindowManager().getDefaultDisplay().getMetrics(metric);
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
     * x and y are absolute target scale factors, where 1.0 is the original size, and timing is
     * linear. withLayer renders the view through a hardware layer while the animation runs.
     */
    public static void scaleanimateView(View view, float x, float y, long duration) {
        if (view != null) {
            ViewCompat.animate(view).setInterpolator(new LinearInterpolator()).scaleX(x).scaleY(y).setDuration(duration)
                    .withLayer().start();
        }
    }
    
    /**
     * Same animation as scaleanimateView, but the listener receives its start, end and cancel
     * callbacks.
     */
    public static void scaleanimateViewListener(View view, float x, float y, long duration, ViewPropertyAnimatorListener listener) {
        if (view != null) {
            ViewCompat.animate(view).setInterpolator(new LinearInterpolator()).scaleX(x).scaleY(y)
            .setDuration(duration).withLayer().setListener(listener).start();
        }
    }

    /**
     * Uses ObjectAnimator on the scaleX and scaleY properties and plays both together. With a
     * single value, each animator starts from the view's current scale. The listener is attached
     * to the set, so it hears the combined animation, and it is added before start() so the start
     * callback is not missed.
     */
    public static void scaleAnimateView(View v, float sizeX, float sizeY, long time,
            Animator.AnimatorListener listener) {
        if (v != null) {
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", sizeX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", sizeY);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.addListener(listener);
            mAnimatorSet.playTogether(animX, animY);
            mAnimatorSet.setInterpolator(new LinearInterpolator());
            mAnimatorSet.setDuration(time);
            mAnimatorSet.start();
        }
    }

    /**
     * Same as the listener overload, but nothing is notified when the animation ends.
     */
    public static void scaleAnimateView(View v, float sizeX, float sizeY, long time) {
        if (v != null) {
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", sizeX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", sizeY);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animX, animY);
            mAnimatorSet.setInterpolator(new LinearInterpolator());
            mAnimatorSet.setDuration(time);
            mAnimatorSet.start();
        }
    }

    /**
     * Slides the drawing sizeX pixels to the right over 3 ms, and setFillAfter keeps it drawn
     * there afterwards. This is a view animation, so the view's layout position and touch area do
     * not move.
     */
    public static void moveViewToRightAnimate(final View v, float sizeX) {

        if (v != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, sizeX, 0, 0);
            translateAnimation.setDuration(3);
            translateAnimation.setFillAfter(true);
            v.startAnimation(translateAnimation);
        }
    }

    /**
     * Mirror of moveViewToRightAnimate: it negates sizeX so the same positive distance moves the
     * drawing left.
     */
    public static void moveViewToLeftAnimate(View v, float sizeX) {
        if (v != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -sizeX, 0, 0);
            translateAnimation.setDuration(3);
            translateAnimation.setFillAfter(true);
            v.startAnimation(translateAnimation);
        }

    }
}
