package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * One row of items of a BasicCard, with the card title drawn above the items; the title is
 * bright while an item of the row has focus.
 */
public class BasicCardView extends HorizontalCardScrollView {
    private int mCardType;
    private boolean mHasTitle;
    private String mTitle = "";
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BasicCardView(Context context) {
        super(context);
        setWillNotDraw(false);
        mTitlePaint.setTextSize(ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size));
        changeTitleColor();
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
    }

    public void setHasTitle(boolean hasTitle) {
        mHasTitle = hasTitle;
    }

    public void setTitle(String title) {
        mTitle = title == null ? "" : title;
        invalidate();
    }

    public void changeTitleColor() {
        mTitlePaint.setColor(getResources().getColor(hasFocus() ? R.color.sdk_template_white : R.color.sdk_template_white_60));
        invalidate();
    }

    @Override
    public void requestChildFocus(android.view.View child, android.view.View focused) {
        super.requestChildFocus(child, focused);
        changeTitleColor();
    }

    @Override
    public void clearChildFocus(android.view.View child) {
        super.clearChildFocus(child);
        changeTitleColor();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHasTitle && mTitle.length() > 0) {
            canvas.drawText(mTitle, getScrollX() + getPaddingLeft(), -mTitlePaint.ascent(), mTitlePaint);
        }
    }
}
