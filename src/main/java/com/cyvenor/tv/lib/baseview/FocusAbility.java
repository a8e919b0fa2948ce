/*
 * Gives a focusable view a scale-up animation on focus and draws a rectangular border while it has
 * focus. Subclasses supply the view through getScaleTarget. updateAnimator, also reached through
 * onSizeChange, builds the two scale animators from the measured size, and starScaleView then
 * plays or reverses them, so updateAnimator must run first. preDrawFocus installs a
 * bitmap-filtering draw filter before drawFocus paints the border. The optional scale listener
 * receives a scale value on each X animation frame.
 */
package com.cyvenor.tv.lib.baseview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * Focus View的一些能力
 *
 * 聚集焦点View的一些能力，如缩放
 * 提供缩放的的参数设置，以及绘制焦点框和焦点框尺寸的设置
 */

public abstract class FocusAbility {

    protected abstract View getScaleTarget();

    private static final int ANIMATION_DURATION = 200;
    private static final float DEFAULT_SCALE = 1.14f;
    private static final float UN_FOCUS_SCALE_X = 1f;
    private static final float UN_FOCUS_SCALE_Y = 1f;

    private float mFocusScaleX = DEFAULT_SCALE;
    private float mFocusScaleY = DEFAULT_SCALE;
    /**
     * Extra pixels to grow by on focus. At -1 the scale stays DEFAULT_SCALE; any value of 0 or
     * above replaces it at the next updateAnimator.
     */
    int mEnlargeX = -1;
    int mEnlargeY = -1;

    private Paint mPaint;
    private RectF mFocusRect;
    ObjectAnimator xScaleAnim;
    ObjectAnimator yScaleAnim;
    /**
     * This field is static and every constructor recreates it, so all instances share the most
     * recently built filter.
     */
    private static DrawFilter mDrawFilter;
    private AccelerateDecelerateInterpolator mAccelerateDecelerateInterpolator;
    private Rect mRect;
    private MgtvFocusableLayout.OnScaleListener listener;

    public FocusAbility() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFocusRect = new RectF();
        mAccelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        mRect = new Rect();
        Context context = ContextProvider.getApplicationContext();
        int strokeWith = context.getResources().getDimensionPixelSize(R.dimen.lib_baseView_focus_stroke);
        // The dimension is scaled for both axes, and the smaller of the two results becomes the
        // stroke width.
        strokeWith = Math.min(PxScaleCalculator.getInstance().scaleWidth(strokeWith), PxScaleCalculator.getInstance().scaleHeight(strokeWith));
        //默认焦点框的颜色
        mPaint.setColor(Color.WHITE);
        //默认焦点框的粗细
        mPaint.setStrokeWidth(strokeWith);
        mPaint.setStyle(Paint.Style.STROKE);
        // The filter clears no paint flags and sets FILTER_BITMAP_FLAG, turning on bitmap
        // filtering for any canvas it is installed on.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    }


    /**
     * 初始化属性动画
     */
    protected void updateAnimator() {
        //根据放大尺寸计算缩放倍数
        adjustScaleValue();

        xScaleAnim = ObjectAnimator.ofFloat(getScaleTarget(), "scaleX", UN_FOCUS_SCALE_X, mFocusScaleX);
        yScaleAnim = ObjectAnimator.ofFloat(getScaleTarget(), "scaleY", UN_FOCUS_SCALE_Y, mFocusScaleY);

        xScaleAnim.setDuration(ANIMATION_DURATION);
        xScaleAnim.setInterpolator(mAccelerateDecelerateInterpolator);
        xScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    float fraction = animation.getAnimatedFraction();
                    // Example: with scaleX at 1.10 and fraction 0.5, the listener receives (1.10 -
                    // 1) * 0.5 + 1 = 1.05.
                    float x = (getScaleTarget().getScaleX() - UN_FOCUS_SCALE_X) * fraction + UN_FOCUS_SCALE_X;
                    listener.onScale(getScaleTarget(), x);
                }
            }
        });

        yScaleAnim.setDuration(ANIMATION_DURATION);
        yScaleAnim.setInterpolator(mAccelerateDecelerateInterpolator);

    }

    //设置焦点框的颜色
    protected void setPaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }

    //设置焦点框的粗细
    private int strokeWidth;

    protected void setStrokeSize(int strokeWith) {
        // Negative widths are ignored. A width of 0 is accepted and stops drawFocus from painting.
        if (mPaint == null || strokeWith < 0) {
            return;
        }
        strokeWidth = strokeWith;
        mPaint.setStrokeWidth(strokeWidth);
    }

    //设置焦点框放大尺寸
    protected void setEnlargeValue(int x, int y) {
        // Takes effect only at the next updateAnimator, because the scale factors are computed
        // there.
        mEnlargeX = x;
        mEnlargeY = y;
    }

    //焦点放大
    protected void starScaleView() {
        View scaleTarget = getScaleTarget();
        final boolean focused = scaleTarget.isFocused();
        // Animates only when both factors differ from 1, tested with < and > instead of float
        // equality. An enlarge value of 0 gives a factor of exactly 1 and so turns scaling off.
        if ((UN_FOCUS_SCALE_X > mFocusScaleX || UN_FOCUS_SCALE_X < mFocusScaleX)
                && (UN_FOCUS_SCALE_Y > mFocusScaleY || UN_FOCUS_SCALE_Y < mFocusScaleY)) {

            if (focused) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        && getScaleTarget().getParent() instanceof View) {
                    View parentView = (View) getScaleTarget().getParent();
                    parentView.invalidate();
                }
                xScaleAnim.start();
                yScaleAnim.start();

            } else {
                xScaleAnim.reverse();
                yScaleAnim.reverse();
            }
        }
    }

    protected void preDrawFocus(Canvas canvas) {
        DrawFilter filter = canvas.getDrawFilter();
        if (filter != mDrawFilter) {
            canvas.setDrawFilter(mDrawFilter);
        }
    }


    protected void drawFocus(Canvas canvas) {
        drawFocus(canvas, 0);
    }

    protected void drawFocus(Canvas canvas, float radius) {
        final View mTargetView = getScaleTarget();

        // hasFocus is also true while a descendant holds focus, so the border shows in that case
        // too.
        if (mTargetView.hasFocus() && mPaint.getStrokeWidth() > 0) {
            mTargetView.getDrawingRect(mRect);
            // The rect is inset by half the stroke so the whole stroke lands inside the view: a 4
            // px stroke on 0..100 is drawn along 2..98.
            mFocusRect.left = mRect.left + mPaint.getStrokeWidth() / 2;
            mFocusRect.top = mRect.top + mPaint.getStrokeWidth() / 2;
            mFocusRect.right = mRect.right - mPaint.getStrokeWidth() / 2;
            mFocusRect.bottom = mRect.bottom - mPaint.getStrokeWidth() / 2;
            canvas.drawRoundRect(mFocusRect, radius, radius, mPaint);
        }
    }

    protected void onSizeChange() {
        updateAnimator();
    }

    /**
     * 计算缩放倍数。<br/>
     * 如果mEnlargeX/mEnlargeY>=0，则使用与View尺寸相匹配的值：enlargeValue/viewSize+1<br/>
     * 例：size=100,enlargeValue=40<br/>
     * 则scale=40/100+1=1.4<br/>
     */
    private void adjustScaleValue() {

        if (mEnlargeX >= 0) {
            // Uses the measured size, so it must run after measurement. Example: a 200 px wide
            // view with mEnlargeX 20 scales to 1.1.
            mFocusScaleX = mEnlargeX / (getScaleTarget().getMeasuredWidth() * 1.0f) + 1.0f;
        }

        if (mEnlargeY >= 0) {
            mFocusScaleY = mEnlargeY / (getScaleTarget().getMeasuredHeight() * 1.0f) + 1.0f;
        }
    }

    void setOnScaleListener(MgtvFocusableLayout.OnScaleListener listener) {
        this.listener = listener;
    }

}
