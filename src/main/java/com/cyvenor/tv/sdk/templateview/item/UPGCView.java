/*
 * Builds a horizontal item with a main title that carries a small icon tag, plus a dimmer sub
 * title, both placed below the image. initSize scales the item, text and tag sizes. initElement
 * creates both elements and styles them through two helper methods, loading a default icon bitmap
 * from resources. attachElement lays out and adds the main row and then the sub row. Each step
 * reads fields the previous one set, so they run in that order, and the public setters need
 * initElement to have run first.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TagTextElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

public class UPGCView extends BaseTagView {
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    //可视区域的图片高度
    private int mOriginImageHeight;

    private TagTextElement mMainTextElement;
    private int mMainTextColor;
    private int mMainTextSize;
    private int mMainTextHeight;

    //距离下方高度
    private int mMainTextMarginB;
    private TextElement mSubTextElement;
    private int mSubTextColorSelected;
    private int mSubTextColor;
    private int mSubTextSize;
    private int mSubTextHeight;

    //icon参数
    private int mTextTagHeight;
    /**
     * Tag size and the padding passed to the main element as inner padding. They are filled in
     * initSize and applied in initMainTextElement.
     */
    private int mTextTagWidth;
    private int mTextTagPadding;

    public UPGCView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_hor_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_upgc_height);

        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_hor_item_height);

        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_upgc_text_area_height);
        // Both rows share the UPGC text-area height. The main row's bottom margin equals that
        // height, which lifts it one row above the sub row.
        mSubTextHeight = mMainTextHeight;
        mMainTextMarginB = mSubTextHeight;
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);
        mSubTextColorSelected = mMainTextColor;
        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
        mSubTextSize = mMainTextSize;

        mTextTagWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_upgc_tag_width);
        // Tag height is scaled with the width-based helper, like the tag width and padding.
        mTextTagHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_upgc_tag_height);
        mTextTagPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_upgc_tag_padding);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mMainTextElement = new TagTextElement();
        mSubTextElement = new TextElement();
        // mContext is read from the parent class here, so initMainTextElement decodes the default
        // icon each time initElement runs.
        initMainTextElement(mContext);
        initSubTextElement();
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

    private void initMainTextElement(Context context) {
        mMainTextElement.setTagWidth(mTextTagWidth);
        mMainTextElement.setTagHeight(mTextTagHeight);
        mMainTextElement.setInnerPadding(mTextTagPadding);
        // A default icon decoded from a drawable resource. setTagBitmap later replaces it on the
        // same element.
        mMainTextElement.setTagBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sdk_templateview_upgc_user_icon));
        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
    }

    private void initSubTextElement() {
        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);
    }

    public void setMainTitle(String mainTitle) {
        mMainTextElement.setText(mainTitle);
    }

    public void setSubTitle(String subTitle) {
        mSubTextElement.setText(subTitle);
    }

    public void setTagBitmap(Bitmap tagBitmap) {
        // This changes only the tag icon on the main title. The main title's text and layout are
        // left unchanged.
        mMainTextElement.setTagBitmap(tagBitmap);
    }

    private void addMainTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The width -1 is passed as is, where the other item views in this package pass
        // mOriginWidth. Both rows here use the same value.
        builder.buildLayoutWidth(-1).buildLayoutHeight(mMainTextHeight).buildLayoutGravity(4).buildMarginBottom(mMainTextMarginB);
        mMainTextElement.setLayoutParams(builder.build());
        mMainTextElement.setLayerOrder(1);

        addElement(mMainTextElement);
    }

    private void addSubTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The sub row gets no bottom margin, so it stays at the edge the main row is shifted away
        // from.
        builder.buildLayoutWidth(-1).buildLayoutHeight(mSubTextHeight).buildLayoutGravity(4);
        mSubTextElement.setLayoutParams(builder.build());
        mSubTextElement.setLayerOrder(2);

        addElement(mSubTextElement);
    }

    @Override
    protected int getBotTagMarginBottom() {
        // The bottom tag margin is the height left under the image. For example, an item height of
        // 330 and an image height of 200 give 130.
        return mOriginHeight - mOriginImageHeight;
    }
}
