package com.cyvenor.tv.lib.function.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;

/**
 * A turning arc shown while content loads; it turns only while shown.
 */
public class MgtvLoadingView extends ScaleView {

    private static final int SIZE = 80;
    private static final int STROKE = 6;
    private static final int COLOR = 0xfff06000;
    private static final int DEGREES_PER_FRAME = 12;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
    private int mSize;
    private int mStartAngle;

    public MgtvLoadingView(Context context) {
        super(context);
        mSize = PxScaleCalculator.getInstance().scaleWidth(SIZE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(PxScaleCalculator.getInstance().scaleWidth(STROKE));
        mPaint.setColor(COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2;
        int size = Math.min(getWidth(), getHeight());
        mRectF.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(mRectF, mStartAngle, 270, false, mPaint);
        if (isShown()) {
            mStartAngle = (mStartAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
