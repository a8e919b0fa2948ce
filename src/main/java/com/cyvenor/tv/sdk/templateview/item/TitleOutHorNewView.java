/*
 * Builds a horizontal item with a multi-line title placed below the image. initSize reads scaled
 * sizes and the text colour into fields. initElement uses those fields to create the text element
 * and to size the item and its image. attachElement then lays that element out and adds it. Each
 * step reads what the previous step set, so the three must run in that order.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MultiLineTextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class TitleOutHorNewView extends BaseTagView {
    /**
     * Full item size, which includes the strip below the image. Both values stay 0 until initSize
     * runs.
     */
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    //可视区域的图片高度
    private int mOriginImageHeight;

    private MultiLineTextElement mMainTextElement;
    private int mMainTextColor;
    private int mMainTextSize;
    private int mMainTextHeight;
    //距离下方高度
    private int mMainTextMarginB;

    public TitleOutHorNewView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_hor_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_hor_item_height);

        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_hor_item_height);

        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_hor_item_text_area_height);
        // This reads the same dimension resource as mMainTextHeight, so the bottom margin always
        // equals one text-area height.
        mMainTextMarginB = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_hor_item_text_area_height);
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mMainTextElement = new MultiLineTextElement();
        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
        // The item is given the taller title-out height, while the image keeps the shorter item
        // height set below.
        this.setLayoutParams(mOriginWidth, mOriginHeight);
        this.setImageWidth(mOriginWidth);
        this.setImageHeight(mOriginImageHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addMainTitleElement();
    }

    public void setMainTitle(String mainTitle) {
        // This only forwards the text. Before initElement runs, mMainTextElement is null and this
        // call throws.
        mMainTextElement.setText(mainTitle);
    }

    private void addMainTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mMainTextHeight).buildLayoutGravity(4).buildMarginBottom(mMainTextMarginB);
        mMainTextElement.setLayoutParams(builder.build());
        mMainTextElement.setLayerOrder(1);

        addElement(mMainTextElement);
    }

    @Override
    protected int getBotTagMarginBottom() {
        // The bottom tag margin is the space between the image and the item's bottom. For example,
        // an item height of 300 and an image height of 200 give 100.
        return mOriginHeight - mOriginImageHeight;
    }
}
