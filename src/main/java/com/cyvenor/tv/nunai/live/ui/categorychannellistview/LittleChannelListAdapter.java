/*
 * Adapts channels into rows for the compact channel list, choosing a plain layout or a live-event
 * layout for each item. Binding marks the row whose id matches the playing id, gives it the play
 * indicator and the playing background, and colors titles from the shared checked flag. For live
 * rows, the computed live status is stored as a view tag. The holder's focus callbacks later read
 * that tag to recolor the live mark and to start or stop the title marquee. Focus-in work is
 * posted with a delay during long presses and cancelled on focus-out.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.utils.MarqueeHelper;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.constant.LiveModuleConstant;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 频道列表(直播缩小版)
 */
public class LittleChannelListAdapter extends BaseChannelListAdapter implements IAdapterState {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_LIVE = 1;
    private boolean mChecked;


    /**
     * @param dataList 列表数据
     */
    public LittleChannelListAdapter(Context context, List<CategoryChannelListModel.CategoryBean.ChannelsBean> dataList) {
        super(context, dataList);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Sets the title sizes used by both holders' focus callbacks to this list's dimensions:
        // focused rows grow to the playing size, and unfocused rows return to the normal size.
        mPlayingMainTitleTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_little_channel_playing_text_size);
        mMainTitleTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_little_channel_text_size);
    }

    @Override
    public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TvRecyclerViewHolder holder = null;
        // Only TYPE_LIVE gets the live layout; every other view type inflates the plain row.
        if (viewType == TYPE_LIVE) {
            holder = new LiveViewHolder(mInflate.inflate(R.layout.ottlive_item_little_channel_live, parent, false));
        } else {
            holder = new NormalViewHolder(mInflate.inflate(R.layout.ottlive_item_little_channel, parent, false));
        }
        return holder;
    }

    @Override
    protected void onBindBaseViewHolder(TvRecyclerViewHolder holder, int position) {
        // An out-of-range position or a null entry leaves the recycled row unchanged.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean data = mDataList.get(position);
        if (data == null) {
            return;
        }

        // A row counts as playing only when the playing id is non-null and equals this channel's
        // id, so with no playing id no row is marked.
        boolean isItemPlaying = mPlayingId != null && mPlayingId.equals(data.getId());
        if (isItemPlaying) {
            // Records the matched row's position in mSpecialPosition; rows that do not match leave
            // it as it was.
            mSpecialPosition = position;
        }

        // Dispatches on the holder's class rather than on the view type; a holder of neither class
        // gets no data.
        if (holder instanceof NormalViewHolder) {
            onBindNormalViewHolder(holder, data, isItemPlaying);
        } else if (holder instanceof LiveViewHolder) {
            onBindLiveViewHolder(holder, data, isItemPlaying);
        }

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_NORMAL;
        // Out-of-range or null entries fall back to the plain type, matching the bind guard that
        // then skips them.
        if (mDataList == null || mDataList.size() <= position) {
            return viewType;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean data = mDataList.get(position);
        if (data == null) {
            return viewType;
        }
        String type = data.getType();
        // A type string equal to "2" selects the live layout; null or any other value keeps the
        // plain one.
        if ("2".equals(type)) {
            //直播频道通用
            viewType = TYPE_LIVE;
        }
        return viewType;
    }

    /**
     * 组装普通样式ViewHolder数据
     */
    private void onBindNormalViewHolder(RecyclerView.ViewHolder holder, CategoryChannelListModel.CategoryBean.ChannelsBean data, boolean isItemPlaying) {
        NormalViewHolder viewHolder = (NormalViewHolder) holder;

        // Color is taken from mChecked at bind time, so rows already on screen keep their old
        // color until they are rebound.
        if (mChecked) {
            viewHolder.mainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_shallow_white));
        }

        viewHolder.mainTitleSTV.setText(DataUtils.nullToEmptyStr(data.getName()));
        setSuperscriptSTV(viewHolder.superscriptSIV, data.getCharge_info());
        // The channel number is formatted to LiveModuleConstant.DEFAULT_CHANNEL_NUMBER_LENGTH
        // before display, and null is shown as empty text.
        viewHolder.stationSTV.setText(DataUtils.nullToEmptyStr(DataUtils.formatStringAdd0(data.getChannel_number(), LiveModuleConstant.DEFAULT_CHANNEL_NUMBER_LENGTH)));

        // Both branches set visibility, indicator and background explicitly, because a recycled
        // holder may still carry the other state from its previous item.
        if (isItemPlaying) {
            viewHolder.stationSTV.setVisibility(View.GONE);
            addPlayIndicator(viewHolder.playIndicatorSFL, mPlayIndicatorView);
            viewHolder.itemView.setBackgroundResource(R.drawable.ottlive_channel_playing_item_bg_selector);
        } else {
            viewHolder.stationSTV.setVisibility(View.VISIBLE);
            removePlayIndicator(viewHolder.playIndicatorSFL, mPlayIndicatorView);
            viewHolder.itemView.setBackgroundResource(R.drawable.ottlive_channel_list_item_bg_selector);
        }

        viewHolder.setItemPlaying(isItemPlaying);
    }

    /**
     * 组装直播频道（直播中，回看，未开播）样式ViewHolder数据
     */
    private void onBindLiveViewHolder(RecyclerView.ViewHolder holder, CategoryChannelListModel.CategoryBean.ChannelsBean data, boolean isItemPlaying) {
        LiveViewHolder viewHolder = (LiveViewHolder) holder;

        // The status is computed once and drives both the visible sub-layout and the tag that the
        // focus callbacks read later.
        DataUtils.LiveStatus liveStatus = DataUtils.getPlayStatus(data);

        // The playing row hides both status sub-layouts and shows only the play indicator,
        // whatever its live status is.
        if (isItemPlaying) {
            viewHolder.liveChannelPlayingSLL.setVisibility(View.GONE);
            viewHolder.liveChannelNormalSLL.setVisibility(View.GONE);
            addPlayIndicator(viewHolder.playIndicatorSFL, mPlayIndicatorView);
            viewHolder.itemView.setBackgroundResource(R.drawable.ottlive_channel_playing_item_bg_selector);
        } else {
            removePlayIndicator(viewHolder.playIndicatorSFL, mPlayIndicatorView);
            viewHolder.itemView.setBackgroundResource(R.drawable.ottlive_channel_list_item_bg_selector);
            // Not-started and ended rows share the same display: a status label plus an
            // hour-minute time.
            if (liveStatus == DataUtils.LiveStatus.STATUS_NOT_START) {
                // 未开播
                viewHolder.liveChannelPlayingSLL.setVisibility(View.GONE);
                // 设置SLL可见
                viewHolder.liveChannelNormalSLL.setVisibility(View.VISIBLE);

                viewHolder.liveDateSTV.setText(mNotStartStr);
                String showTime;
                // The stream begin time is preferred; when StringUtils.equalsNull reports it
                // missing, the current begin time is shown instead.
                if (StringUtils.equalsNull(data.getStream_begin_time())) {
                    showTime = data.getCurr_begin_time();
                } else {
                    showTime = data.getStream_begin_time();
                }
                viewHolder.liveTimeSTV.setText(DataUtils.nullToEmptyStr(DataUtils.getHMDateString(showTime)));
            } else if (liveStatus == DataUtils.LiveStatus.STATUS_PLAYING) {
                // 直播中
                viewHolder.liveChannelNormalSLL.setVisibility(View.GONE);
                // Live-now rows show only the playing sub-layout, with no date or time text.
                viewHolder.liveChannelPlayingSLL.setVisibility(View.VISIBLE);
            } else if (liveStatus == DataUtils.LiveStatus.STATUS_END) {
                // 已回看
                viewHolder.liveChannelPlayingSLL.setVisibility(View.GONE);
                // 设置SLL可见
                viewHolder.liveChannelNormalSLL.setVisibility(View.VISIBLE);

                viewHolder.liveDateSTV.setText(mEndStr);
                String showTime;
                if (StringUtils.equalsNull(data.getStream_begin_time())) {
                    showTime = data.getCurr_begin_time();
                } else {
                    showTime = data.getStream_begin_time();
                }
                viewHolder.liveTimeSTV.setText(DataUtils.nullToEmptyStr(DataUtils.getHMDateString(showTime)));
            }
        }

        if (mChecked) {
            viewHolder.mainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_shallow_white));
        }

        viewHolder.mainTitleSTV.setText(DataUtils.nullToEmptyStr(data.getName()));
        setSuperscriptSTV(viewHolder.superscriptSIV, data.getCharge_info());
        // The tag is rewritten on every bind, so a recycled holder's focus callbacks see this
        // item's status and not the previous one's.
        viewHolder.itemView.setTag(R.id.ottlive_channel_list_tag_status, liveStatus);
        viewHolder.setItemPlaying(isItemPlaying);
    }


    public class NormalViewHolder extends TvRecyclerViewHolder implements IColorChange {
        private boolean mIsItemPlaying;
        ScaleTextView stationSTV; // 台标编号
        ScaleTextView mainTitleSTV; // 频道名
        ScaleImageView superscriptSIV; // 角标
        /**
         * Container that receives the shared play indicator view while this row is the playing
         * one.
         */
        ScaleFrameLayout playIndicatorSFL;


        public NormalViewHolder(View itemView) {
            super(itemView);
            stationSTV = (ScaleTextView) itemView.findViewById(R.id.ottlive_channel_station);
            mainTitleSTV = itemView.findViewById(R.id.ottlive_channel_main_title);
            superscriptSIV = itemView.findViewById(R.id.ottlive_channel_vip_siv);
            playIndicatorSFL = itemView.findViewById(R.id.ottlive_channel_play_info_sfl);
        }

        public void setItemPlaying(boolean itemPlaying) {
            mIsItemPlaying = itemPlaying;
        }

        /**
         * Focus-in work is held as a field so that focusOut can cancel the same instance if it is
         * still pending.
         */
        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                // 标题跑马灯
                MarqueeHelper.startMarquee(mainTitleSTV);
                // 标题字号
                mainTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPlayingMainTitleTextSize);
            }
        };

        @Override
        public void focusIn() {
            // 在获焦回调开始时，清除之前任务，防止由于遗留任务导致意想不到的行为
            itemView.removeCallbacks(mFocusInTrigger);
            // 长按翻页对获焦延时动画
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                // During a long press, the marquee and the enlargement wait DELAY_TIME; a quick
                // move of focus cancels them in focusOut.
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            // Cancelling first means a delayed focus-in run cannot restart the marquee after focus
            // has left.
            itemView.removeCallbacks(mFocusInTrigger);

            // 标题跑马灯
            MarqueeHelper.resetMarquee(mainTitleSTV);
            // 标题字号
            mainTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainTitleTextSize);
        }

        @Override
        public TextView getColorChangeTextView() {
            return mainTitleSTV;
        }

    }

    public class LiveViewHolder extends TvRecyclerViewHolder implements IColorChange {
        ScaleLinearLayout liveChannelNormalSLL; // 常规presentation
        ScaleLinearLayout liveChannelPlayingSLL; // 播放(直播中)presentation
        ScaleTextView liveDateSTV; // 直播日期
        ScaleTextView liveTimeSTV; // 直播时间
        ScaleTextView liveTextSTV; // 直播标识
        ScaleImageView liveMarkSIV; // 直播标识图片
        ScaleTextView mainTitleSTV; // 频道名
        ScaleImageView superscriptSIV; // 角标
        ScaleFrameLayout playIndicatorSFL;

        private boolean mIsItemPlaying;

        public LiveViewHolder(View itemView) {
            super(itemView);

            liveChannelNormalSLL = itemView.findViewById(R.id.ottlive_channel_live_normal_sll);
            liveChannelPlayingSLL = itemView.findViewById(R.id.ottlive_channel_live_playing_sll);
            liveDateSTV = itemView.findViewById(R.id.ottlive_live_date_stv);
            liveTimeSTV = itemView.findViewById(R.id.ottlive_live_time_stv);
            liveTextSTV = itemView.findViewById(R.id.ottlive_live_text_stv);
            liveMarkSIV = itemView.findViewById(R.id.ottlive_live_mark_siv);
            mainTitleSTV = itemView.findViewById(R.id.ottlive_channel_main_title);
            superscriptSIV = itemView.findViewById(R.id.ottlive_channel_vip_siv);
            playIndicatorSFL = itemView.findViewById(R.id.ottlive_channel_play_info_sfl);
        }

        public void setItemPlaying(boolean itemPlaying) {
            mIsItemPlaying = itemPlaying;
        }

        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                // Reads the status stored at bind time; with no tag the run does nothing, and size
                // and marquee stay unchanged.
                Object objStatus = itemView.getTag(R.id.ottlive_channel_list_tag_status);

                if (objStatus != null) {
                    DataUtils.LiveStatus status = (DataUtils.LiveStatus) objStatus;

                    // Only the live-now status swaps the mark to the white circle; every non-null
                    // status starts the marquee and enlarges the title.
                    if (DataUtils.LiveStatus.STATUS_NOT_START == status
                            || DataUtils.LiveStatus.STATUS_END == status) {
                        // 未开播、已回看时直播标识不变
                    } else if (DataUtils.LiveStatus.STATUS_PLAYING == status) {
                        // 设置直播标志白色背景
                        liveMarkSIV.setBackgroundDrawable(mWhiteCircleDrawable);
                    }
                    // 标题跑马灯
                    MarqueeHelper.startMarquee(mainTitleSTV);
                    // 标题字号
                    mainTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPlayingMainTitleTextSize);
                }
            }
        };


        @Override
        public void focusIn() {
            itemView.removeCallbacks(mFocusInTrigger);
            // 长按翻页对获焦延时动画
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            itemView.removeCallbacks(mFocusInTrigger);

            // Mirrors the focus-in branch: the orange mark returns only for live-now rows, and
            // without a tag nothing is reset.
            Object objStatus = itemView.getTag(R.id.ottlive_channel_list_tag_status);
            if (objStatus != null) {
                DataUtils.LiveStatus status = (DataUtils.LiveStatus) objStatus;
                if (DataUtils.LiveStatus.STATUS_PLAYING == status) {
                    // 直播标志恢复橙色圆点
                    liveMarkSIV.setBackgroundDrawable(mOrangeCircleDrawable);
                }
                // 标题跑马灯
                MarqueeHelper.resetMarquee(mainTitleSTV);
                // 标题字号
                mainTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainTitleTextSize);
            }
        }

        @Override
        public TextView getColorChangeTextView() {
            return mainTitleSTV;
        }
    }

    @Override
    public boolean isRecyclerViewChecked() {
        return mChecked;
    }

    @Override
    public void setRecyclerViewChecked(boolean checked) {
        // Only stores the flag; title colors change when the rows are next bound.
        mChecked = checked;
    }


}
