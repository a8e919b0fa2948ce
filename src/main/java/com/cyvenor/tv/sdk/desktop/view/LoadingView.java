/*
 * Draws three colored dots that swap places in a looping animation. A ValueAnimator sweeps from 0
 * to 1, and because this view is its interpolator, each frame's fraction goes to calculator to
 * move the dots and to invalidate to redraw them. When a sweep ends, mAnimatorTask is posted to
 * run the next sweep in the opposite direction, until hide() stops the cycle. onMeasure must run
 * before animating, because it sets the positions calculator starts from.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 自定义loadView
 */

public class LoadingView extends ScaleView implements TimeInterpolator {


    private final static int ANIMATOR_DURATION = 600;
    private final static int MIN_DELAY = 125;
    private final static int MAX_DELAY = 500;

    private Paint mPaint;
    private float mRadius;

    private ValueAnimator mValueAnimator;

    private float mCirclePadding;

    /**
     * Current center x of each dot before rotation; the second and third dots are drawn rotated
     * about the first dot's center.
     */
    private float mFirstCircleCenterX;
    private float mSecondCircleCenterX;
    private float mThirdCircleCenterX;

    /**
     * Centers of the left and right slots, fixed in onMeasure and used by calculator as starting
     * points.
     */
    private float mFirstCircleInitCenterX;
    private float mThirdCircleInitCenterX;

    /**
     * Rotation in degrees of the second and third dots about the first dot's center.
     */
    private float mSecondCircleAngle = 0;
    private float mThirdCircleAngle = 0;

    private int firstColor;
    private int secondColor;
    private int thirdColor;

    /**
     * Set by hide() and cleared by show(); while it is true, the end listener posts no further
     * sweep.
     */
    private volatile boolean mStop;

    /**
     * Whether the current or last sweep ran backward; mAnimatorTask flips it before each sweep,
     * and calculator uses it to choose its angle formulas.
     */
    private volatile boolean mHasReverse = false;

    private float mInterval;

    /**
     * Distance between neighboring centers, 2 × radius + gap, set in onMeasure.
     */
    private float circleDistance;

    /**
     * Alternates direction: after a forward sweep it sets mHasReverse and reverses, and after a
     * backward sweep it clears the flag and starts forward again.
     */
    private Runnable mAnimatorTask = new Runnable() {
        @Override
        public void run() {
            if (mHasReverse) {
                mHasReverse = false;
                mValueAnimator.start();
            } else {
                mHasReverse = true;
                mValueAnimator.reverse();
            }
        }
    };

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        firstColor = getResources().getColor(R.color.sdk_templateview_first_circle_color);
        secondColor = getResources().getColor(R.color.sdk_templateview_second_circle_color);
        thirdColor = getResources().getColor(R.color.sdk_templateview_third_circle_color);

        mRadius = getResources().getDimensionPixelSize(R.dimen.sdk_templateview_loading_circle_radius);
        mCirclePadding = getResources().getDimensionPixelSize(R.dimen.sdk_public_view_loading_circle_padding);
        // The gap between dots equals the circle padding dimension.
        mInterval = mCirclePadding;

        mValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATOR_DURATION);
        // The interpolator returns its input unchanged, so timing stays linear and
        // getInterpolation serves only as a per-frame hook.
        mValueAnimator.setInterpolator(this);
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!mStop) {
                    // mHasReverse still describes the sweep that just ended, so the pause is 125
                    // ms after a forward sweep and 500 ms after a backward one.
                    int delayTime = mHasReverse ? MAX_DELAY : MIN_DELAY;
                    postDelayed(mAnimatorTask, delayTime);
                }
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int expectHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Width needed for three dots and two gaps; for radius 10 and gap 8 that is 60 + 16 = 76,
        // used for both sides.
        int minWidth = (int) (mRadius * 2 * 3 + mInterval * 2);
        int minHeight = minWidth;
        int lp_width = Math.min(expectWidth, minWidth);
        int lp_height = Math.min(expectHeight, minHeight);
        circleDistance = mRadius * 2 + mInterval;
        // The second dot sits in the center slot, with the others one circleDistance to either
        // side; for width 76 and distance 28 that gives 10, 38 and 66.
        mSecondCircleCenterX = getMeasuredWidth() / 2;
        mFirstCircleCenterX = mFirstCircleInitCenterX = mSecondCircleCenterX - circleDistance;
        mThirdCircleCenterX = mThirdCircleInitCenterX = mSecondCircleCenterX + circleDistance;
        setMeasuredDimension(lp_width, lp_height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        mPaint.setColor(firstColor);
        canvas.drawCircle(mFirstCircleCenterX, getHeight() / 2, mRadius, mPaint);
        canvas.restore();

        canvas.save();
        // Rotating about the first dot's center lets the second and third dots swing around it.
        canvas.rotate(mSecondCircleAngle, mFirstCircleCenterX, getHeight() / 2);
        mPaint.setColor(secondColor);
        canvas.drawCircle(mSecondCircleCenterX, getHeight() / 2, mRadius, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(mThirdCircleAngle, mFirstCircleCenterX, getHeight() / 2);
        mPaint.setColor(thirdColor);
        canvas.drawCircle(mThirdCircleCenterX, getHeight() / 2, mRadius, mPaint);
        canvas.restore();
    }

    @Override
    public float getInterpolation(float input) {
        // Returns input unchanged; the call is used to recompute positions and request a redraw on
        // each frame.
        calculator(input);
        invalidate();
        return input;
    }

    /**
     * Going forward, the first dot slides from the left slot to the right one. In the first half,
     * the second dot orbits it by up to −180° to land in the left slot. In the second half, the
     * third dot orbits it to land in the middle slot, so the colors end up rearranged.
     */
    private void calculator(float input) {
        // 1
        mFirstCircleCenterX = mFirstCircleInitCenterX + circleDistance * 2 * input;

        // 2
        if (input <= 0.5f) {
            mSecondCircleCenterX = mFirstCircleCenterX + circleDistance;
        } else {
            // Past halfway, the extra offset cancels the first dot's travel once rotated by −180°,
            // so the second dot stays in the left slot. At input 0.75 it sits 1.5 × distance right
            // of the first dot, which after rotation is the left slot.
            mSecondCircleCenterX = mFirstCircleCenterX + circleDistance + (input - 0.5f) * circleDistance * 2;
        }

        // While reversed, the input runs from 1 back to 0, and these formulas keep turning the
        // same way instead of unwinding: at input 0.25 the second dot is at −270° rather than
        // −90°.
        if (!mHasReverse) {
            mSecondCircleAngle = input <= 0.5f ? -input * 360 : -180;
        } else {
            mSecondCircleAngle = input < 0.5f ? (input - 1) * 360 : -180;
        }

        // 3
        if (input <= 0.5f) {
            mThirdCircleCenterX = mThirdCircleInitCenterX;
        } else {
            mThirdCircleCenterX = mFirstCircleCenterX + circleDistance;
        }

        if (!mHasReverse) {
            mThirdCircleAngle = input <= 0.5f ? 0 : (input - 0.5f) * -360;
        } else {
            // Reversed, the third dot turns from −180° at input 1 to −360° at input 0.5,
            // continuing the forward rotation.
            mThirdCircleAngle = !(input < 0.5f) ? -180 + (1 - input) * -360 : 0;
        }


    }

    public void show() {
        setVisibility(VISIBLE);
        // Starts only when idle, so calling show() during a sweep does not reset the motion.
        if (!mValueAnimator.isRunning()) {
            mStop = false;
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cycle when the view leaves the window.
        hide();
    }

    public void hide() {
        if (!mStop) {
            // mStop is set before end(), so the end listener that end() can trigger posts no
            // further sweep; hide() acts only once until show() runs again.
            mStop = true;
            // A sweep still waiting out its delay would start the animator again after hide().
            removeCallbacks(mAnimatorTask);
            mValueAnimator.end();
            setVisibility(GONE);
        }
    }
}
