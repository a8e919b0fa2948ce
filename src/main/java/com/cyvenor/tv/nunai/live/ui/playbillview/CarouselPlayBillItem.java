/*
 * Draws one carousel playbill card from lightweight elements rather than child views. initSize
 * reads scaled sizes, colours and the two status strings; initElement creates and styles four
 * elements from them; attachElement lays them out and adds them after the base card's elements.
 * The adapter then sets title, time and status for each row. setStatus swaps between the
 * current-time icon and a text label, and focus changes recolour the card and start or stop the
 * title marquee.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MarqueeTextElement;
import com.cyvenor.tv.lib.baseview.element.TagTextElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;

public class CarouselPlayBillItem extends BasePlayBillItem {

    /**
     * Card-level statuses chosen by the adapter from row position; they are separate from the
     * model's carousel play status values.
     */
    public static final int STATUS_PLAYING = 0;
    public static final int STATUS_WATCHED = 1;
    public static final int STATUS_NOT_WATCHED = 2;

    private TextElement mStatusTextElement;
    private MarqueeTextElement mTitleTextElement;
    private TagTextElement mTimeTextElement;
    private ImageElement mTimeBgElement;
    /**
     * Last value passed to setStatus. It starts as playing, matching the playing layout that
     * initElement applies.
     */
    private int mStatus = STATUS_PLAYING;
    private String mBackString;
    private String mAheadString;
    private int mInnerPadding;

    private int mMainTextSize;
    private int mSubTextSize;
    private int mWhiteColor;
    private int mShallowWhiteColor;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * Card size; its height uses the carousel item height, while the image keeps the normal item
     * height.
     */
    private int mOriginWidth;
    private int mOriginHeight;

    private int mTimeAreaHeight;
    private int mTimeIconSize;
    private int mTimeAreaBgColor;
    private int mTimeAreaBgColorSelected;

    private int mTitleAreaHeight;

    public CarouselPlayBillItem(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_width);
        mOriginHeight = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_carousel_item_height);

        mImageWidth = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_width);
        mImageHeight = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_normal_height);

        mTitleAreaHeight = ElementUtil
                .getScaledHeightByRes(context, R.dimen.ottlive_playbill_item_title_area_height);
        mInnerPadding = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_inner_padding);

        mMainTextSize = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_program_title_size);
        mSubTextSize = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_sub_title_size);

        mWhiteColor = context.getResources().getColor(R.color.ottlive_white);
        mShallowWhiteColor = context.getResources().getColor(R.color.ottlive_shallow_white);

        mTimeAreaHeight = ElementUtil
                .getScaledHeightByRes(context, R.dimen.ottlive_playbill_carousel_item_time_height);
        mTimeIconSize = ElementUtil
                .getScaledWidthByRes(context, R.dimen.ottlive_playbill_item_icon_size);

        mTimeAreaBgColor = context.getResources()
                .getColor(R.color.ottlive_playbill_item_time_part_bg);
        mTimeAreaBgColorSelected = context.getResources().getColor(R.color.ottlive_primary);

        mBackString = mContext.getString(R.string.ottlive_live_status_back);
        mAheadString = mContext.getString(R.string.ottlive_live_status_ahead);
    }

    @Override
    protected void initElement() {
        super.initElement();

        // These sizes come from initSize, so initSize must have run before this method.
        setLayoutParams(mOriginWidth, mOriginHeight);
        setImageWidth(mImageWidth);
        setImageHeight(mImageHeight);

        mStatusTextElement = new TextElement();
        mTitleTextElement = new MarqueeTextElement();
        mTimeTextElement = new TagTextElement();
        mTimeBgElement = new ImageElement();

        mStatusTextElement.setTextSize(mSubTextSize);
        mStatusTextElement.setTextColor(mShallowWhiteColor);
        mTitleTextElement.setTextSize(mMainTextSize);
        mTitleTextElement.setTextColor(mShallowWhiteColor);
        mTimeTextElement.setTextSize(mSubTextSize);
        mTimeTextElement.setTextColor(mShallowWhiteColor);

        mTimeBgElement.setBackgroundColor(mTimeAreaBgColor);
        // Starts each card in the playing layout, with the current-time icon in the time row and
        // no status text.
        switchToPlayingStatus();
    }

    @Override
    protected void attachElement() {
        super.attachElement();

        // Each helper gives its element a layer order one to four past BASE_PLAYBILL_ELEMENT_SIZE.
        // This keeps them clear of the base card's layer numbers and places the time text after
        // its background strip.
        addStatusTextElement();
        addTitleTextElement();
        addTimeBgElement();
        addTimeTextElement();
    }

    @Override
    public int getExtraBottomSpace() {
        return mTimeAreaHeight;
    }

    public void setTitle(String title) {
        mTitleTextElement.setText(title);
    }

    public void setTime(String time) {
        mTimeTextElement.setText(time);
    }

    /**
     * Watched and not-watched both drop the time icon and its padding and show the back or ahead
     * label. An unknown value falls back to the playing layout but still stores the raw value in
     * mStatus. changeStatus gets true only in the playing layout. requestLayout follows because
     * tag size and padding change how the time text measures.
     */
    public void setStatus(int status) {
        mStatus = status;
        switch (mStatus) {
            case STATUS_PLAYING:
                switchToPlayingStatus();
                break;
            case STATUS_WATCHED:
                mStatusTextElement.setText(mBackString);
                resetTimeTagElement();
                changeStatus(false);
                break;
            case STATUS_NOT_WATCHED:
                mStatusTextElement.setText(mAheadString);
                resetTimeTagElement();
                changeStatus(false);
                break;
            default:
                switchToPlayingStatus();
                break;
        }
        requestLayout();
    }

    /**
     * Clears the status label and gives the time text a square icon of mTimeIconSize, with
     * mInnerPadding between icon and text.
     */
    private void switchToPlayingStatus() {
        mStatusTextElement.setText("");
        mTimeTextElement.setTagWidth(mTimeIconSize);
        mTimeTextElement.setTagHeight(mTimeIconSize);

        mTimeTextElement.setTagBitmap(BitmapFactory
                .decodeResource(mContext.getResources(), R.drawable.ottlive_play_current_time));
        mTimeTextElement.setInnerPadding(mInnerPadding);

        changeStatus(true);
    }

    /**
     * Zero tag size, a null bitmap and zero padding together remove the icon, so the time text
     * starts at its left margin.
     */
    private void resetTimeTagElement() {
        mTimeTextElement.setTagWidth(0);
        mTimeTextElement.setTagHeight(0);
        mTimeTextElement.setTagBitmap(null);
        mTimeTextElement.setInnerPadding(0);
    }

    /**
     * The bottom margins stack the three rows. The time strip has none, the title is offset by the
     * time height, and the status is offset by title plus time heights. Changing any of those
     * heights therefore moves the rows above it.
     */
    private void addStatusTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-1)
               .buildLayoutHeight(mSubTextSize)
               .buildMarginLeft(mInnerPadding)
               .buildMarginBottom(mTitleAreaHeight + mTimeAreaHeight)
               .buildLayoutGravity(4);
        mStatusTextElement.setLayoutParams(builder.build());
        mStatusTextElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 1);
        addElement(mStatusTextElement);
    }

    private void addTitleTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The title uses padding rather than margin, so the marquee text is inset on both sides.
        builder.buildLayoutWidth(-1)
               .buildLayoutHeight(mTitleAreaHeight)
               .buildPaddingLeft(mInnerPadding)
               .buildPaddingRight(mInnerPadding)
               .buildMarginBottom(mTimeAreaHeight)
               .buildLayoutGravity(4);
        mTitleTextElement.setLayoutParams(builder.build());
        mTitleTextElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 2);
        addElement(mTitleTextElement);
    }

    private void addTimeBgElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The background strip has no margin and the time row's height, so it sits under the time
        // text. Its colour is what focus changes toggle.
        builder.buildLayoutWidth(-1)
               .buildLayoutHeight(mTimeAreaHeight)
               .buildLayoutGravity(4);
        mTimeBgElement.setLayoutParams(builder.build());
        mTimeBgElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 3);
        addElement(mTimeBgElement);
    }

    private void addTimeTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-1)
               .buildLayoutHeight(mTimeAreaHeight)
               .buildMarginLeft(mInnerPadding)
               .buildLayoutGravity(4);
        mTimeTextElement.setLayoutParams(builder.build());
        mTimeTextElement.setLayerOrder(BASE_PLAYBILL_ELEMENT_SIZE + 4);
        addElement(mTimeTextElement);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Focus gain enlarges the time text to the main size and turns all three texts white on
        // the selected strip colour. Focus loss restores the shallow colour and sub size, so each
        // setting here needs its opposite in the other branch.
        if (gainFocus) {
            mTitleTextElement.startMarquee();
            mTimeBgElement.setBackgroundColor(mTimeAreaBgColorSelected);
            mTimeTextElement.setTextColor(mWhiteColor);
            mStatusTextElement.setTextColor(mWhiteColor);
            mTitleTextElement.setTextColor(mWhiteColor);
            mTimeTextElement.setTextSize(mMainTextSize);
        } else {
            mTitleTextElement.stopMarquee();
            mTimeBgElement.setBackgroundColor(mTimeAreaBgColor);
            mTimeTextElement.setTextColor(mShallowWhiteColor);
            mStatusTextElement.setTextColor(mShallowWhiteColor);
            mTimeTextElement.setTextSize(mSubTextSize);
            mTitleTextElement.setTextColor(mShallowWhiteColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the title marquee when the card leaves the window, in addition to the stop on
        // focus loss.
        mTitleTextElement.stopMarquee();
    }
}
