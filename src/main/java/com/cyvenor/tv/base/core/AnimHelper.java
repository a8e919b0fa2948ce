package com.cyvenor.tv.base.core;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * 动画的工具类
 */
public class AnimHelper {

    /**
     * default anim duration in ms
     */
    public static final int DEFAULT_DURATION = 200;

    /**
     * short anim duration in ms
     */
    public static final int SHORT_DURATION = 100;

    /**
     * scale of the normal size
     */
    public static final float TIMES_NORMAL = 1.0f;

    /**
     * default scale when enlarged
     */
    public static final float TIMES_SCALE = 1.1f;

//region public method

    /**
     * areas for fade in, duration by default
     *
     * @param view the view of the area
     */
    public static void startAlphaInAnim(View view) {
        // Delegates with DEFAULT_DURATION, 200 ms.
        startAlphaInAnim(view, DEFAULT_DURATION);

    }

    /**
     * custom fade in anim
     *
     * @param view     the view of the area
     * @param duration ms of duration
     */
    public static void startAlphaInAnim(View view, int duration) {
        // A null view makes this call do nothing.
        if (view != null) {
            //设置初始动画起始状态
            view.setAlpha(0f);
            ViewCompat
                .animate(view)
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
                .start();
        }
    }

    /**
     * default fade out / visibility unchanged when anim ends
     *
     * @param view the view of the area
     */
    public static void startAlphaOutAnim(View view) {
        startAlphaOutAnim(view, false, DEFAULT_DURATION);
    }

    /**
     * default fade out
     *
     * @param view         the view of the area
     * @param hideWhenOver gone when anim ends
     */
    public static void startAlphaOutAnim(View view, boolean hideWhenOver) {
        startAlphaOutAnim(view, hideWhenOver, DEFAULT_DURATION);
    }

    /**
     * custom fade out anim
     *
     * @param view         the view of the area
     * @param hideWhenOver gone when anim ends
     * @param duration     ms of duration
     */
    public static void startAlphaOutAnim(View view, boolean hideWhenOver, int duration) {
        if (view != null) {
            // Alpha is forced to 1 first, so the fade always starts fully opaque, even if a fade
            // in was still running.
            view.setAlpha(1f);
            ViewPropertyAnimatorCompat animator = ViewCompat
                .animate(view)
                .alpha(0f)
                .setDuration(duration);
            // The animator for a view is shared, so the listener must be set or cleared on every
            // call; otherwise an old listener would carry over.
            if (hideWhenOver) {
                animator
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(final View view) {

                        }

                        @Override
                        public void onAnimationEnd(final View view) {
                            // Runs only on normal end; a cancelled fade leaves the view visible
                            // with its current alpha. Fading in later does not restore VISIBLE.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(final View view) {

                        }
                    });
            } else {
                // Removes any hide-on-end listener set by an earlier call on this view.
                animator.setListener(null);
            }
            animator.start();
        }

    }

    /**
     * default scale anim
     *
     * @param view       the view of the area
     * @param isLarge    true for bigger, false for normal size
     */
    public static void startScaleAnim(View view, boolean isLarge) {
        startScaleAnim(view, isLarge, DEFAULT_DURATION);
    }

    /**
     * custom scale anim
     *
     * @param view       the view of the area
     * @param isLarge    true for bigger, false for normal size
     * @param duration   ms of duration
     */
    public static void startScaleAnim(View view, boolean isLarge, int duration) {
        // Uses TIMES_SCALE (1.1), so a 100 px view grows to 110 px, scaled around its pivot.
        startScaleAnim(view, isLarge, duration, TIMES_SCALE);
    }

    /**
     * custom both scale anim and times
     *
     * @param view       the view of the area
     * @param isLarge    true for scaling to times, false for back to TIMES_NORMAL
     * @param duration   ms of duration
     * @param times      scale used when isLarge is true
     */
    public static void startScaleAnim(View view, boolean isLarge, int duration, float times) {
        // A null view makes this call do nothing.
        if (view != null) {
            // Scaling back always returns to TIMES_NORMAL, not to the scale the view had before;
            // the times value is ignored when isLarge is false.
            if (isLarge) {
                //放大
                ViewCompat.animate(view)
                    .scaleX(times)
                    .scaleY(times)
                    .setDuration(duration)
                    .start();
            } else {
                //还原
                ViewCompat.animate(view)
                    .scaleX(TIMES_NORMAL)
                    .scaleY(TIMES_NORMAL)
                    .setDuration(duration)
                    .start();
            }
        }
    }
//endregion
}
