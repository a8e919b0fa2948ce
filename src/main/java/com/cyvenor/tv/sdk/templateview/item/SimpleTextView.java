/*
 * A single-text tile: one text element with side padding above the inherited background, plus a
 * background colour that switches between a normal value and a focused value. Text size and colour
 * start from resources in initSize and can be replaced through the setters. Both background
 * colours stay zero until setBackgroundColor(int, int) supplies them. After that, each focus
 * change repaints the background element before the inherited scale and elevation handling runs.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class SimpleTextView extends SimpleView {

    private int mTextColor;
    private int mTextSize;
    private int mPadding;
    private int mBackgroundColorNormal;
    private int mBackgroundColorFocused;

    private TextElement mTextElement;

    public SimpleTextView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);
        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_padding);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new TextElement();
        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        mTextElement.setTextEllipsize(1);
        mTextElement.setTextGravity(1);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addTitleElement();
    }


    /**
     * The new size is stored as well as applied, so the field always matches what the element
     * draws.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextElement.setTextSize(mTextSize);
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextElement.setTextColor(mTextColor);
    }

    public void setTitle(String mainTitle) {
        mTextElement.setText(mainTitle);
    }

    /**
     * Stores both colours and applies whichever one matches the current focus state at once. The
     * single-argument overload it calls paints the background element, not the view's own
     * background.
     */
    public void setBackgroundColor(int backgroundColorNormal, int backgroundFocused) {
        mBackgroundColorNormal = backgroundColorNormal;
        mBackgroundColorFocused = backgroundFocused;
        setBackgroundColor(hasFocus() ? mBackgroundColorFocused : mBackgroundColorNormal);
        invalidate();
    }

    private void addTitleElement() {
        LayoutParams.Builder mainTextBuilder = new LayoutParams.Builder();
        mainTextBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(-1)
                .buildPaddingLeft(mPadding)
                .buildPaddingRight(mPadding);
        mTextElement.setLayoutParams(mainTextBuilder.build());
        mTextElement.setLayerOrder(LAYOUT_ORDER_BACKGROUND + 1);
        addElement(mTextElement);
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // The colour is switched before super runs, so SimpleView's scale animation and Z change
        // start with the new colour already in place.
        setBackgroundColor(gainFocus ? mBackgroundColorFocused : mBackgroundColorNormal);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
