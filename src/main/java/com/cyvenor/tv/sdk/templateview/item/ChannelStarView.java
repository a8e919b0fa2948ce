/*
 * Builds a fixed-size tile with a one-line description and a rounded name tag, and recolors the
 * tag when focus changes. initSize reads and scales sizes and colors from resources. initElement
 * uses those values to create both elements and to set the tile's size, image height and corner
 * radius. attachElement then lays out both elements and adds them. Each step reads fields filled
 * by the step before, so they only work in that order. setStarName and setDescribeText change only
 * element text, so they need initElement to have created the elements.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class ChannelStarView extends SimpleView{
    /**
     * Corner radius handed to setRadius in initElement.
     */
    private int         mRadius;
    /**
     * Used as both the tile width and the image width, so the image spans the whole tile
     * horizontally.
     */
    private int         mOriginWidth;
    private int         mOriginHeight;
    /**
     * Image height is set apart from the tile height mOriginHeight.
     */
    private int         mOriginImageHeight;
    private int         mTextHeight;
    private int         mTextSize;
    private int         mTextColor;

    private int         mNameAreaWidth;
    private int         mNameAreaHeight;
    /**
     * Applied as both the left and the right margin of the name tag, so the tag gets the same gap
     * on each side.
     */
    private int         mNameAreaMarinH;
    private int         mNameAreaMarinV;
    /**
     * Tag color when unfocused; onFocusChanged swaps between this and mNameAreaColorSelected.
     */
    private int         mNameAreaColorNormal;
    private int         mNameAreaColorSelected;
    private int         mNameAreaRadius;

    private TextElement     mTextElement;
    private ShapeTagElement mShapeTagElement;

    public ChannelStarView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_radius);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_star_height);
        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_star_image_height);
        mTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_star_text_area_height);
        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);

        mNameAreaWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_name_area_width);
        // The tag's height and its vertical margin are scaled with the width helper, as are its
        // width and horizontal margin.
        mNameAreaHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_name_area_height);
        mNameAreaMarinH = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_name_area_margin_h);
        mNameAreaMarinV = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_star_name_area_margin_v);
        mNameAreaColorNormal = context.getResources().getColor(R.color.sdk_template_channel_star_tag_color);
        mNameAreaColorSelected = context.getResources().getColor(R.color.sdk_templeteview_orange);
        mNameAreaRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_radius);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new TextElement();
        mShapeTagElement = new ShapeTagElement();
        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        mTextElement.setTextGravity(1);

        // The tag starts in the unfocused color; only onFocusChanged changes it afterwards.
        mShapeTagElement.setTagColor(mNameAreaColorNormal);
        mShapeTagElement.setTextColor(mTextColor);
        mShapeTagElement.setTextSize(mTextSize);
        mShapeTagElement.setTagRadius(mNameAreaRadius);
        mShapeTagElement.setTextGravity(1);

        // Sets the whole tile to mOriginWidth by mOriginHeight; the image below it shares the
        // width but has its own height.
        setLayoutParams(mOriginWidth, mOriginHeight);
        setImageWidth(mOriginWidth);
        setImageHeight(mOriginImageHeight);
        setRadius(mRadius);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        // The title is added before the name tag; the two also get different layer orders in their
        // add methods.
        addTitleElement();
        addStarNameElement();
    }

    /**
     * Changes only the tag's text; its color still follows focus.
     */
    public void setStarName(String starName) {
        mShapeTagElement.setText(starName);
    }

    public void setDescribeText(String mainTitle) {
        mTextElement.setText(mainTitle);
    }

    /**
     * Gives the tag a fixed size from resources, equal left and right margins and a bottom margin
     * mNameAreaMarinV, with gravity 4, the same gravity as the title.
     */
    private void addStarNameElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mNameAreaWidth)
                .buildLayoutHeight(mNameAreaHeight)
                .buildMarginLeft(mNameAreaMarinH)
                .buildMarginRight(mNameAreaMarinH)
                .buildMarginBottom(mNameAreaMarinV)
                .buildLayoutGravity(4);
        mShapeTagElement.setLayoutParams(builder.build());
        // Layer order well above the title's 1.
        mShapeTagElement.setLayerOrder(1073741824);
        addElement(mShapeTagElement);
    }

    /**
     * Lays out the description with height mTextHeight, width -1 and gravity 4.
     */
    private void addTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-1)
                .buildLayoutHeight(mTextHeight)
                .buildLayoutGravity(4);
        mTextElement.setLayoutParams(builder.build());
        mTextElement.setLayerOrder(1);
        addElement(mTextElement);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only the tag reacts to focus; the description keeps mTextColor either way.
        mShapeTagElement.setTagColor(gainFocus ? mNameAreaColorSelected : mNameAreaColorNormal);
    }
}
