/*
 * Builds a horizontal item with two single-line text rows, a main title and a dimmer sub title,
 * placed below the image. initSize scales every size from dimension resources and derives the
 * sub-title sizes from the main ones. initElement creates and styles both text elements and sizes
 * the item and image. attachElement lays out and adds the main row and then the sub row. Each step
 * reads fields the previous one set, so they must run in that order, and both setters need
 * initElement to have run first.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class TitleOutHorView extends BaseTagView {
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    //可视区域的图片高度
    private int mOriginImageHeight;

    //距离下方高度
    private int mMainTextMarginB;

    private TextElement mMainTextElement;
    private int mMainTextColor;
    private int mMainTextSize;
    private int mMainTextHeight;
    private TextElement mSubTextElement;
    private int mSubTextColorSelected;
    private int mSubTextColor;
    private int mSubTextSize;
    private int mSubTextHeight;

    public TitleOutHorView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_hor_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_hor_item_height);

        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_hor_item_height);

        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_out_hor_item_text_area_height);
        // Both rows share one height. The main title's bottom margin is that same height, which
        // lifts the main row by exactly one row above the sub row.
        mSubTextHeight = mMainTextHeight;
        mMainTextMarginB = mSubTextHeight;
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);
        mSubTextColorSelected = mMainTextColor;
        // The sub title keeps the main title's text size but uses the white_60 colour resource
        // instead of plain white.
        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
        mSubTextSize = mMainTextSize;
    }

    @Override
    protected void initElement() {
        super.initElement();
        mMainTextElement = new TextElement();
        mSubTextElement = new TextElement();
        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);
        // The item height covers the image plus the text rows, while the image keeps its own
        // shorter height.
        this.setLayoutParams(mOriginWidth, mOriginHeight);
        this.setImageWidth(mOriginWidth);
        this.setImageHeight(mOriginImageHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addMainTitleElement();
        addSubTitleElement();
    }

    public void setMainTitle(String mainTitle) {
        // Before initElement runs, mMainTextElement is null and this call throws.
        mMainTextElement.setText(mainTitle);
    }

    public void setSubTitle(String subTitle) {
        // Before initElement runs, mSubTextElement is null and this call throws.
        mSubTextElement.setText(subTitle);
    }

    private void addMainTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mMainTextHeight).buildLayoutGravity(4).buildMarginBottom(mMainTextMarginB);
        mMainTextElement.setLayoutParams(builder.build());
        // The two rows get distinct layer orders, 1 here and 2 for the sub title.
        mMainTextElement.setLayerOrder(1);

        addElement(mMainTextElement);
    }

    private void addSubTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // No bottom margin is set here, so the sub row stays at the edge the main row is shifted
        // away from by mMainTextMarginB.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mSubTextHeight).buildLayoutGravity(4);
        mSubTextElement.setLayoutParams(builder.build());
        mSubTextElement.setLayerOrder(2);

        addElement(mSubTextElement);
    }

    @Override
    protected int getBotTagMarginBottom() {
        // The bottom tag margin is the height left under the image. For example, an item height of
        // 300 and an image height of 200 give 100.
        return mOriginHeight - mOriginImageHeight;
    }
}
