package com.cyvenor.tv.base.core.animation;

import android.view.animation.Interpolator;

/**
 * Plays an animation backwards: 0 maps to 1 and 1 to 0.
 */
public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1f - input;
    }
}
