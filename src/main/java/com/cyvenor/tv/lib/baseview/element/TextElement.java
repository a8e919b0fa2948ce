/*
 * Draws one line of text inside its padded box, with a choice of three placements and optional end
 * ellipsizing, and measures its own wrap size from the text paint. Changes to the text or the text
 * size mark the cached width for remeasuring and request a layout. Color, bold, typeface, gravity
 * and ellipsize changes only redraw. measureWidthForWrapMode recomputes the width only when marked
 * and otherwise returns the cached value, so the flag and the cache have to change together.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class TextElement extends BaseElement {

    protected TextPaint mTextPaint;

    protected int mTextSize;

    protected String mText;

    protected int mTextColor;

    protected RectF mRectF;

    private boolean isTextBold;

    /**
     * Cached wrap width, kept until mNeedMeasure is set again.
     */
    private int mMeasuredWidth;

    /**
     * Set by setText and setTextSize, and cleared once measureWidthForWrapMode recomputes
     * mMeasuredWidth.
     */
    private boolean mNeedMeasure;

    @TextGravity
    protected int mTextGravity = TEXT_GRAVITY_CENTER_LEFT;

    @TextEllipsize
    protected int mTextEllipsize = TEXT_ELLIPSIZE_NORMAL;

    /**
     * Marker annotation with no members; it records which int constants a field or parameter takes
     * but does no checking itself.
     */
    public @interface TextGravity {
    }

    /**
     * 左边垂直居中
     */
    public static final int TEXT_GRAVITY_CENTER_LEFT = 0;

    /**
     * 中间垂直居中
     */
    public static final int TEXT_GRAVITY_CENTER = 1;

    /**
     * Top-left placement: the baseline sits at -top, so the top of the text touches y 0 and
     * paddingTop is not applied.
     */
    public static final int TEXT_GRAVITY_LEFT = 2;

    public @interface TextEllipsize {
    }

    /**
     * Text is drawn as is; whatever passes the padded box is cut off by the clip in draw.
     */
    public static final int TEXT_ELLIPSIZE_NORMAL = 0;

    /**
     * Text is shortened with a trailing ellipsis to the width of the padded box.
     */
    public static final int TEXT_ELLIPSIZE_END = 1;

    public TextElement() {
        mTextPaint = ElementUtil.generateTextPaint();
        mRectF = new RectF();
    }

    public void setTextSize(int textSize) {
        if (textSize != mTextSize) {
            mTextSize = textSize;
            mTextPaint.setTextSize(mTextSize);
            mNeedMeasure = true;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    public void setTextColor(int color) {
        if (color != mTextColor) {
            mTextColor = color;
            mTextPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextBold(boolean isBold) {
        if (isTextBold != isBold) {
            isTextBold = isBold;
            mTextPaint.setFakeBoldText(isBold);
            invalidate();
        }
    }

    public void setTypeFace(Typeface typeface) {
        // A null typeface is ignored and the current one is kept.
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
            invalidate();
        }
    }

    public void setTextGravity(@TextGravity int gravity) {
        if (mTextGravity != gravity) {
            mTextGravity = gravity;
            invalidate();
        }
    }

    public void setTextEllipsize(@TextEllipsize int ellipsize) {
        if (mTextEllipsize != ellipsize) {
            mTextEllipsize = ellipsize;
            invalidate();
        }
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        if (text != null && !text.equals(mText)) {
            mText = text;
            mNeedMeasure = true;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mParams == null || StringUtils.equalsNull(mText)) {
            return;
        }
        int width = getWidth(), height = getHeight();
        // Padded content box, used both as the clip and as the ellipsize width.
        mRectF.set(mParams.paddingLeft, mParams.paddingTop, width - mParams.paddingRight, height
                - mParams.paddingBottom);
        Paint.FontMetricsInt metricsInt = mTextPaint.getFontMetricsInt();
        // Baseline that centers the font's extent in the full height rather than the padded
        // height: height 40, top -30 and bottom 8 give 31.
        int textY = (height - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;
        // Save and restore bracket the clip so it does not carry over to later elements drawn on
        // the same canvas.
        canvas.save();
        canvas.clipRect(mRectF);
        boolean needEllipsize = (mTextEllipsize == TEXT_ELLIPSIZE_END);
        String tempText = needEllipsize ? TextUtils.ellipsize(mText, mTextPaint, mRectF.width(), TextUtils.TruncateAt.END)
                .toString() : mText;
        switch (mTextGravity) {
            case TEXT_GRAVITY_CENTER:
                // Alignment is set on every draw because one paint serves all gravity modes; the
                // center x is half the full width, not of the padded box.
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(tempText, getWidth() / 2, textY, mTextPaint);
                break;
            case TEXT_GRAVITY_LEFT:
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(tempText, mParams.paddingLeft, -metricsInt.top, mTextPaint);
                break;
            case TEXT_GRAVITY_CENTER_LEFT:
            default:
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(tempText, mParams.paddingLeft, textY, mTextPaint);
                break;
        }

        canvas.restore();
    }

    @Override
    protected int measureWidthForWrapMode() {
        // Returns the cache when nothing changed, and also when text or params are missing, giving
        // whatever width was cached last (0 after reset).
        if (StringUtils.equalsNull(mText) || mParams == null || !mNeedMeasure) {
            return mMeasuredWidth;
        }
        mNeedMeasure = false;
        // Text advance truncated to int plus horizontal padding: 57.8 + 6 + 6 gives 69.
        mMeasuredWidth = (int) mTextPaint.measureText(mText) + mParams.paddingLeft + mParams.paddingRight;
        return mMeasuredWidth;
    }

    @Override
    protected int measureHeightForWrapMode() {
        // The fallback returns the cached width, not a height; height is computed from the font
        // whenever text and params are set.
        if (StringUtils.equalsNull(mText) || mParams == null) {
            return mMeasuredWidth;
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Height is the font's full extent, bottom minus top, with no vertical padding added.
        return (int) (metrics.bottom - metrics.top);
    }

    @Override
    public void reset() {
        super.reset();
        mText = null;
        // The measure flag stays as it is; the next setText with new text sets it again.
        mMeasuredWidth = 0;
    }
}
