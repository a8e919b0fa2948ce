package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.utils.StaticLayoutUtil;

/**
 * A one-line title that, while its host has focus, expands to show the whole text: the extra lines
 * grow upward from the element's bottom edge.
 */
public class ExpandTextElement extends TextElement {

    private static final int EXPAND_MAX_LINES = 2;

    @Override
    public void draw(Canvas canvas) {
        if (mParams == null || StringUtils.equalsNull(mText)) {
            return;
        }
        int avail = getWidth() - mParams.paddingLeft - mParams.paddingRight;
        if (!hasFocus() || avail <= 0 || mTextPaint.measureText(mText) <= avail) {
            super.draw(canvas);
            return;
        }
        StaticLayout layout = StaticLayoutUtil.generate(mText, mTextPaint, avail,
                Layout.Alignment.ALIGN_NORMAL, EXPAND_MAX_LINES);
        canvas.save();
        canvas.translate(mParams.paddingLeft, getHeight() - mParams.paddingBottom - layout.getHeight());
        layout.draw(canvas);
        canvas.restore();
    }
}
