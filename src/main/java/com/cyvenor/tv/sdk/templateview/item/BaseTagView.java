/*
 * Base for item views that draw two text tags, a top one and a bottom one, as ShapeTagElements on
 * top of whatever SimpleView draws. initSize turns dimension and color resources into scaled pixel
 * values, initElement builds both tags from them and leaves them disabled, and attachElement lays
 * the tags out and adds them. The tags are enabled only by either setBackgroundImage overload and
 * disabled again by clear(). Subclasses supply the bottom tag's bottom margin.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * @function 包含TopTag和BottomTag的控件
 */
public abstract class BaseTagView extends SimpleView {

    /**
     * 顶部Tag的层级
     */
    public static final int LAYOUT_ORDER_TOP_TAG = 1 << 30;

    /**
     * 底部Tag的层级
     */
    public static final int LAYOUT_ORDER_BOT_TAG = 1073741822;

    /**
     * 顶部tag的图形元素 计算得到的高度
     */
    private int mTagHeight;

    /**
     * topTag的text大小
     */
    private int mTagTextSize;

    /**
     * topTag的字体颜色
     */
    private int mTagTextColor;

    /**
     * tag的外边距 ，相对于控件边界 margin<br>
     * android:layout_marginTop="@dimen/sdk_template_top_tag_margin_out"<br>
     * android:layout_marginRight="@dimen/sdk_template_top_tag_margin_out"
     */
    private int mTagMargin;

    /**
     * tag的内边距 padding<br>
     * android:paddingLeft="@dimen/sdk_template_top_tag_padding"<br>
     * android:paddingRight="@dimen/sdk_template_top_tag_padding"
     */
    private int mTagPadding;

    /**
     * tag的半径
     */
    private int mTagRadius;

    /**
     * 底部tag的高度
     */
    private int mBotTagHeight;

    /**
     * 底部元素字体大小
     */
    private int mBotTagTextSize;

    /**
     * bottomTag 的背景颜色
     */
    private int mBotTagBgColor;

    /**
     * 底部元素字体颜色
     */
    private int mBotTagTextColor;

    /**
     * 顶部标签的element
     */
    private ShapeTagElement mShapeTagElement;

    /**
     * 底部标签的element
     */
    private ShapeTagElement mBotShapeTagElement;

    public BaseTagView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        // Every field set here is read by initElement, so initElement must run afterwards; before
        // that the int fields are still 0.
        super.initSize(context);
        mTagHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_top_tag_height);
        mTagMargin = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_top_tag_margin_out);
        mTagPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_top_tag_padding);
        mTagRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_top_tag_radius);
        mTagTextColor = context.getResources().getColor(R.color.sdk_template_white);
        mTagTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_small_text_size);
        mBotTagHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_bottom_tag_height);
        mBotTagBgColor = context.getResources().getColor(R.color.sdk_template_black_80);
        // The bottom tag reuses the top tag's white text color instead of loading its own
        // resource.
        mBotTagTextColor = mTagTextColor;
        mBotTagTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mShapeTagElement = new ShapeTagElement();
        mBotShapeTagElement = new ShapeTagElement();
        // Both tags start disabled so neither shows before an image is set.
        mShapeTagElement.setEnable(false);
        mBotShapeTagElement.setEnable(false);
        mShapeTagElement.setTagRadius(mTagRadius);
        mShapeTagElement.setTextColor(mTagTextColor);
        mShapeTagElement.setTextSize(mTagTextSize);

        // The bottom tag gets its background color once here and no radius; later only its text
        // changes.
        mBotShapeTagElement.setTextColor(mBotTagTextColor);
        mBotShapeTagElement.setTagColor(mBotTagBgColor);
        mBotShapeTagElement.setTextSize(mBotTagTextSize);
    }

    /**
     * 设置上面的Tag标签样式
     */
    public void setShapeTag(String tagStr, @ColorInt int tagBgColor) {
        // Needs initElement to have run, since the element is created there; the tag stays hidden
        // until a background image enables it.
        mShapeTagElement.setTagColor(tagBgColor);
        mShapeTagElement.setText(tagStr);
    }

    /**
     * 设置底部Tag标签样式
     */
    public void setBottomTag(String updateInfo) {
        mBotShapeTagElement.setText(updateInfo);
    }

    @Override
    public void setBackgroundImage(Drawable imgDrawable) {
        // Both overloads enable the tags the same way, so either image type makes them visible.
        mShapeTagElement.setEnable(true);
        mBotShapeTagElement.setEnable(true);
        super.setBackgroundImage(imgDrawable);
    }

    @Override
    public void setBackgroundImage(Bitmap bitmap) {
        mShapeTagElement.setEnable(true);
        mBotShapeTagElement.setEnable(true);
        super.setBackgroundImage(bitmap);
    }

    //单个view添加自身的Element
    @Override
    protected void attachElement() {
        super.attachElement();
        addShapeTagElement();
        addBotShapeTagElement();
    }

    @Override
    public void clear() {
        // Only visibility is reset here; the tag text is kept and shows again with the next
        // background image.
        mShapeTagElement.setEnable(false);
        mBotShapeTagElement.setEnable(false);
        super.clear();
    }

    private void addShapeTagElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Height comes from initSize, while width -2 and gravity 3 are passed as given; the top
        // and right margins inset the tag by mTagMargin.
        builder.buildLayoutHeight(mTagHeight).
                buildLayoutWidth(-2).
                buildLayoutGravity(3).
                buildMarginTop(mTagMargin).buildMarginRight(mTagMargin).
                buildPaddingLeft(mTagPadding).buildPaddingRight(mTagPadding);

        mShapeTagElement.setLayoutParams(builder.build());
        mShapeTagElement.setLayerOrder(LAYOUT_ORDER_TOP_TAG);
        addElement(mShapeTagElement);
    }

    private void addBotShapeTagElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The bottom margin is read from the subclass on every attach, so a changed value applies
        // the next time attachElement runs; the horizontal padding is shared with the top tag.
        builder.buildLayoutHeight(mBotTagHeight).
                buildLayoutWidth(-2).
                buildLayoutGravity(5).
                buildMarginBottom(getBotTagMarginBottom()).
                buildPaddingLeft(mTagPadding).buildPaddingRight(mTagPadding);

        mBotShapeTagElement.setLayoutParams(builder.build());  //底部 tag的 margin 需要根据外界调整
        mBotShapeTagElement.setLayerOrder(LAYOUT_ORDER_BOT_TAG);
        addElement(mBotShapeTagElement);
    }

    protected abstract int getBotTagMarginBottom();

}
