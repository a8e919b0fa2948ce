package com.cyvenor.tv.lib.waveindicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of bars standing on one base line, each growing and shrinking in turn.
 */
public class LineScaleIndicatorController extends BaseIndicatorController {

    private static final long DURATION = 800;
    private static final long DELAY = 200;
    private static final float MIN_SCALE = 0.3f;

    private final int mCount;
    private final float[] mScaleYFloats;
    private final RectF mRectF = new RectF();

    public LineScaleIndicatorController(int count) {
        mCount = count;
        mScaleYFloats = new float[count];
        Arrays.fill(mScaleYFloats, 1f);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        IWaveIndicator target = getTarget();
        if (target == null) {
            return;
        }
        int width = target.getIndicatorWidth();
        int height = target.getIndicatorHeight();
        int radius = target.getIndicatorRadius();
        for (int i = 0; i < mCount; i++) {
            float left = i * (width + target.getIndicatorInnerPadding());
            mRectF.set(left, height * (1 - mScaleYFloats[i]), left + width, height);
            canvas.drawRoundRect(mRectF, radius, radius, paint);
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, MIN_SCALE, 1f);
            scaleAnim.setDuration(DURATION);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(i * DELAY);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScaleYFloats[index] = (float) animation.getAnimatedValue();
                    if (getTarget() != null) {
                        getTarget().invalidate();
                    }
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
