/*
 * Draws a text element on a filled rounded-rectangle background covering the element's full
 * bounds. The color and corner radius setters redraw only when the value changes.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class ShapeTagElement extends TextElement {
    private RectF mRectF = new RectF();
    private Paint mTagBgPaint = ElementUtil.generatePaint();
    
    // 属性
    private int mTagRadius;
    private int mTagColor;
    
    public void setTagColor(int tagColor) {
        if (tagColor != mTagColor) {
            mTagColor = tagColor;
            mTagBgPaint.setColor(mTagColor);
            invalidate();
        }
    }

    public void setTagRadius(int tagRadius) {
        if (tagRadius != mTagRadius) {
            mTagRadius = tagRadius;
            invalidate();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (StringUtils.equalsNull(mText) || mParams == null) {
            return;
        }

        mRectF.set(0, 0, getWidth(), getHeight());
        // The background is drawn first so the parent's text lands on top. Nothing is drawn when
        // the text is empty.
        canvas.drawRoundRect(mRectF, mTagRadius, mTagRadius, mTagBgPaint);
        super.draw(canvas);
    }
}
