/*
 * Draws one play bill card on top of SimpleView as layered elements: a pay style tag, a bottom
 * shadow, and a centred playing badge made of a dark background, a wave indicator and a playing
 * label. initSize loads scaled sizes and colors, initElement builds every element disabled and
 * styles it from those values, and attachElement places and adds them using the image size and the
 * subclass's getExtraBottomSpace. The tag and shadow appear only when setBackgroundImage delivers
 * an image and hide again on clear, while changeStatus shows or hides the playing badge. The wave
 * animation runs only while the view is attached and the badge is shown.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.WaveIndicatorElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveSourceProvider;
import com.cyvenor.tv.nunai.live.ui.base.SimpleView;

/**
 * 播单item基类
 *
 */
public abstract class BasePlayBillItem extends SimpleView {

    public static int BASE_PLAYBILL_ELEMENT_SIZE = 5;

    /**
     * Elements subclasses may reach directly; the tag and shadow follow image arrival, the playing
     * background follows changeStatus.
     */
    protected ImageElement mPlayingBgElement;
    protected ShapeTagElement mSubscriptElement; // 角标
    protected ImageElement mShadowElement; //阴影
    private TextElement mPlayingTextElement;
    private WaveIndicatorElement mWaveIndicatorElement;

    /**
     * Pixel sizes and colors filled in initSize and read by initElement and the layout methods, so
     * they must be loaded before those run.
     */
    private int mPlayingAreaWidth;
    private int mPlayingAreaHeight;
    private int mPlayingBgRadius;
    private int mSubscriptTextSize;
    private int mSubscriptHeight;
    private int mSubscriptMargin; // 角标边距
    private int mSubscriptPaddingH; // 角标水平方向内边距
    private int mSubscriptShapeRadius;
    private int mWaveIndicatorSize;
    private int mWaveIndicatorMargin;
    private int mWaveIndicatorColor;
    private int mWaveIndicatorInnerPadding;
    private int mWaveIndicatorSigleWidth;
    private String mPlayingStr;
    private int mPlayingTextSize;
    private int mSubscriptShapeColor;
    private int mSubscriptTextColor;

    private int mShadowAreaHeight;

    public BasePlayBillItem(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        Resources resources = context.getResources();
        // Every size here is scaled by width except the shadow height below, which is scaled by
        // height.
        mSubscriptHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_subscript_height);
        mSubscriptTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_sub_title_size);
        mSubscriptMargin = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_vip_margin);
        mSubscriptPaddingH = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_vip_padding);
        mSubscriptShapeRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_vip_radius);
        mSubscriptShapeColor = resources.getColor(R.color.ottlive_channel_list_vip);
        mSubscriptTextColor = resources.getColor(R.color.ottlive_shallow_white);

        mPlayingAreaWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_icon_width);
        mPlayingAreaHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_icon_height);
        mPlayingBgRadius = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_bg_radius);
        // Same dimension as the tag text, so the playing label and the tag share one text size.
        mPlayingTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_sub_title_size);
        mWaveIndicatorSize = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_indicator_size);
        mWaveIndicatorMargin = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_indicator_margin);
        mWaveIndicatorColor = resources.getColor(R.color.ottlive_primary);
        mWaveIndicatorInnerPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_indicator_inner_padding);
        mWaveIndicatorSigleWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.ottlive_playbill_playing_indicator_single_width);
        mShadowAreaHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.ottlive_playbill_item_shadow_area_height);
        mPlayingStr = context.getString(R.string.ottlive_channel_play_tips);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mSubscriptElement = new ShapeTagElement();
        mPlayingBgElement = new ImageElement();
        mWaveIndicatorElement = new WaveIndicatorElement();
        mPlayingTextElement = new TextElement();
        mShadowElement = new ImageElement();
        // Everything starts hidden: the tag and shadow wait for an image, the playing parts wait
        // for changeStatus(true).
        mPlayingBgElement.setEnable(false);
        mPlayingTextElement.setEnable(false);
        mWaveIndicatorElement.setEnable(false);
        mSubscriptElement.setEnable(false);
        mShadowElement.setEnable(false);
        mStrokeElement.setStrokeInRect(true);

        // These setters read the fields from initSize, which therefore has to run first.
        mSubscriptElement.setTagRadius(mSubscriptShapeRadius);
        mSubscriptElement.setTagColor(mSubscriptShapeColor);
        mSubscriptElement.setTextSize(mSubscriptTextSize);
        mSubscriptElement.setTextColor(mSubscriptTextColor);

        mShadowElement.setPlaceDrawable(LiveSourceProvider.getInstance().provideShadowDrawable(mContext));
        mPlayingBgElement.setBackgroundColor(mContext.getResources().getColor(R.color.ottlive_shallow_black));
        mPlayingBgElement.setRadius(mPlayingBgRadius);
        mWaveIndicatorElement.setIndicatorColor(mWaveIndicatorColor);
        mWaveIndicatorElement.setIndicatorInnerPadding(mWaveIndicatorInnerPadding);
        mWaveIndicatorElement.setIndicatorWidth(mWaveIndicatorSigleWidth);
        mWaveIndicatorElement.setIndicatorHeight(mWaveIndicatorSize);

        mPlayingTextElement.setText(mPlayingStr);
        mPlayingTextElement.setTextColor(Color.WHITE);
        mPlayingTextElement.setTextSize(mPlayingTextSize);

        // Placeholder shown by the base view until an image is set.
        setPlaceDrawable(LiveSourceProvider.getInstance().providePlaceDrawable(mContext));
    }

    /**
     * Extra bottom margin in pixels added to the playing badge and its parts; e.g. 20 raises all
     * three by 20 above the image-centred position.
     */
    protected abstract int getExtraBottomSpace();

    @Override
    protected void attachElement() {
        // Added after the base elements: tag, then playing badge, then shadow, each also given its
        // own layer order from 1 to 5 in the add methods.
        super.attachElement();
        addSubscriptElement();
        addPlayingAreaElement();
        addShadowElement();
    }

    @Override
    public void setBackgroundImage(Drawable resource) {
        // Tag and shadow are enabled together with the image, so a card still on its placeholder
        // shows neither.
        mSubscriptElement.setEnable(true);
        mShadowElement.setEnable(true);
        super.setBackgroundImage(resource);
    }

    @Override
    public void clear() {
        // Hides the tag and shadow again before the base clear, returning to the state before any
        // image arrived.
        mSubscriptElement.setEnable(false);
        mShadowElement.setEnable(false);
        super.clear();
        // Puts the default playing text back after the base clear.
        mPlayingTextElement.setText(mPlayingStr);
    }

    public void setSubscript(String subscript) {
        // Only sets the text; the tag stays hidden until an image arrives.
        mSubscriptElement.setText(subscript);
    }

    private void addSubscriptElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Tag height and horizontal padding come from initSize, and one margin value serves for
        // both the top and right offsets.
        builder.buildLayoutWidth(-2)
                .buildLayoutHeight(mSubscriptHeight)
                .buildPaddingLeft(mSubscriptPaddingH)
                .buildPaddingRight(mSubscriptPaddingH)
                .buildMarginTop(mSubscriptMargin)
                .buildMarginRight(mSubscriptMargin)
                .buildLayoutGravity(3);
        mSubscriptElement.setLayoutParams(builder.build());
        mSubscriptElement.setLayerOrder(1);
        addElement(mSubscriptElement);
    }

    private void addShadowElement() {
        // The shadow's top margin pushes it to the bottom edge of the image area; e.g. image
        // height 225 and shadow height 60 give a top margin of 165.
        LayoutParams.Builder builder = new LayoutParams.Builder();
        //添加阴影
        builder.buildLayoutWidth(-1)
                .buildLayoutHeight(mShadowAreaHeight)
                .buildMarginTop(getImageHeight() - mShadowAreaHeight);
        mShadowElement.setLayoutParams(builder.build());
        mShadowElement.setLayerOrder(2);
        addElement(mShadowElement);
    }

    private void addPlayingAreaElement() {
        // The badge background is centred on the image: e.g. a 400 by 225 image with a 160 by 40
        // badge gives left margin 200 - 80 = 120 and bottom margin 112 - 20 = 92 plus
        // getExtraBottomSpace, all with integer division.
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // 添加 播放中背景
        builder.buildLayoutWidth(mPlayingAreaWidth)
                .buildLayoutHeight(mPlayingAreaHeight)
                .buildMarginLeft(getImageWidth() / 2 - mPlayingAreaWidth / 2)
                .buildMarginBottom(getImageHeight() / 2 - mPlayingAreaHeight / 2 + getExtraBottomSpace())
                .buildLayoutGravity(4);
        LayoutParams bgParams = builder.build();
        mPlayingBgElement.setLayoutParams(bgParams);
        mPlayingBgElement.setLayerOrder(3);

        // The wave sits inside the badge, offset from its left by the wave margin and centred
        // vertically; e.g. badge height 40 and wave size 20 add 20 - 10 = 10 to the badge's bottom
        // margin.
        builder = new LayoutParams.Builder();
        // 添加 波形图
        builder.buildLayoutWidth(mWaveIndicatorSize)
                .buildLayoutHeight(mWaveIndicatorSize)
                .buildMarginLeft(bgParams.marginLeft + mWaveIndicatorMargin)
                .buildMarginBottom(bgParams.marginBottom + mPlayingAreaHeight / 2 - mWaveIndicatorSize / 2)
                .buildLayoutGravity(bgParams.layoutGravity);
        mWaveIndicatorElement.setLayoutParams(builder.build());
        mWaveIndicatorElement.setLayerOrder(4);

        // The label covers the same box as the background, and its left padding skips the wave
        // plus one margin on each side of it; e.g. margin 8 and size 20 give 36.
        builder = new LayoutParams.Builder();
        // 添加 正在播放
        builder.buildLayoutWidth(mPlayingAreaWidth)
                .buildLayoutHeight(mPlayingAreaHeight)
                .buildMarginLeft(bgParams.marginLeft)
                .buildMarginBottom(bgParams.marginBottom)
                .buildPaddingLeft(mWaveIndicatorMargin * 2 + mWaveIndicatorSize)
                .buildLayoutGravity(bgParams.layoutGravity);
        mPlayingTextElement.setLayoutParams(builder.build());
        mPlayingTextElement.setLayerOrder(5);

        // All three reuse the background's margins and gravity, so moving the badge moves its
        // parts with it.
        addElement(mPlayingBgElement);
        addElement(mWaveIndicatorElement);
        addElement(mPlayingTextElement);
    }

    protected void changeStatus(boolean isPlaying) {
        // The three badge parts always toggle together; this neither starts nor stops the wave
        // animation, which follows attach and detach.
        mPlayingBgElement.setEnable(isPlaying);
        mPlayingTextElement.setEnable(isPlaying);
        mWaveIndicatorElement.setEnable(isPlaying);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the wave only when the badge was already enabled at attach, so a non-playing card
        // runs no animation.
        if (mWaveIndicatorElement.isEnable()) {
            mWaveIndicatorElement.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled unconditionally, so a detached card leaves no animation running.
        mWaveIndicatorElement.cancel();
    }
}
