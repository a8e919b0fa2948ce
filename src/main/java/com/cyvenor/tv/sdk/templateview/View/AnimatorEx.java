package com.cyvenor.tv.sdk.templateview.View;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animator that drives the AnimHolders added to it; cancel drops them, bingo jumps them
 * to their end.
 */
public class AnimatorEx extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final List<AnimHolder> mHolders = new ArrayList<>();

    public AnimatorEx(float from, float to) {
        setFloatValues(from, to);
        addUpdateListener(this);
    }

    public void addAnimator(AnimHolder holder) {
        mHolders.add(holder);
    }

    @Override
    public void cancel() {
        super.cancel();
        mHolders.clear();
    }

    /**
     * Finishes at once: every holder gets its end values.
     */
    public void bingo() {
        for (AnimHolder holder : mHolders) {
            holder.doFrame(1.0f);
        }
        mHolders.clear();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = animation.getAnimatedFraction();
        for (AnimHolder holder : mHolders) {
            holder.doFrame(percent);
        }
    }
}
