/*
 * Draws a filled circle with a right-pointing arrow while the view is selected or activated. On
 * gaining focus it fades both in by raising the alpha of their paints, and on losing focus it
 * fades them back out.
 */
package com.cyvenor.tv.contentDesktop.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public class CircleView extends View implements ValueAnimator.AnimatorUpdateListener {
    private Paint mCirclePaint;
    private Paint mArrowPaint;
    private Path mPath = new Path();
    /**
     * Runs from fraction 0 to 1 over the platform's long animation time and drives the alpha of
     * both paints.
     */
    private ValueAnimator mAnimator;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getResources().getColor(R.color.desktop_home_circle_focused_state_init_color));

        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        float arrowStrokeWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelSize(R.dimen.desktop_home_indicator_circle_arrow_stroke_size));
        mArrowPaint.setStrokeWidth(2);
        mArrowPaint.setColor(getResources().getColor(R.color.desktop_home_circle_focused_state_arrow_init_color));

        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.addUpdateListener(this);
        mAnimator.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    /**
     * Alpha is fraction * 255, so 0.5 gives 127; only alpha changes, and the RGB values set from
     * resources are kept.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float value = animation.getAnimatedFraction();
        int colorValue = (int) (value * 255);
        int circleColor = ColorUtils.setAlphaComponent(mCirclePaint.getColor(), colorValue);
        int ariowColor = ColorUtils.setAlphaComponent(mArrowPaint.getColor(), colorValue);
        mCirclePaint.setColor(circleColor);
        mArrowPaint.setColor(ariowColor);
        invalidate();
    }

    /**
     * Gaining focus plays the fade from the start; losing focus plays it backwards from the
     * current fraction.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            mAnimator.start();
        } else {
            mAnimator.reverse();
        }

    }

    /**
     * Fits a square of side d = 2 * min(half width, half height), centred in the view. The arrow
     * runs from (0.4d, 0.24d) to (0.72d, 0.5d) and then to (0.4d, 0.76d). A 50 px square gives
     * 20,12 → 36,25 → 20,38, with integer division truncating the values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() || isActivated()) {
            int xRadius = getWidth() / 2;
            int yRadius = getHeight() / 2;
            int radius = Math.min(xRadius, yRadius);
            int left = getWidth() / 2 - radius;
            int top = getHeight() / 2 - radius;
            int diameter = radius * 2;
            // 绘制圆
            canvas.drawCircle(xRadius, yRadius, radius, mCirclePaint);

            canvas.save();
            // 绘制向右箭头
            int startX = diameter * 20 / 50 + left;
            int startY = diameter * 12 / 50 + top;
            int midX = diameter * 36 / 50 + left;
            int midY = diameter / 2 + top;
            int stopX = diameter * 20 / 50 + left;
            int stopY = diameter * 38 / 50 + top;

            canvas.drawLine(startX, startY, midX, midY, mArrowPaint);
            canvas.drawLine(midX, midY, stopX, stopY, mArrowPaint);
            canvas.restore();
        }
    }
}
