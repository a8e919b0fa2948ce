/*
 * Draws a watch-history tile: a poster with a shadow layer, a main and a sub text line, a source
 * icon, a centered delete icon and a title. initSize scales the resource sizes and derives the
 * dependent ones, and initElement creates the six elements. attachElement then places them with
 * layer orders 1 to 6. The public setters change text, colors and modes after setup. Focus starts
 * or stops the sub-text marquee and switches the delete icon between its normal and focused
 * drawables. setHistoryOffline and showDeleteIcon reconfigure the same elements. They share state
 * with onFocusChanged through the elements' enabled flags.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.core.AnimHelper;
import com.cyvenor.tv.lib.baseview.element.ExpandTextElement;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MarqueeTextElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.SourceProvider;

public class HistoryModuleView extends SimpleView {
    /**
     * Values accepted by setHistorySourceIcon; any other value hides the source icon.
     */
    public static final int TYPE_HISTORY_FROM_PCWEB = 1;
    public static final int TYPE_HISTORY_FROM_APP = 2;
    public static final int TYPE_HISTORY_FROM_PAD = 3;
    public static final int TYPE_HISTORY_FROM_OTT = 4;

    private int mOriginWidth;
    private int mOriginHeight;
    private int mOriginImageHeight;

    private int mMainTextSize;       //一级文本大小
    private int mMainTextColor;
    private int mMainTextHeight;     //一级文本区域的高度
    private int mMainTextMarginB;    //一级文本距离底部的距离(二级文本的底部距离加上二级文本区域的高度)

    private int mSubTextSize;
    private int mSubTextColor;
    private int mSubTextHeight;
    private int mSubTextMarginB;

    /**
     * Used as the side padding of all three text lines and as the gap around the source icon.
     */
    private int mInnerPadding;

    private int mTitleTextSize;
    private int mTitleTextHeight;

    private int mSourceIconSize;        //右下角观看来源icon的size
    private int mDeleteIconSize;        //中间删除icon的size

    private TextElement mMainTextElement;
    private MarqueeTextElement mSubTextElement;
    private ExpandTextElement mTitleTextElement;

    private ImageElement mShadowElement;               //一级文本与海报的过渡阴影
    private ImageElement mSourceTagImageElement;       //右下角观看来源icon
    private ImageElement mDeleteImageElement;          //中间删除的icon

    public HistoryModuleView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_hor_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_history_item_height);
        mOriginImageHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_hor_item_height);

        mInnerPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_history_item_inner_padding);

        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_history_item_text_area_height);
        // The sub line is as tall as the main line and uses the same text size.
        mSubTextHeight = mMainTextHeight;
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_history_item_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);
        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
        mSubTextSize = mMainTextSize;
        mSubTextMarginB = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_history_item_sub_text_margin_b);
        // Example: a sub margin of 10 and a sub height of 30 give a main margin of 40, which
        // places the main line directly on top of the sub line.
        mMainTextMarginB = mSubTextMarginB + mSubTextHeight;

        mTitleTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mTitleTextHeight = ElementUtil.getScaledHeightByRes(context,R.dimen.sdk_template_history_item_title_text_area_height);

        mSourceIconSize = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_history_item_source_icon_size);
        mDeleteIconSize = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_history_item_delete_icon_size);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mMainTextElement = new TextElement();
        mSubTextElement = new MarqueeTextElement();
        mTitleTextElement = new ExpandTextElement();

        mSourceTagImageElement = new ImageElement();
        mShadowElement = new ImageElement();
        mDeleteImageElement = new ImageElement();

        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);
        // The title is the only element here that sets an ellipsize mode; the main and sub lines
        // set only size and color.
        mTitleTextElement.setTextEllipsize(1);
        mTitleTextElement.setTextColor(mMainTextColor);
        mTitleTextElement.setTextSize(mTitleTextSize);

        // Same shadow drawable that setHistoryOffline(false) restores.
        mShadowElement.setPlaceDrawable(SourceProvider.getInstance().provideShadowDrawable(mContext));
        // The normal trash drawable is the starting state; onFocusChanged switches it while the
        // icon is enabled.
        mDeleteImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_trash_normal));

        setLayoutParams(mOriginWidth, mOriginHeight);
        setImageWidth(mOriginWidth);
        setImageHeight(mOriginImageHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        // Elements are added in the same order as their layer orders 1 to 6.
        addShadowElement();
        addMainTextElement();
        addSubTextElement();
        addSourceTagElement();
        addDeleteImageElement();
        addTitleTextElement();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // The sub line scrolls only while focused; it is stopped on blur and again on detach.
            mSubTextElement.startMarquee();

            // A hidden delete icon keeps the drawable it last had. showDeleteIcon does not reset
            // the drawable, so enabling the icon shows whichever trash drawable was set last.
            if (mDeleteImageElement.isEnable()) {
                mDeleteImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_trash_focused));
            }
        } else {
            mSubTextElement.stopMarquee();

            if (mDeleteImageElement.isEnable()) {
                mDeleteImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_trash_normal));
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the marquee here too, so it is halted whenever the view leaves the window,
        // whatever its focus state was.
        mSubTextElement.stopMarquee();
    }

    public void setTitle(String title){
        mTitleTextElement.setText(title);
    }

    /**
     * setHistoryOffline overwrites this color in both of its branches, so calling it afterwards
     * discards the value set here.
     */
    public void setTitleColor(int titleColor){
        mTitleTextElement.setTextColor(titleColor);
    }

    public void setMainText(String mainText) {
        mMainTextElement.setText(mainText);
    }

    public void setSubText(String mainText) {
        mSubTextElement.setText(mainText);
    }

    /**
     * Delete mode enables the delete icon, disables the stroke and sets the focus scale to 0.0f.
     * Leaving delete mode reverses each of these and sets the scale back to 1.1f.
     */
    public void showDeleteIcon(boolean show) {
        mDeleteImageElement.setEnable(show);

        // The stroke element is inherited and may be null, so it is only toggled when it exists.
        if (mStrokeElement != null) {
            mStrokeElement.setEnable(!show);
        }

        setFocusScale(show ? 0.0f : 1.1f);

        // When delete mode ends while the tile already has focus, no focus change will come, so
        // the scale animation is started here directly.
        if (hasFocus() && !show) {
            AnimHelper.startScaleAnim(this, true);
        }
    }

    /**
     * Offline drops the shadow drawable, fills the shadow area with 60% black and dims the title
     * to white_40. Online clears the fill and restores both the drawable and mMainTextColor.
     */
    public void setHistoryOffline(boolean offline) {
        if (offline) {
            mShadowElement.setPlaceDrawable(null);
            mShadowElement.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_template_black_60));
            mTitleTextElement.setTextColor(mContext.getResources().getColor(R.color.sdk_template_white_40));
        } else {
            mShadowElement.setBackgroundColor(Color.TRANSPARENT);
            mShadowElement.setPlaceDrawable(SourceProvider.getInstance().provideShadowDrawable(mContext));
            mTitleTextElement.setTextColor(mMainTextColor);
        }
    }

    /**
     * Each known source enables the icon and picks its drawable. Unknown values only disable it
     * and leave the previous drawable in place.
     */
    public void setHistorySourceIcon(int historyFrom) {
        if (historyFrom == TYPE_HISTORY_FROM_PCWEB) {
            mSourceTagImageElement.setEnable(true);
            mSourceTagImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_from_pc_web));
        } else if (historyFrom == TYPE_HISTORY_FROM_APP) {
            mSourceTagImageElement.setEnable(true);
            mSourceTagImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_from_phone));
        } else if (historyFrom == TYPE_HISTORY_FROM_PAD) {
            mSourceTagImageElement.setEnable(true);
            mSourceTagImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_from_pad));
        } else if (historyFrom == TYPE_HISTORY_FROM_OTT){
            mSourceTagImageElement.setEnable(true);
            mSourceTagImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_template_history_icon_from_ott));
        } else {
            mSourceTagImageElement.setEnable(false);
        }
    }

    private void addShadowElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The shadow matches the poster area, width by image height, not the full tile height.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mOriginImageHeight);
        mShadowElement.setLayerOrder(1);
        mShadowElement.setLayoutParams(builder.build());
        addElement(mShadowElement);
    }

    private void addMainTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Bottom margin mMainTextMarginB stacks this line on top of the sub line.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mMainTextHeight)
                .buildMarginBottom(mMainTextMarginB)
                .buildPaddingLeft(mInnerPadding).buildPaddingRight(mInnerPadding)
                .buildLayoutGravity(4);
        mMainTextElement.setLayerOrder(2);
        mMainTextElement.setLayoutParams(builder.build());
        addElement(mMainTextElement);
    }

    private void addSubTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The right padding leaves room for the source icon. Example: padding 10 and icon 24 give
        // 10 + 24 + 10 = 44, so the marquee text ends before the icon with a gap on each side.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mSubTextHeight).buildMarginBottom(mSubTextMarginB)
                .buildPaddingLeft(mInnerPadding).buildPaddingRight(mInnerPadding + mSourceIconSize + mInnerPadding)
                .buildLayoutGravity(4);
        mSubTextElement.setLayerOrder(3);
        mSubTextElement.setLayoutParams(builder.build());
        addElement(mSubTextElement);
    }

    private void addSourceTagElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mSourceIconSize).buildLayoutHeight(mSourceIconSize)
                .buildMarginTop(mOriginImageHeight - mSourceIconSize -mInnerPadding)
                .buildMarginRight(mInnerPadding)
                .buildLayoutGravity(3);
        mSourceTagImageElement.setLayerOrder(4);
        mSourceTagImageElement.setLayoutParams(builder.build());
        addElement(mSourceTagImageElement);
    }

    private void addDeleteImageElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mDeleteIconSize).buildLayoutHeight(mDeleteIconSize)
                .buildMarginTop(mOriginImageHeight / 2  - mDeleteIconSize / 2)
                .buildMarginLeft(mOriginWidth / 2 - mDeleteIconSize / 2);
        mDeleteImageElement.setLayerOrder(5);
        mDeleteImageElement.setLayoutParams(builder.build());
        addElement(mDeleteImageElement);
    }

    private void addTitleTextElement(){
        LayoutParams.Builder builder=new LayoutParams.Builder();
        // The title spans the tile width with the same side padding as the text lines and gravity
        // 4. It gets the highest layer order, 6.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTitleTextHeight)
                .buildPaddingLeft(mInnerPadding).buildPaddingRight(mInnerPadding)
                .buildLayoutGravity(4);
        mTitleTextElement.setLayerOrder(6);
        mTitleTextElement.setLayoutParams(builder.build());
        addElement(mTitleTextElement);
    }
}
