package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.lib.waveindicator.BaseIndicatorController;
import com.cyvenor.tv.lib.waveindicator.IWaveIndicator;
import com.cyvenor.tv.lib.waveindicator.LineScaleIndicatorController;

/**
 * View form of WaveIndicatorElement: animated bars that run while the view is attached.
 */
public class WaveIndicatorView extends ScaleView implements IWaveIndicator {

    private static final int DEFAULT_INDICATOR_COUNT = 3;
    private static final int DEFAULT_INDICATOR_COLOR = 0xff6b541a;

    private int mIndicatorWidth = ElementUtil.getScaledWidth(10);
    private int mIndicatorHeight = ElementUtil.getScaledHeight(48);
    private int mIndicatorInnerPadding = ElementUtil.getScaledWidth(6);
    private Paint mPaint = ElementUtil.generatePaint();
    private BaseIndicatorController mIndicatorController;

    public WaveIndicatorView(Context context) {
        this(context, null);
    }

    public WaveIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(DEFAULT_INDICATOR_COLOR);
        mIndicatorController = new LineScaleIndicatorController(DEFAULT_INDICATOR_COUNT);
        mIndicatorController.setTarget(this);
        mIndicatorController.initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DEFAULT_INDICATOR_COUNT * mIndicatorWidth
                + (DEFAULT_INDICATOR_COUNT - 1) * mIndicatorInnerPadding + getPaddingLeft() + getPaddingRight();
        int height = mIndicatorHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicatorController.draw(canvas, mPaint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
    }

    public void setIndicatorColor(int indicatorColor) {
        mPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        requestLayout();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        requestLayout();
    }

    public void setIndicatorInnerPadding(int indicatorInnerPadding) {
        mIndicatorInnerPadding = indicatorInnerPadding;
        requestLayout();
    }

    @Override
    public int getIndicatorWidth() {
        return mIndicatorWidth;
    }

    @Override
    public int getIndicatorHeight() {
        return mIndicatorHeight;
    }

    @Override
    public int getIndicatorCount() {
        return DEFAULT_INDICATOR_COUNT;
    }

    @Override
    public int getIndicatorInnerPadding() {
        return mIndicatorInnerPadding;
    }

    @Override
    public int getIndicatorRadius() {
        return 0;
    }
}
