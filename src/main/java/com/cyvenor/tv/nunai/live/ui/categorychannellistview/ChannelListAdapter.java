/*
 * Binds the channel rows of one category into three layouts: the channel now playing, channels of
 * type "2" (each in a not-started, live or ended state), and all others. getItemViewType picks the
 * layout from mPlayingId and the channel type. onCreateViewHolder inflates the matching holder,
 * and onBindBaseViewHolder dispatches to a bind method by holder class. Each holder's focusIn and
 * focusOut switch title size and text colours between the focused and unfocused values. The live
 * holder reads the status stored as a view tag at bind time, so binding must come before focus
 * handling.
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
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 频道列表
 */
public class ChannelListAdapter extends BaseChannelListAdapter {
    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; 0 is also the
     * fallback for missing rows, so those rows get the normal layout.
     */
    private final int TYPE_NORMAL = 0;       // 普通频道
    private final int TYPE_LIVE = 1;         // 直播频道
    private final int TYPE_PLAYING = 2;      // 正在播放的频道

    public ChannelListAdapter(Context context, List<CategoryChannelListModel.CategoryBean.ChannelsBean> dataList) {
        super(context, dataList);
        init();
    }

    /**
     * Reads the focused and unfocused title sizes once, at construction; makeTextBig and
     * makeTextSmall reuse them for every row.
     */
    private void init() {
        mPlayingMainTitleTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_channel_playing_text_size);
        mMainTitleTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_channel_text_size);
    }

    @Override
    public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TvRecyclerViewHolder viewHolder;
        // Any view type other than 1 or 2, including the fallback 0, falls through to the normal
        // layout.
        if (viewType == TYPE_PLAYING) { // 正在播放频道
            viewHolder = new PlayingViewHolder(mInflate.inflate(R.layout.ottlive_item_playing_channel, parent, false));
        } else if (viewType == TYPE_LIVE) { // 直播频道
            viewHolder = new LiveViewHolder(mInflate.inflate(R.layout.ottlive_item_live_channel, parent, false));
        } else { // 普通频道
            viewHolder = new NormalViewHolder(mInflate.inflate(R.layout.ottlive_item_channel, parent, false));
        }
        return viewHolder;
    }

    @Override
    protected void onBindBaseViewHolder(TvRecyclerViewHolder viewHolder, int position) {
        // Out-of-range positions and null entries return without touching the holder, so it keeps
        // whatever it showed before.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean model = mDataList.get(position);
        if (model == null) {
            return;
        }
        // The subtitle is computed once here and handed to whichever bind method runs; the holder
        // class matches the view type because onCreateViewHolder chose it from that type.
        String realSubTitle = DataUtils.getCurrentRealProgramTitle(model);
        if (viewHolder instanceof NormalViewHolder) {
            onBindNormalViewHolder(viewHolder, model, realSubTitle);
        } else if (viewHolder instanceof LiveViewHolder) {
            onBindLiveViewHolder(viewHolder, model, realSubTitle);
        } else if (viewHolder instanceof PlayingViewHolder) {
            onBindPlayingViewHolder(viewHolder, model, realSubTitle);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList == null || mDataList.size() <= position) {
            return 0;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean = mDataList.get(position);

        if (channelsBean == null) {
            return 0;
        }
        // A null playing id is replaced by an empty string in the field itself, so the equals call
        // below always has a receiver.
        if (mPlayingId == null) {
            mPlayingId = "";
        }
        // The playing check comes first, so a type "2" channel whose id equals mPlayingId gets
        // TYPE_PLAYING, not TYPE_LIVE.
        if (mPlayingId.equals(channelsBean.getId())) { // 播放中
            return TYPE_PLAYING;
        } else {
            String type = channelsBean.getType();
            if ("2".equals(type)) { // 直播
                return TYPE_LIVE;
            } else { // 普通
                return TYPE_NORMAL;
            }
        }
    }

    /**
     * Both sizes come from getDimensionPixelSize and are applied as raw pixels.
     */
    private void makeTextBig(TextView v) {
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPlayingMainTitleTextSize);
    }

    /**
     * Restores the unfocused title size read in init; every focusOut pairs it with makeTextBig
     * from focusIn.
     */
    private void makeTextSmall(TextView v) {
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainTitleTextSize);
    }

    /**
     * Binds name, subtitle, charge-info superscript and channel number; the number goes through
     * formatStringAdd0 with DEFAULT_CHANNEL_NUMBER_LENGTH before null is turned into an empty
     * string.
     */
    private void onBindNormalViewHolder(RecyclerView.ViewHolder holder, CategoryChannelListModel.CategoryBean.ChannelsBean model, String realSubTitle) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        normalViewHolder.mainTitleSTV.setText(DataUtils.nullToEmptyStr(model.getName()));
        normalViewHolder.subTitleSTV.setText(DataUtils.nullToEmptyStr(realSubTitle));
        setSuperscriptSTV(normalViewHolder.superscriptSIV, model.getCharge_info());
        normalViewHolder.stationSTV.setText(DataUtils.nullToEmptyStr(DataUtils.formatStringAdd0(model.getChannel_number(), LiveModuleConstant.DEFAULT_CHANNEL_NUMBER_LENGTH)));
    }

    private void onBindLiveViewHolder(RecyclerView.ViewHolder holder, CategoryChannelListModel.CategoryBean.ChannelsBean model, String realSubTitle) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        // Status decides which of the two sub-layouts shows: not started and ended show state text
        // plus a time, live shows the playing marker. Each branch sets both visibilities because a
        // recycled holder may still show the other one.
        DataUtils.LiveStatus liveStatus = DataUtils.getPlayStatus(model);
        if (liveStatus == DataUtils.LiveStatus.STATUS_NOT_START) { // 未开播
            liveViewHolder.liveChannelPlayingSLL.setVisibility(View.GONE);
            liveViewHolder.liveChannelNormalSLL.setVisibility(View.VISIBLE);
            liveViewHolder.liveStateSTV.setText(mNotStartStr);
            String time;
            // The stream begin time is preferred; when StringUtils.equalsNull reports it missing,
            // getCurr_begin_time is used instead.
            if (StringUtils.equalsNull(model.getStream_begin_time())) {
                time = model.getCurr_begin_time();
            } else {
                time = model.getStream_begin_time();
            }
            liveViewHolder.liveTimeSTV.setText(DataUtils.nullToEmptyStr(DataUtils.getMDHMDateString(time)));
        } else if (liveStatus == DataUtils.LiveStatus.STATUS_PLAYING) { // 正在直播
            liveViewHolder.liveChannelNormalSLL.setVisibility(View.GONE);
            liveViewHolder.liveChannelPlayingSLL.setVisibility(View.VISIBLE);
        } else if (liveStatus == DataUtils.LiveStatus.STATUS_END) { // 已结束
            liveViewHolder.liveChannelPlayingSLL.setVisibility(View.GONE);
            liveViewHolder.liveChannelNormalSLL.setVisibility(View.VISIBLE);
            liveViewHolder.liveStateSTV.setText(mEndStr);
            String s = StringUtils.equalsNull(model.getStream_begin_time()) ? model.getCurr_begin_time() : model.getStream_begin_time();
            liveViewHolder.liveTimeSTV.setText(DataUtils.getMDHMDateString(s));
        }
        liveViewHolder.mainTitleSTV.setText(DataUtils.nullToEmptyStr(model.getName()));
        liveViewHolder.subTitleSTV.setText(DataUtils.nullToEmptyStr(realSubTitle));
        setSuperscriptSTV(liveViewHolder.superscriptSIV, model.getCharge_info());
        // mFocusInTrigger and focusOut read this tag later; it is set on every bind, so a recycled
        // holder gets the current channel's status.
        liveViewHolder.itemView.setTag(R.id.ottlive_channel_list_tag_status, liveStatus);
    }

    private void onBindPlayingViewHolder(RecyclerView.ViewHolder holder, CategoryChannelListModel.CategoryBean.ChannelsBean model, String realSubTitle) {
        PlayingViewHolder playingViewHolder = (PlayingViewHolder) holder;
        playingViewHolder.mainTitleSTV.setText(DataUtils.nullToEmptyStr(model.getName()));
        PlayBillModel.PlayBillItemModel itemModel = DataUtils.getCurrentPlayingProgram();
        // Playbill text from DataUtils.getCurrentPlayingProgram wins when it is not empty;
        // otherwise the subtitle falls back to realSubTitle.
        String titleFromPlayBill = itemModel == null ? null : itemModel.getProgramText();
        // The adapter's single mPlayIndicatorView is handed to whichever playing row is being
        // bound.
        addPlayIndicator(playingViewHolder.playIndicatorSFL, mPlayIndicatorView);
        playingViewHolder.subTitleSTV.setText(DataUtils.nullToEmptyStr(!StringUtils.equalsNull(titleFromPlayBill) ? titleFromPlayBill : realSubTitle));
        setSuperscriptSTV(playingViewHolder.superscriptSIV, model.getCharge_info());
    }

    /**
     * Focused and unfocused text colours, applied by each holder's focusIn and focusOut.
     */
    protected void makeTextWhite(TextView v) {
        v.setTextColor(mWhiteColor);
    }

    protected void makeTextShallow(TextView v) {
        v.setTextColor(mSubTitleColor);
    }

    /**
     * Row for an ordinary channel: number and subtitle only change colour, while the title alone
     * grows and scrolls on focus.
     */
    public class NormalViewHolder extends TvRecyclerViewHolder {
        ScaleTextView stationSTV;       // 频道号
        ScaleTextView subTitleSTV;      // 副标题
        ScaleTextView mainTitleSTV;     // 频道名称
        ScaleImageView superscriptSIV;  // 右上角标准（VIP、免费……）

        public NormalViewHolder(View itemView) {
            super(itemView);
            stationSTV = itemView.findViewById(R.id.ottlive_channel_station);
            mainTitleSTV = itemView.findViewById(R.id.ottlive_channel_main_title);
            subTitleSTV = itemView.findViewById(R.id.ottlive_channel_sub_title);
            superscriptSIV = itemView.findViewById(R.id.ottlive_channel_vip_siv);
        }

        /**
         * Enlarges the title and starts its marquee; focusIn runs it at once or posts it after
         * DELAY_TIME during a long press.
         */
        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                makeTextBig(mainTitleSTV);
                MarqueeHelper.startMarquee(mainTitleSTV);
            }
        };

        @Override
        public void focusIn() {
            // Cancels a trigger still pending from an earlier focus, so it cannot run twice.
            itemView.removeCallbacks(mFocusInTrigger);

            makeTextWhite(stationSTV);
            makeTextWhite(subTitleSTV);
            // While a key is held for fast scrolling, the enlarge and marquee step waits
            // DELAY_TIME. A row that loses focus before then has the post removed in focusOut, so
            // only the row where scrolling stops grows.
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            // Removing the pending trigger first stops a delayed enlarge from landing after the
            // title has been shrunk below.
            itemView.removeCallbacks(mFocusInTrigger);

            makeTextSmall(mainTitleSTV);
            makeTextShallow(stationSTV);
            makeTextShallow(subTitleSTV);
            MarqueeHelper.resetMarquee(mainTitleSTV);
        }
    }

    /**
     * Row for a type "2" channel; besides the title it recolours either the state and time texts
     * or the live text and dot, chosen by the status tag set in onBindLiveViewHolder.
     */
    public class LiveViewHolder extends TvRecyclerViewHolder {
        ScaleLinearLayout liveChannelNormalSLL;     // 显示直播状态和时间的部分
        ScaleLinearLayout liveChannelPlayingSLL;    // 显示“在直播”标识的部分
        ScaleTextView liveStateSTV;                 // 未开播或已结束
        ScaleTextView liveTimeSTV;                  // 日期时间

        ScaleTextView liveTextSTV;                  // “在直播”文字
        ScaleImageView liveMarkSIV;                 // “在直播”中的小圆点

        ScaleTextView subTitleSTV;      // 副标题
        ScaleTextView mainTitleSTV;     // 频道名称
        ScaleImageView superscriptSIV;  // 右上角标准（VIP、免费……）

        public LiveViewHolder(View itemView) {
            super(itemView);
            liveChannelNormalSLL = itemView.findViewById(R.id.ottlive_channel_live_normal_sll);
            liveChannelPlayingSLL = itemView.findViewById(R.id.ottlive_channel_live_playing_sll);

            liveStateSTV = itemView.findViewById(R.id.ottlive_live_state_stv);
            liveTimeSTV = itemView.findViewById(R.id.ottlive_live_time_stv);

            liveTextSTV = itemView.findViewById(R.id.ottlive_live_text_stv);
            liveMarkSIV = itemView.findViewById(R.id.ottlive_live_mark_siv);

            mainTitleSTV = itemView.findViewById(R.id.ottlive_channel_main_title);
            subTitleSTV = itemView.findViewById(R.id.ottlive_channel_sub_title);
            superscriptSIV = itemView.findViewById(R.id.ottlive_channel_vip_siv);
        }

        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                Object statusTag = itemView.getTag(R.id.ottlive_channel_list_tag_status);
                // With no status tag, the title is not enlarged and no status part is recoloured;
                // focusIn has already whitened the title and subtitle.
                if (statusTag == null) {
                    return;
                }
                DataUtils.LiveStatus liveStatus = (DataUtils.LiveStatus) statusTag;

                makeTextBig(mainTitleSTV);
                MarqueeHelper.startMarquee(mainTitleSTV);

                if (DataUtils.LiveStatus.STATUS_NOT_START == liveStatus
                        || DataUtils.LiveStatus.STATUS_END == liveStatus) {
                    makeTextWhite(liveStateSTV);
                    makeTextWhite(liveTimeSTV);
                } else if (DataUtils.LiveStatus.STATUS_PLAYING == liveStatus) {
                    makeTextWhite(liveTextSTV);
                    // The dot swaps between the white circle here and the orange circle in
                    // focusOut.
                    liveMarkSIV.setBackgroundDrawable(mWhiteCircleDrawable);
                }
            }
        };

        @Override
        public void focusIn() {
            itemView.removeCallbacks(mFocusInTrigger);

            // Unlike the normal row, the title is whitened at once; only its size change and
            // marquee wait for the trigger.
            makeTextWhite(mainTitleSTV);
            makeTextWhite(subTitleSTV);
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            itemView.removeCallbacks(mFocusInTrigger);

            Object statusTag = itemView.getTag(R.id.ottlive_channel_list_tag_status);
            // With no status tag, focusOut stops here, leaving title size, colours and marquee as
            // they were.
            if (statusTag == null) {
                return;
            }
            DataUtils.LiveStatus liveStatus = (DataUtils.LiveStatus) statusTag;

            makeTextSmall(mainTitleSTV);
            makeTextShallow(subTitleSTV);
            MarqueeHelper.resetMarquee(mainTitleSTV);

            if (DataUtils.LiveStatus.STATUS_NOT_START == liveStatus
                    || DataUtils.LiveStatus.STATUS_END == liveStatus) {
                makeTextShallow(liveStateSTV);
                makeTextShallow(liveTimeSTV);
            } else if (DataUtils.LiveStatus.STATUS_PLAYING == liveStatus) {
                makeTextShallow(liveTextSTV);
                liveMarkSIV.setBackgroundDrawable(mOrangeCircleDrawable);
            }
        }
    }

    /**
     * Row for the channel being played; its focus changes apply at once, with no long-press delay
     * and no pending callback to cancel.
     */
    public class PlayingViewHolder extends TvRecyclerViewHolder {
        ScaleFrameLayout playIndicatorSFL;      // “在播中”标识

        ScaleTextView mainTitleSTV;     // 频道名称
        ScaleTextView subTitleSTV;      // 副标题
        ScaleImageView superscriptSIV;  // 右上角标准（VIP、免费……）

        public PlayingViewHolder(View itemView) {
            super(itemView);
            playIndicatorSFL = itemView.findViewById(R.id.ottlive_channel_live_normal_sll);

            mainTitleSTV = itemView.findViewById(R.id.ottlive_channel_main_title);
            subTitleSTV = itemView.findViewById(R.id.ottlive_channel_sub_title);
            superscriptSIV = itemView.findViewById(R.id.ottlive_channel_vip_siv);
        }

        @Override
        public void focusIn() {
            makeTextBig(mainTitleSTV);
            makeTextWhite(subTitleSTV);
            MarqueeHelper.startMarquee(mainTitleSTV);
        }

        @Override
        public void focusOut() {
            MarqueeHelper.resetMarquee(mainTitleSTV);
            makeTextSmall(mainTitleSTV);
            makeTextShallow(subTitleSTV);
        }
    }
}
