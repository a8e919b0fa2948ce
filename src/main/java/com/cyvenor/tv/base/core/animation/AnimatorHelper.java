package com.cyvenor.tv.base.core.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * One 0..1 animator played forwards to go in and backwards to go out; the listeners read the
 * animated fraction.
 */
public class AnimatorHelper {

    private static final long DURATION = 300;

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

    private AnimatorHelper(ValueAnimator.AnimatorUpdateListener updateListener,
                           Animator.AnimatorListener listener) {
        mAnimator.setDuration(DURATION);
        if (updateListener != null) {
            mAnimator.addUpdateListener(updateListener);
        }
        if (listener != null) {
            mAnimator.addListener(listener);
        }
    }

    public static AnimatorHelper newInstance(ValueAnimator.AnimatorUpdateListener updateListener) {
        return new AnimatorHelper(updateListener, null);
    }

    public static AnimatorHelper newInstance(ValueAnimator.AnimatorUpdateListener updateListener,
                                             Animator.AnimatorListener listener) {
        return new AnimatorHelper(updateListener, listener);
    }

    public void executeAnimatorIn() {
        mAnimator.start();
    }

    public void executeAnimatorOut() {
        mAnimator.reverse();
    }
}
