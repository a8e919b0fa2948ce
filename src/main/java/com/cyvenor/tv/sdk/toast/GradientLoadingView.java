/*
 * Loading bar that draws a background bitmap and sweeps a white highlight across it from left to
 * right, over and over. On first layout the view builds, from its measured width, a gradient
 * spanning one width to the left of the view and an animator. The animator moves the gradient's
 * translation matrix each frame, and onDraw applies that matrix. Detaching cancels the animator
 * and reattaching starts it again.
 */
package com.cyvenor.tv.sdk.toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.sdk.templateview.R;

public class GradientLoadingView extends View {
    /**
     * Edge color has alpha 00, so the band fades to fully transparent at both ends.
     */
    private static final String BORDER_COLOR = "#00009fe9";
    private static final String CENTER_COLOR = "#ffffffff";
    private static final int LOADING_ANIM_DURATION = 3000;
    private static final float COLOR_CENTER_POSITION = 0.5f;

    private Paint mPaint;
    private Paint mBgPaint;
    private Bitmap mBgBitmap;
    private LinearGradient mLinearGradient;
    private Matrix matrix = new Matrix();
    private int mDx;
    private ValueAnimator mValueAnimator;

    public GradientLoadingView(Context context) {
        super(context);
        init();
    }

    public GradientLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.full_screen_toast_loading);
        mBgPaint = new Paint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Built once, so the sweep keeps the width measured at the first layout even if the view
        // is resized later.
        if (mValueAnimator == null) {
            // The gradient spans [-width, 0], so a shift of dx puts the band at [dx - width, dx];
            // e.g. width 200: dx 0 is just off the left edge and dx 400 is fully past the right,
            // so each pass enters and leaves completely.
            mValueAnimator = ValueAnimator.ofInt(0, getMeasuredWidth() * 2);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mDx = (int) animation.getAnimatedValue();
                    matrix.setTranslate(mDx, 0);
                    // The redraw runs onDraw, which applies the updated matrix to the shader.
                    postInvalidate();
                }
            });
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setDuration(LOADING_ANIM_DURATION);
            mValueAnimator.start();
        }

        // CLAMP extends the transparent edge color beyond the band, so outside the highlight
        // nothing covers the bitmap.
        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradient(-getMeasuredWidth(), 0, 0, 0,
                    new int[]{Color.parseColor(BORDER_COLOR), Color.parseColor(CENTER_COLOR),
                            Color.parseColor(BORDER_COLOR)}, new float[]{0, COLOR_CENTER_POSITION, 1},
                    Shader.TileMode.CLAMP);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the sweep after a reattach, since detaching cancels it; before the first layout
        // the animator is null and onLayout starts it.
        if (mValueAnimator != null && !mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn at its own size from the top-left corner, not scaled to the view.
        canvas.drawBitmap(mBgBitmap, 0, 0, mBgPaint);
        mLinearGradient.setLocalMatrix(matrix);
        mPaint.setShader(mLinearGradient);
        // The rect covers the whole view, but only the white band of the shifted gradient is
        // visible.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }
}
