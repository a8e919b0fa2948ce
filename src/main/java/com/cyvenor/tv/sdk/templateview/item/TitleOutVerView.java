/*
 * Builds a vertical item with one expandable title element placed below the image. initSize reads
 * the vertical width and height resources and the text style. initElement creates the element and
 * sizes the item and its image. attachElement lays out and adds the element. Each step reads
 * fields the previous one set, so they run in that order.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.element.ExpandTextElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class TitleOutVerView extends BaseTagView {
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    //可视区域的图片高度
    private int mOriginImageHeight;

    private ExpandTextElement mTextElement;
    private int mTextColor;
    private int mTextSize;
    private int mTextHeight;
    //距离下方高度
    private int mTextMarginB;

    public TitleOutVerView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_ver_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_ver_item_height);

        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_ver_item_height);

        mTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_ver_item_text_area_height);
        // A zero margin keeps the text area flush with the item's anchoring edge. The horizontal
        // title-out variants instead offset their main row by one text-area height.
        mTextMarginB = 0;
        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new ExpandTextElement();
        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        // The item uses the taller title-out vertical height, while the image uses the plain
        // vertical item height.
        this.setLayoutParams(mOriginWidth, mOriginHeight);
        this.setImageWidth(mOriginWidth);
        this.setImageHeight(mOriginImageHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addExpandTitleElement();
    }

    public void setTitle(String mainTitle) {
        // Before initElement runs, mTextElement is null and this call throws.
        mTextElement.setText(mainTitle);
    }

    private void addExpandTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTextHeight).buildLayoutGravity(4).buildMarginBottom(mTextMarginB);
        mTextElement.setLayoutParams(builder.build());
        mTextElement.setLayerOrder(1);

        addElement(mTextElement);
    }

    @Override
    protected int getBotTagMarginBottom() {
        // The bottom tag margin is the space between image and item bottom. For example, an item
        // height of 420 and an image height of 360 give 60.
        return mOriginHeight - mOriginImageHeight;
    }
}
