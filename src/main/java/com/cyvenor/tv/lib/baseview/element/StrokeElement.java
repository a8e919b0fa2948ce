/*
 * Draws a rounded-rectangle outline around an element, only while it has focus and a positive
 * stroke width. The mode decides where the stroke sits relative to the bounds: fully inside,
 * centered on the edge, or fully outside, which is the default. The color, radius and width
 * setters redraw when the value changes; changing the mode does not invalidate.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyvenor.tv.lib.utils.ElementUtil;

public class StrokeElement extends BaseElement {

    public enum StrokeMode {
        STROKE_IN_RECT,
        STROKE_HALF_IN_RECT,
        STROKE_OUT_RECT
    }

    protected RectF mRectF;
    private Paint mPaint;
    private int mRadius;

    private StrokeMode mStrokeMode;
    private int mStrokeColor;
    protected int mStrokeWidth;

    public StrokeElement() {
        this(StrokeMode.STROKE_OUT_RECT);
    }

    public StrokeElement(StrokeMode strokeMode) {
        mStrokeMode = strokeMode;
        mRectF = new RectF();
        mPaint = ElementUtil.generatePaint();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Deprecated
    public StrokeElement(boolean strokeInRect) {
        mStrokeMode = strokeInRect ? StrokeMode.STROKE_IN_RECT : StrokeMode.STROKE_OUT_RECT;
        mRectF = new RectF();
        mPaint = ElementUtil.generatePaint();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Deprecated
    public void setStrokeInRect(boolean strokeInRect) {
        mStrokeMode = strokeInRect ? StrokeMode.STROKE_IN_RECT : StrokeMode.STROKE_OUT_RECT;
    }

    public void setStrokeMode(StrokeMode strokeMode) {
        mStrokeMode = strokeMode;
    }

    public void setStrokeColor(int strokeColor) {
        if (strokeColor != mStrokeColor) {
            mStrokeColor = strokeColor;
            mPaint.setColor(mStrokeColor);
            invalidate();
        }
    }

    public void setRadius(int radius) {
        if (radius != mRadius) {
            mRadius = radius;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mParams == null) {
            return;
        }

        if (mStrokeWidth > 0 && hasFocus()) {
            int strokeOffset;
            // Android strokes are centered on the path, so shifting the rect by half the width
            // moves the stroke. With width 4, the offset is 2 (inside, from 0 to 4), 0 (2 px
            // either side of the edge) or -2 (outside, from -4 to 0).
            switch (mStrokeMode) {
                case STROKE_IN_RECT:
                    strokeOffset = mStrokeWidth / 2;
                    break;
                case STROKE_HALF_IN_RECT:
                    strokeOffset = 0;
                    break;
                default:
                    strokeOffset = -mStrokeWidth / 2;
                    break;
            }
            mRectF.set(strokeOffset, strokeOffset, getWidth() - strokeOffset, getHeight() -
                    strokeOffset);
            // The corner radius shifts by the same offset so the curve stays concentric with the
            // bounds: radius 10 becomes 8 inside and 12 outside. A zero radius stays square.
            int radius = mRadius > 0 ? (mRadius - strokeOffset) : mRadius;
            canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        }
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth != mStrokeWidth) {
            mStrokeWidth = strokeWidth;
            // The paint's stroke width must follow the field, since draw computes its offsets from
            // the field but strokes with the paint.
            mPaint.setStrokeWidth(mStrokeWidth);
            invalidate();
        }
    }
}
