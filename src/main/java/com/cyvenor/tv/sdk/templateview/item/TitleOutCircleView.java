/*
 * A tile whose rounded image area is shorter than the tile, leaving room for one title strip of
 * mTextHeight anchored with gravity 4. The view takes its full size from resources. Its inherited
 * background and stroke are then cut down to the image height and given the resource radius, which
 * also puts the view on a hardware layer when the radius is positive.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class TitleOutCircleView extends SimpleView {
    private int mOriginWidth, mOriginHeight;
    private int mOriginImageHeight;
    private int mTextHeight, mTextSize, mTextColor;
    private int mRadius;

    private TextElement mTextElement;

    public TitleOutCircleView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_title_out_circle_item_radius);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_title_out_circle_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_circle_item_height);
        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_circle_item_image_height);
        mTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_circle_item_text_area_height);
        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new TextElement();
        // Set before setRadius below, which applies the radius to this same stroke element.
        mStrokeElement.setStrokeInRect(true);
        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        mTextElement.setTextGravity(1);
        mTextElement.setTextEllipsize(1);
        // The order matters. setLayoutParams first sets the image size to the full tile, and
        // setImageWidth and setImageHeight then replace it. For example, a 200 × 260 tile with a
        // 200-high image gives a background and stroke of 200 × 200.
        setLayoutParams(mOriginWidth, mOriginHeight);
        setImageWidth(mOriginWidth);
        setImageHeight(mOriginImageHeight);
        setRadius(mRadius);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addTitleElement();
    }

    public void setTitle(String mainTitle) {
        mTextElement.setText(mainTitle);
    }

    private void addTitleElement() {
        LayoutParams.Builder titleLayoutBuilder = new LayoutParams.Builder();
        titleLayoutBuilder.buildLayoutWidth(mOriginWidth)
                .buildLayoutHeight(mTextHeight)
                .buildLayoutGravity(4);
        mTextElement.setLayoutParams(titleLayoutBuilder.build());
        // The "+ +1" is a unary plus, so the value is simply background + 1.
        mTextElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + +1);
        addElement(mTextElement);
    }
}
