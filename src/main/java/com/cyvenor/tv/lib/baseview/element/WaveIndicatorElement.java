/*
 * Draws a row of bars animated by a line-scale indicator controller, packaged as an element. The
 * constructor hands the element to the controller as its target. The controller reads bar count,
 * width, height, gap and radius through the getters and draws with this element's paint. start,
 * cancel, reset and disabling only pass an animation status to the controller, and the wrap size
 * is computed from the bar count and geometry plus padding.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.lib.waveindicator.BaseIndicatorController;
import com.cyvenor.tv.lib.waveindicator.IWaveIndicator;
import com.cyvenor.tv.lib.waveindicator.LineScaleIndicatorController;

public class WaveIndicatorElement extends BaseElement implements IWaveIndicator {

    /*默认高度为48*/
    private static final int DEFAULT_SIZE = ElementUtil.getScaledHeight(48);

    private static final int DEFAULT_INDICATOR_WIDTH = ElementUtil.getScaledWidth(10);

    private static final int DEFAULT_INDICATOR_HEIGHT = DEFAULT_SIZE;

    private static final int DEFAULT_INDICATOR_INNER_PADDING = ElementUtil.getScaledWidth(6);

    /*默认的矩形个数为3*/
    private static final int DEFAULT_INDICATOR_COUNT = 3;

    /**
     * Default bar color, also applied to the paint in the constructor.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xff6b541a;

    /**
     * Fixed at construction and passed to the controller; there is no setter.
     */
    private int mIndicatorCount;

    /*矩形的颜色*/
    private int mIndicatorColor;

    /*矩形的宽度*/
    private int mIndicatorWidth;

    /*矩形的高度*/
    private int mIndicatorHeight;

    private int mIndicatorInnerPadding;

    private int mIndicatorRadius;

    private Paint mPaint;

    private BaseIndicatorController mIndicatorController;

    public WaveIndicatorElement() {
        // Three bars by default.
        this(DEFAULT_INDICATOR_COUNT);
    }

    public WaveIndicatorElement(int indicatorCount) {
        this.mIndicatorCount = indicatorCount;
        this.mIndicatorColor = DEFAULT_INDICATOR_COLOR;
        this.mIndicatorHeight = DEFAULT_INDICATOR_HEIGHT;
        this.mIndicatorWidth = DEFAULT_INDICATOR_WIDTH;
        this.mIndicatorInnerPadding = DEFAULT_INDICATOR_INNER_PADDING;
        this.mPaint = ElementUtil.generatePaint();
        this.mPaint.setColor(DEFAULT_INDICATOR_COLOR);
        // Built with the same bar count that getIndicatorCount reports.
        mIndicatorController = new LineScaleIndicatorController(mIndicatorCount);
        mIndicatorController.setTarget(this);
        mIndicatorController.initAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        // All drawing is delegated to the controller; paddings are not applied here.
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    public int getIndicatorWidth() {
        return mIndicatorWidth;
    }

    /**
     * Geometry setters only redraw and do not request a layout, so a wrap-sized element keeps its
     * old size until the next layout pass.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    @Override
    public int getIndicatorHeight() {
        return mIndicatorHeight;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    @Override
    public int getIndicatorCount() {
        return mIndicatorCount;
    }

    @Override
    public int getIndicatorInnerPadding() {
        return mIndicatorInnerPadding;
    }

    public void setIndicatorInnerPadding(int indicatorInnerPadding) {
        mIndicatorInnerPadding = indicatorInnerPadding;
        invalidate();
    }

    @Override
    public int getIndicatorRadius() {
        return mIndicatorRadius;
    }

    public void setIndicatorRadius(int indicatorRadius) {
        mIndicatorRadius = indicatorRadius;
        invalidate();
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    /*设置颜色*/
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        // Field and paint are updated together because the controller draws with mPaint.
        mPaint.setColor(mIndicatorColor);
        invalidate();
    }

    /*使动画启动*/
    public void start() {
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }

    /*取消动画*/
    public void cancel() {
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        // Disabling ends the animation; enabling again does not restart it, so start() has to be
        // called.
        if (!enable) {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Reset cancels the animation rather than ending it.
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    protected int measureWidthForWrapMode() {
        // n bars with n - 1 gaps: 3 bars of width 10 with gap 6 give 2 * 16 + 10 = 42, plus
        // horizontal padding. No params gives 0.
        return mParams == null ? 0 : (mIndicatorCount - 1) * (mIndicatorWidth + mIndicatorInnerPadding) + mIndicatorWidth
                + mParams.paddingLeft + mParams.paddingRight;
    }

    @Override
    protected int measureHeightForWrapMode() {
        // The height adds the top and bottom padding.
        return mParams == null ? 0 : mIndicatorHeight + mParams.paddingTop + mParams.paddingBottom;
    }
}
