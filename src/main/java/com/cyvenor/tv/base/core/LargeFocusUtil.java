/*
 * Scales views up when they gain focus and back down when they lose it. Focus-in calls
 * bringToFront so the enlarged view draws over its siblings. Focus-out animates back to scale 1
 * and, through InvalidateListener, invalidates the root content view when that animation starts,
 * so drawing outside the view's bounds is repainted. getRootParent walks up the parent chain to
 * find that content view.
 */
package com.cyvenor.tv.base.core;

import android.animation.Animator;
import android.view.View;

/**
 * Large focus util.<br>
 */
public class LargeFocusUtil {

    private static final long DEFAULT_SCALE_DURATION = 200;

    private static final float DEFAULT_SCALE_SIZE = 1.1f;

    /**
     * Only onAnimationStart does anything; the other callbacks are empty.
     */
    private static class InvalidateListener implements Animator.AnimatorListener {

        private View mView;

        public InvalidateListener(View view) {
            mView = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Null when the view is not under the content view, in which case nothing is
            // invalidated.
            View parent = getRootParent(mView);
            if (parent != null)
                parent.invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Animation focus in for target scale size.
     *
     * @param v     target view.
     * @param scale target scale size.
     */
    public static void playAnimationFocusIn(View v, float scale) {
        if (v != null) {
            // Applies the scale immediately without animation; invalidating the parent makes the
            // change redraw at once.
            v.setScaleX(scale);
            v.setScaleY(scale);
            v.bringToFront();
            if (v.getParent() instanceof View) {
                ((View) v.getParent()).invalidate();
            }
        }
    }

    /**
     * Animation focus in.
     *
     * @param v traget view.
     */
    public static void playAnimationFocusIn(View v) {
        if (v != null) {
            // Animates to 1.1x over 200 ms; this call sets no listener.
            v.animate().scaleX(DEFAULT_SCALE_SIZE).scaleY(DEFAULT_SCALE_SIZE).setDuration(DEFAULT_SCALE_DURATION);
            v.bringToFront();
        }
    }

    /**
     * Animation focus out.
     *
     * @param v target view.
     */
    public static void playAnimationFocusOut(View v) {
        if (v != null) {
            v.animate().scaleX(1).scaleY(1).setDuration(DEFAULT_SCALE_DURATION)
                    .setListener(new InvalidateListener(v));
        }
    }

    /**
     * Get root parent view.
     *
     * @param view target view.
     * @return Root parent view.
     */
    public static View getRootParent(View view) {
        // Climbs while the current view's id is not android.R.id.content. Returns that content
        // view, or null when the input is null or the chain reaches a parent that is not a View.
        View rootView = view;
        while (true) {
            if (rootView != null && rootView.getId() != android.R.id.content) {
                if (rootView.getParent() instanceof View) {
                    rootView = (View) rootView.getParent();
                } else {
                    rootView = null;

                }

            } else {
                break;
            }

        }
        return rootView;
    }
}
