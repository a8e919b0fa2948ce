/*
 * Draws a fixed-size caption bar: a background rectangle with a white bold title centered in it
 * and cut with an ellipsis to fit. Size and top margin come from scaled dimension resources, and
 * checkoutLayoutParams applies them as fresh layout params each time it runs. setText stores the
 * title, re-enables the element and requests a redraw; a title that StringUtils.equalsNull matches
 * disables the element at draw time instead of painting.
 */
package com.cyvenor.tv.contentDesktop.ui.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.BaseElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;

public class SubTileElement extends BaseElement {
    private TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgPaint = new Paint();
    private String mTitle;
    private final int mDefaultMarginTop;
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    /**
     * Horizontal padding on each side of the title, subtracted twice from the text width limit.
     */
    private final int mTextMarginLeftOrRight;

    public SubTileElement() {
        Context context = ContextProvider.getApplicationContext();
        Resources res = context.getResources();
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        int textSize = calculator.scaleTextSize(res.getDimensionPixelSize(R.dimen.desktop_home_common_item_subtitle_text_size));
        mPaint.setTextSize(textSize);
        mBgPaint.setColor(res.getColor(R.color.desktop_home_item_subtitle_text_bg_color));
        mPaint.setTypeface(FontTypeUtils.getFontBoldFace());
        mPaint.setColor(Color.WHITE);
        mDefaultMarginTop = calculator.scaleHeight(res.getDimensionPixelOffset(R.dimen.desktop_home_common_item_subtitle_margin_top));
        mDefaultWidth = calculator.scaleWidth(res.getDimensionPixelSize(R.dimen.desktop_home_common_item_subtitle_width));
        mDefaultHeight = calculator.scaleHeight(res.getDimensionPixelSize(R.dimen.desktop_home_common_item_subtitle_height));
        mTextMarginLeftOrRight = calculator.scaleWidth(res.getDimensionPixelSize(R.dimen.desktop_home_common_item_subtitle_margin_Left_and_right));
    }

    @Override
    public void checkoutLayoutParams() {
        // Builds new params on each call, so any params set from outside are replaced by the
        // default width, height and top margin before the base class processes them.
        mParams = new LayoutParams();
        mParams.layoutWidth = mDefaultWidth;
        mParams.layoutHeight = mDefaultHeight;
        mParams.marginTop = mDefaultMarginTop;
        setLayoutParams(mParams);
        super.checkoutLayoutParams();
    }

    @Override
    public int getLayerOrder() {
        return super.getLayerOrder();
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty title draws nothing and disables the element; setText enables it again.
        if (StringUtils.equalsNull(mTitle)) {
            setEnable(false);
        } else {
            drawBackground(canvas);
            drawText(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
    }

    private void drawText(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        float maxWidth = getWidth() - mTextMarginLeftOrRight * 2;
        // Centers the text vertically: height 40, top -30 and bottom 8 give (40 - 8 - 30) / 2 = 1
        // and baseline 31, so the glyphs span 1 to 39.
        int baseline = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;

        String str = TextUtils.ellipsize(mTitle, mPaint, maxWidth,
                TextUtils.TruncateAt.END).toString();

        float textWidth = mPaint.measureText(str);
        // Horizontal centering uses the width of the ellipsized string, not of the full title.
        float left = (getWidth() - textWidth) / 2.0f;

	canvas.drawText(str,left, baseline, mPaint);
    }

    public void setText(String title) {
        mTitle = title;
        setEnable(true);
        invalidate();
    }
}
