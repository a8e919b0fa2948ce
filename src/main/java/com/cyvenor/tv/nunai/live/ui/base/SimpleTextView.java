/*
 * Adds a centered text layer on top of the background and border of its parent view. The parent
 * constructor calls initSize, initElement and attachElement in that order, so the text color and
 * scaled size are read first, the text element is built from them, and it is attached after the
 * background and stroke. setTitle only changes the text of the element made during construction.
 */
package com.cyvenor.tv.nunai.live.ui.base;

import android.content.Context;
import android.view.Gravity;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;

/**
 * SimpleTextView continued from SimpleView
 */

public class SimpleTextView extends SimpleView {
    private int mTextColor;
    private int mTextSize;
    private TextElement mTextElement;

    public SimpleTextView(Context context) {
        super(context);
    }

    /**
     * This runs from the parent constructor, before this class's own field initializers. Adding an
     * initializer to mTextColor or mTextSize would therefore overwrite the values set here.
     */
    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mTextColor = context.getResources().getColor(R.color.ottlive_white);
        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_station_text_size);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new TextElement();
        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        mTextElement.setTextGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addTitleElement();
    }

    /**
     * 设置文本
     *
     * @param mainTitle 文本
     */
    public void setTitle(String mainTitle) {
        mTextElement.setText(mainTitle);
    }

    private void addTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-1).buildLayoutHeight(-1);
        mTextElement.setLayoutParams(builder.build());
        // Layer order 1 sits between the background's 0 and the stroke's Integer.MAX_VALUE / 2.
        mTextElement.setLayerOrder(1);
        addElement(mTextElement);
    }
}
