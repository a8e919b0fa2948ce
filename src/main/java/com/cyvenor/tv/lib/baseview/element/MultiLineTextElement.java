/*
 * Draws text wrapped over several lines using a StaticLayout built lazily from the padded width,
 * the text paint, the gravity and a maximum line count. The layout is cached and shared by draw
 * and the wrap-content height measurement. reset clears the layout along with the text and the
 * line limit. A gravity of 1 centers the block in the element. Any other value places it at the
 * left padding, near the vertically centered baseline.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.utils.StaticLayoutUtil;

public class MultiLineTextElement extends TextElement {
    private int mMaxLines;
    private StaticLayout mStaticLayout;

    public void setMaxLines(int maxLines) {
        // Zero or negative limits are ignored, so the previous value is kept.
        if (maxLines > 0 && maxLines != mMaxLines) {
            mMaxLines = maxLines;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mParams == null) {
            return;
        }

        if (StringUtils.equalsNull(mText)) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();

        // The layout is built on the first draw or measure and then reused.
        if (mStaticLayout == null) {
            mStaticLayout = generateStaticLayout();
        }

        mRectF.set(mParams.paddingLeft, mParams.paddingTop, width - mParams.paddingRight,
                height - mParams.paddingBottom);

        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        int y = (height - fm.bottom + fm.top) / 2 - fm.top;
        canvas.save();
        // gravity 1: centered text
        if (mTextGravity == 1) {
            // The whole layout box is centered in the element, ignoring padding.
            canvas.translate(width / 2 - mStaticLayout.getWidth() / 2, height / 2 - mStaticLayout
                    .getHeight() / 2);
        } else {
            // The offset moves up by the text size from the centered single-line baseline, because
            // StaticLayout draws from its top edge.
            canvas.translate(mParams.paddingLeft, y - mTextSize);
        }
        mStaticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected int measureWidthForWrapMode() {
        if (StringUtils.equalsNull(mText) || mParams == null) {
            return super.measureWidthForWrapMode();
        }

        // The width is the single-line text width plus padding, capped at the host's measured
        // width.
        int maxWidth = Math.min(mHost.getMeasuredWidth(),
                (int) mTextPaint.measureText(mText) + mParams.paddingLeft + mParams.paddingRight);

        return maxWidth;
    }

    @Override
    protected int measureHeightForWrapMode() {
        if (StringUtils.equalsNull(mText) || mParams == null) {
            return super.measureHeightForWrapMode();
        }

        if (mStaticLayout == null) {
            mStaticLayout = generateStaticLayout();
        }
        // The height comes from the wrapped layout plus vertical padding, capped at the host's
        // measured height.
        int maxHeight = Math.min(mHost.getMeasuredHeight(),
                mStaticLayout.getHeight() + mParams.paddingTop + mParams.paddingBottom);
        return maxHeight;
    }

    @Override
    public void reset() {
        super.reset();
        mText = null;
        mStaticLayout = null;
        mMaxLines = 0;
    }

    private StaticLayout generateStaticLayout() {
        int avail = getWidth() - mParams.paddingLeft - mParams.paddingRight;
        // Padding larger than the element would give a negative width; clamping to 0 keeps the
        // layout width valid.
        avail = Math.max(0, avail);
        return StaticLayoutUtil.generate(mText, mTextPaint, avail, mTextGravity == 1 ?
                        Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL,
                mMaxLines);
    }
}
