/*
 * Base for channel list adapters. At construction it loads colors, circle drawables, the
 * not-started and ended strings, and one wave play indicator from resources. It tracks the id of
 * the channel now playing. Whenever the data list is replaced, it searches for the item with that
 * id and stores its index in mSpecialPosition, or -1 if there is none. The single indicator view
 * is moved into whichever item container needs it with addPlayIndicator and removePlayIndicator.
 * setSuperscriptSTV shows or hides a badge from a quality flag.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.WaveIndicatorView;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 频道列表adapter基类
 *
 */
public abstract class BaseChannelListAdapter extends TvRecyclerAdapter<TvRecyclerViewHolder, CategoryChannelListModel.CategoryBean.ChannelsBean> {
    protected static final int DELAY_TIME = 50;

    private final String STR_ZERO = "0";
    private final String STR_ONE = "1";
    private final String STR_TWO = "2";
    private final String STR_THREE = "3";
    protected final int EXPECT_LENGTH = 3;

    /**
     * 正在播放的项目ID
     */
    protected String mPlayingId;
    /**
     * 提至上一层是为了避免动画闪烁
     */
    protected WaveIndicatorView mPlayIndicatorView;

    /**
     * 白色点
     */
    protected Drawable mWhiteCircleDrawable;
    /**
     * 橙色点
     */
    protected Drawable mOrangeCircleDrawable;
    /**
     * 未开始
     */
    protected String mNotStartStr;
    /**
     * 已结束
     */
    protected String mEndStr;

    // 节目名称颜色--白色
    protected int mWhiteColor;
    /**
     * 节目名称颜色(未开始，已结束，农事)
     */
    protected int mMainTitleColor;
    /**
     * 播放中焦点下的节目名称放大字号
     */
    protected int mPlayingMainTitleTextSize;
    /**
     * 未开始，已结束，以及焦点下的节目名称字号
     */
    protected int mMainTitleTextSize;
    /**
     * 子项标题颜色
     */
    protected int mSubTitleColor;

    public BaseChannelListAdapter(Context context, List<CategoryChannelListModel.CategoryBean.ChannelsBean> dataList) {
        super(context, dataList);
        // mContext is set by the parent constructor, so init must run after super.
        init();
    }

    private void init() {
        // Starts as an empty string, so getPlayingId does not return null before any channel is
        // set.
        mPlayingId = "";
        mWhiteColor = mContext.getResources().getColor(R.color.ottlive_white);

        mMainTitleColor = mContext.getResources().getColor(R.color.ottlive_channel_list_normal_text_color);
        mSubTitleColor = mContext.getResources().getColor(R.color.ottlive_channel_list_normal_sub_text_color);
        mWhiteCircleDrawable = mContext.getResources().getDrawable(R.drawable.ottlive_shape_circle_white);
        mOrangeCircleDrawable = mContext.getResources().getDrawable(R.drawable.ottlive_shape_circle_orange);
        mNotStartStr = mContext.getResources().getString(R.string.ottlive_live_not_start);
        mEndStr = mContext.getResources().getString(R.string.ottlive_live_end);
        mPlayIndicatorView = new WaveIndicatorView(mContext);
        mPlayIndicatorView.setIndicatorColor(mContext.getResources().getColor(R.color.ottlive_white));
        mPlayIndicatorView.setIndicatorHeight(ElementUtil.getScaledWidthByRes(mContext, R.dimen.ottlive_channel_item_indicator_size));
        mPlayIndicatorView.setIndicatorWidth(ElementUtil.getScaledWidthByRes(mContext, R.dimen.ottlive_channel_item_indicator_single_width));
        mPlayIndicatorView.setIndicatorInnerPadding(ElementUtil.getScaledWidthByRes(mContext,
                R.dimen.ottlive_channel_item_indicator_padding));
        // Wrap-content size with center gravity places the indicator in the middle of whichever
        // FrameLayout receives it.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        mPlayIndicatorView.setLayoutParams(frameLayoutParams);
    }

    public String getPlayingId() {
        return mPlayingId;
    }

    /**
     * This does not recompute mSpecialPosition; only updateData does. Callers therefore set the id
     * before giving new data, as CCLVController does.
     */
    public void setPlayingId(String playingId) {
        this.mPlayingId = playingId;
    }

    /**
     * 添加播放动画View
     *
     * @param contentView 内容View
     * @param animView    播放动画图片View
     */
    void addPlayIndicator(FrameLayout contentView, View animView) {
        if (animView != null && contentView != null) {
            // A view can have only one parent, and addView on a view that already has one throws
            // IllegalStateException. The indicator is first detached from the item that held it.
            ViewParent parent = animView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(animView);
            }
            contentView.addView(animView);
        }
    }

    /**
     * 移除播放动画View
     *
     * @param parentView 播放动画图片View的父VIEW
     * @param childView  播放动画图片View
     */
    void removePlayIndicator(ViewGroup parentView, View childView) {
        if (childView != null && parentView != null) {
            // Removal only happens when the view is really a child of this container. Passing a
            // container that does not hold it does nothing.
            if (parentView.indexOfChild(childView) >= 0) {
                parentView.removeView(childView);
            }
        }
    }

    @Override
    public void updateData(List<CategoryChannelListModel.CategoryBean.ChannelsBean> dataList) {
        super.updateData(dataList);
        // The playing position is recomputed against the new list with the id current at this
        // moment.
        mSpecialPosition = findPlayingItemPosition(dataList, mPlayingId);
    }

    /**
     * Scans the list from the start and returns the first index whose id equals playingId,
     * skipping null entries. For example, ids [a, b, c] with playing id "b" give 1. A blank id, a
     * null list, an empty list or no match give -1.
     */
    private int findPlayingItemPosition(List<CategoryChannelListModel.CategoryBean.ChannelsBean> dataList, String playingId) {
        int playingPosition = -1;
        if (!StringUtils.equalsNull(playingId) && dataList != null) {
            int size = dataList.size();
            if (size > 0) {
                for (int position = 0; position < size; ++position) {
                    CategoryChannelListModel.CategoryBean.ChannelsBean data = dataList.get(position);
                    if (data != null && playingId.equals(data.getId())) {
                        playingPosition = position;
                        break;
                    }
                }
            }
        }

        return playingPosition;
    }

    /**
     * 设置角标显示
     *
     * @param imageView 角标图片View
     * @param quality   角标标示
     */
    protected void setSuperscriptSTV(View imageView, String quality) {
        if (imageView != null) {
            // Only the exact string "1" shows the badge. A null or any other value sets GONE, so
            // the badge also takes no layout space.
            if (STR_ONE.equals(quality)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
