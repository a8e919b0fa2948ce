package com.cyvenor.tv.sdk.templateview.View;

/**
 * One property animation driven by an AnimatorEx: sets its values for the given progress.
 */
public abstract class AnimHolder {
    /**
     * @param percent progress from 0 to 1
     */
    public abstract void doFrame(float percent);
}
