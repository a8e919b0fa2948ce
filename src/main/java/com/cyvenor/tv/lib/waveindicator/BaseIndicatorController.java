package com.cyvenor.tv.lib.waveindicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * Draws an indicator into its target and drives the animators that change it.
 */
public abstract class BaseIndicatorController {

    public enum AnimStatus {
        START, END, CANCEL
    }

    private IWaveIndicator mTarget;
    private List<Animator> mAnimators;

    public void setTarget(IWaveIndicator target) {
        this.mTarget = target;
    }

    public IWaveIndicator getTarget() {
        return mTarget;
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    /**
     * START starts the animators that are not running; END and CANCEL stop the running ones.
     */
    public void setAnimationStatus(AnimStatus animStatus) {
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            boolean isRunning = animator.isStarted();
            switch (animStatus) {
                case START:
                    if (!isRunning) {
                        animator.start();
                    }
                    break;
                case END:
                    if (isRunning) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (isRunning) {
                        animator.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
