/*
 * Draws a single-line title centred on a filled rectangle, sized from scaled dimension resources.
 * The constructor sets paint and sizes once; checkoutLayoutParams applies the fixed size and top
 * margin; draw paints background then text. An empty title makes draw disable the element, and
 * setText enables it again and asks for a redraw.
 */
package com.cyvenor.program.core.element;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cyvenor.program.R;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.BaseElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;

/**
 * 描述：带背景的居中副标题
 */
public class SubTitleElement extends BaseElement {

    private TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgPaint = new Paint();
    private String mTitle;
    private final int mDefaultMarginTop;
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    private final int mTextMarginLeftOrRight;

    /**
     * Reads each dimension from resources and scales it with PxScaleCalculator, so sizes follow
     * the screen; text is bold white on the resource background colour.
     */
    public SubTitleElement() {
        Resources resources = ContextProvider.getApplicationContext().getResources();
        PxScaleCalculator pxScaleCalculator = PxScaleCalculator.getInstance();
        int textSize = pxScaleCalculator.scaleTextSize(resources
                .getDimensionPixelSize(R.dimen.ott_program_prj_common_item_subtitle_text_size));
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(FontTypeUtils.getFontBoldFace());

        mBgPaint.setColor(resources.getColor(R.color.ott_program_prj_item_subtitle_text_bg_color));
        mPaint.setColor(Color.WHITE);

        mDefaultMarginTop = pxScaleCalculator.scaleHeight(resources.getDimensionPixelOffset(R.dimen
                .ott_program_prj_common_item_subtitle_margin_top));
        mDefaultWidth = pxScaleCalculator.scaleWidth(resources.getDimensionPixelSize(R.dimen
                .ott_program_prj_common_item_subtitle_width));
        mDefaultHeight = pxScaleCalculator.scaleHeight(resources.getDimensionPixelSize(R.dimen
                .ott_program_prj_common_item_subtitle_height));
        mTextMarginLeftOrRight = pxScaleCalculator.scaleWidth(resources.getDimensionPixelSize(R
                .dimen.ott_program_prj_common_item_subtitle_margin_Left_and_right));
    }

    /**
     * Replaces any earlier params with the fixed width, height and top margin, and sets them
     * before the base call so that it works on these values.
     */
    @Override
    public void checkoutLayoutParams() {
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

    /**
     * Turns the element off rather than drawing an empty box when there is no title; it stays off
     * until setText runs.
     */
    @Override
    public void draw(Canvas canvas) {
        if (StringUtils.equalsNull(mTitle)) {
            setEnable(false);
            return;
        }
        drawBackground(canvas);
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {

        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
    }

    private void drawText(Canvas canvas) {
        // Baseline example: height 40, font top -30, bottom 8 gives (40 - 8 - 30) / 2 + 30 = 31,
        // so glyphs span 1 to 39 and sit centred.
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Text may use the width minus the side margin on both left and right.
        float maxWidth = getWidth() - mTextMarginLeftOrRight * 2;
        // 文字垂直居中的基线位置
        int height = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2
                - fontMetricsInt.top;

        // Cuts an over-long title and adds an ellipsis at its end, so the text never exceeds
        // maxWidth.
        String title = TextUtils.ellipsize(mTitle, mPaint, maxWidth, TextUtils.TruncateAt.END)
                .toString();

        float width = mPaint.measureText(title);

        // Measures the shortened text so it is centred horizontally, not just placed after the
        // left margin.
        float startX = (getWidth() - width) / 2;
        canvas.drawText(title, startX, height, mPaint);
    }

    /**
     * Re-enables the element, which draw may have disabled for an empty title, then requests a
     * redraw to show the new text.
     */
    public void setText(String txt) {
        mTitle = txt;
        setEnable(true);
        invalidate();

    }

}
