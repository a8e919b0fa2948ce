/*
 * Draws a tilted band of translucent white that sweeps across an element's rounded-rectangle
 * bounds again and again. The outer element forwards every call to a nested LightWave, which owns
 * a repeating ValueAnimator, a gradient paint and the current animated fraction. Each animator
 * update stores the fraction and invalidates the element. The next draw shifts the gradient by
 * that fraction of a widened travel distance and fills the bounds. The width and angle setters
 * rebuild the gradient, so they take effect even in the middle of a sweep.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class LightWaveElement extends BaseElement {

    private LightWave mLightWave = new LightWave(this);

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn once the animator is cancelled, so a stopped wave leaves no trace on
        // the next redraw.
        if (mLightWave.isRunning()) {
            mLightWave.draw(canvas);
        }
    }

    public void startLightWave() {
        mLightWave.startLightWave();
    }

    public void stopLightWave() {
        mLightWave.stopLightWave();
    }

    public void setDuration(int duration) {
        mLightWave.setDuration(duration);
    }

    public void setLightWaveWidth(int lightWaveWidth) {
        mLightWave.setLightWaveWidth(lightWaveWidth);
    }

    public void setRadius(int radius) {
        mLightWave.setRadius(radius);
    }

    public void setRotate(double degrees) {
        mLightWave.setRotate(degrees);
    }

    static class LightWave {
        private static final int DEFAULT_LIGHT_WAVE_WIDTH = PxScaleCalculator.getInstance().scaleWidth(300);
        private static final int DEFAULT_DURATION = 2000;
        /**
         * The center stop is white at 0x66 alpha. The border stops have zero alpha, so the band
         * fades to fully transparent at both edges.
         */
        private static final int DEFAULT_CENTER_COLOR = 0x66FFFFFF;
        private static final int DEFAULT_BORDER_COLOR = 0xFFFFFF;

        private static final float COLOR_CENTER_POSITION = 0.5f;

        /**
         * This value goes through Math.tan, so the angle is read as radians; tan of this default
         * is about 0.577.
         */
        private static final double DEFAULT_DEGREES = Math.PI / 6;

        private @NonNull
        BaseElement mElement;

        private int mRadius;

        private int mLightWaveWidth = DEFAULT_LIGHT_WAVE_WIDTH;
        private double mDegrees = DEFAULT_DEGREES;

        private RectF mRect = new RectF();
        private Paint mPaint;

        private LinearGradient mLinearGradient;
        private Matrix matrix = new Matrix();

        private float mCurrentFraction;
        private ValueAnimator mValueAnimator = new ValueAnimator();
        private TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
        private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction is the interpolated 0–1 progress of the current repeat,
                // which draw turns into a horizontal offset.
                mCurrentFraction = animation.getAnimatedFraction();
                mElement.invalidate();
            }
        };

        LightWave(@NonNull BaseElement element) {
            mElement = element;
            mPaint = ElementUtil.generatePaint();

            // init ValueAnimator
            mValueAnimator.setInterpolator(mInterpolator);
            mValueAnimator.setFloatValues(0, 1f);
            mValueAnimator.setDuration(DEFAULT_DURATION);
            // Infinite repeats keep the wave sweeping until stopLightWave cancels the animator.
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(mUpdateListener);
            // The gradient line runs from (-width, -width·tan(angle)) to the origin, so the band
            // starts wholly left of the element and is tilted by the angle. CLAMP extends the
            // transparent end colors beyond the line. With width 300 and the default angle, the
            // start point is about (-300, -173).
            mLinearGradient = new LinearGradient(-mLightWaveWidth, (float) (-mLightWaveWidth * Math.tan(mDegrees)), 0, 0,
                    new int[]{DEFAULT_BORDER_COLOR, DEFAULT_CENTER_COLOR, DEFAULT_BORDER_COLOR},
                    new float[]{0, COLOR_CENTER_POSITION, 1f}, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }

        void setDuration(long duration) {
            mValueAnimator.setDuration(duration);
        }

        boolean isRunning() {
            return mValueAnimator.isStarted() && mValueAnimator.isRunning();
        }

        void startLightWave() {
            mValueAnimator.start();
        }

        void stopLightWave() {
            mValueAnimator.cancel();
        }

        void setLightWaveWidth(int lightWaveWidth) {
            mLightWaveWidth = lightWaveWidth;
            // The gradient endpoints depend on both width and angle, so the gradient must be
            // rebuilt and reattached to the paint. Changing the field alone would not change what
            // is drawn.
            mLinearGradient = new LinearGradient(-mLightWaveWidth, (float) (-mLightWaveWidth * Math.tan(mDegrees)), 0, 0,
                    new int[]{DEFAULT_BORDER_COLOR, DEFAULT_CENTER_COLOR, DEFAULT_BORDER_COLOR},
                    new float[]{0, COLOR_CENTER_POSITION, 1f}, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }

        void setRadius(int radius) {
            mRadius = radius;
        }

        void setRotate(double degrees) {
            mDegrees = degrees;
            // This is the same rebuild as in setLightWaveWidth. It is needed because the slope of
            // the band comes from tan of this angle.
            mLinearGradient = new LinearGradient(-mLightWaveWidth, (float) (-mLightWaveWidth * Math.tan(mDegrees)), 0, 0,
                    new int[]{DEFAULT_BORDER_COLOR, DEFAULT_CENTER_COLOR, DEFAULT_BORDER_COLOR},
                    new float[]{0, COLOR_CENTER_POSITION, 1f}, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }

        void draw(Canvas canvas) {
            if (canvas == null) {
                return;
            }
            // The travel distance is the element width plus the band width plus the band's
            // horizontal spread from the tilt. At fraction 1 the band has therefore passed the
            // right edge. For a 400 px element with width 300 and the default angle: 400 + 300 ×
            // 1.577 ≈ 873.
            int drawWidth = (int) (mElement.getWidth() + mLightWaveWidth * (1 + Math.tan(mDegrees)));
            matrix.setTranslate(drawWidth * mCurrentFraction, 0);
            // Moving the shader through its local matrix shifts the band without building a new
            // gradient every frame.
            mLinearGradient.setLocalMatrix(matrix);
            mRect.set(0, 0, mElement.getWidth(), mElement.getHeight());
            // The fill covers the whole element, but only the part the band crosses is visibly
            // non-transparent.
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }

    }
}
