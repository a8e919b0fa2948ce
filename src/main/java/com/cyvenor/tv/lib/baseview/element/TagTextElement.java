/*
 * Draws an optional tag at the left edge, vertically centered, then one line of text ellipsized at
 * the end to fit the width left over. The tag is either a rounded rectangle in a solid color or a
 * bitmap stretched into the same box. Setters that change size (tag width or height, inner
 * padding, text size, text) ask the host for a new layout, while color, bitmap and radius setters
 * only redraw. Tag color and tag bitmap exclude each other: setting one clears the other, and draw
 * uses whichever is left.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class TagTextElement extends BaseElement {

    private TextPaint mTextPaint;

    private Paint mTagPaint;

    private int mTagWidth;

    private int mTagHeight;

    private int mTagRadius;

    private String mText;

    private Bitmap mTagBitmap;

    private int mTagColor;

    private int mTextColor;

    private int mTextSize;
    // padding for text and tag
    private int mInnerPadding;

    private RectF mRectF;

    public TagTextElement() {
        mTextPaint = ElementUtil.generateTextPaint();
        mTagPaint = ElementUtil.generatePaint();
        mRectF = new RectF();
    }

    public void setTagWidth(int width) {
        if (width != mTagWidth) {
            mTagWidth = width;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    public void setTagHeight(int tagHeight) {
        if (tagHeight != mTagHeight) {
            mTagHeight = tagHeight;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    public void setTagColor(int color) {
        if (color != mTagColor) {
            // Clearing the bitmap leaves the color as the only tag fill; a color of 0 leaves no
            // tag at all, since draw treats 0 as no color.
            mTagBitmap = null;
            mTagColor = color;
            mTagPaint.setColor(mTagColor);
            invalidate();
        }
    }

    public void setTagBitmap(Bitmap bitmap) {
        if (bitmap != mTagBitmap) {
            // Zeroing the color lets draw reach the bitmap branch, which runs only when mTagColor
            // is 0.
            mTagColor = 0;
            mTagBitmap = bitmap;
            invalidate();
        }
    }

    public void setTagRadius(int radius) {
        // Only the radius goes through the scaled-width conversion; tag width, tag height and
        // inner padding are stored as given.
        int scaleRadius = ElementUtil.getScaledWidth(radius);
        if (scaleRadius != mTagRadius) {
            mTagRadius = scaleRadius;
            invalidate();
        }
    }

    public void setInnerPadding(int innerPadding) {
        if (innerPadding != mInnerPadding) {
            mInnerPadding = innerPadding;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    public void setTextSize(int textSize) {
        if (textSize != mTextSize) {
            mTextSize = textSize;
            mTextPaint.setTextSize(mTextSize);
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    public void setTextColor(int color) {
        if (color != mTextColor) {
            mTextColor = color;
            mTextPaint.setColor(mTextColor);
            invalidate();
        }
    }

    public void setText(String text) {
        // Null is ignored rather than clearing the text; reset is the path that sets mText to
        // null.
        if (text != null && !text.equals(mText)) {
            mText = text;
            if (mHost != null) {
                mHost.requestLayout();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (StringUtils.equalsNull(mText) || mParams == null) {
            return;
        }
        // Centers the tag box vertically: with height 40 and tag height 20 it spans y 10 to 30,
        // starting at x 0 whatever paddingLeft is.
        int tagTop = (getHeight() - mTagHeight) / 2, tagBottom = tagTop + mTagHeight;
        mRectF.set(0, tagTop, mTagWidth, tagBottom);
        if (mTagColor != 0) {
            canvas.drawRoundRect(mRectF, mTagRadius, mTagRadius, mTagPaint);
        } else if (mTagBitmap != null) {
            // A null source rect draws the whole bitmap scaled into mRectF.
            canvas.drawBitmap(mTagBitmap, null, mRectF, mTagPaint);
        }
        Paint.FontMetricsInt metricsInt = mTextPaint.getFontMetricsInt();
        // Centers the font's top-to-bottom extent: with height 40, top -30 and bottom 8, (40 - 8 -
        // 30) / 2 + 30 puts the baseline at 31, so the glyphs span 1 to 39.
        int textY = (getHeight() - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;

        int textPaddingX = mTagWidth + mInnerPadding;
        // Width left for text after both paddings, the tag and the gap; ellipsize shortens mText
        // to this width with a trailing ellipsis.
        int textMaxWidth = getWidth() - mParams.paddingRight - mParams.paddingLeft - mTagWidth - mInnerPadding;

        canvas.drawText(TextUtils.ellipsize(mText, mTextPaint, textMaxWidth, TextUtils.TruncateAt.END).toString(),
                textPaddingX, textY, mTextPaint);
    }

    @Override
    public void reset() {
        super.reset();
        mText = null;
        mTagBitmap = null;
    }

    @Override
    protected int measureWidthForWrapMode() {
        // Wrap width is tag plus gap plus both paddings plus the measured text, truncated to int:
        // 20 + 6 + 4 + 4 + 50.5 gives 84. Empty text or no params gives 0.
        return mParams == null || StringUtils.equalsNull(mText) ? 0 : (int) (mTagWidth + mInnerPadding
                + mParams.paddingLeft + mParams.paddingRight + mTextPaint.measureText(mText));
    }
}
