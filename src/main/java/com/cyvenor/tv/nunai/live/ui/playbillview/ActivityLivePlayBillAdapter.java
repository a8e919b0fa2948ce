/*
 * Feeds a play bill list whose row 0 is a fixed header and whose later rows each show one
 * PlayBillItemModel, so data index equals adapter position minus HEAD_VIEW_COUNT. The show mode
 * set through setMode decides both the header texts and whether a row's title comes from camera
 * text or live title. setPlayingId records the playing item's id and converts it into the row
 * position kept in the base class, and binding marks the row whose id matches as playing. Each
 * data row also gets its time, a status code, a pay style tag and an image loaded through the base
 * adapter.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

import java.util.List;

/**
 * 直播播单适配器
 */

public class ActivityLivePlayBillAdapter
        extends BasePlayBillAdapter<BasePlayBillViewHolder> {

    private static final String TAG = "ActivityLivePlayBillAdapter";
    /**
     * Header strings loaded once from resources in init; the header picks among them by mode at
     * bind time.
     */
    private String mLiveRoomStr;
    private String mLiveStr;
    private LivePlayBillItem.LiveShowMode mMode;
    private String mPlayingId;
    private int mOtherLiveSize;
    private String mSiteStr;
    private String mOtherLiveStr;

    /**
     * Rows taken by the header ahead of the data; every conversion between adapter position and
     * data index adds or subtracts this.
     */
    private final int HEAD_VIEW_COUNT = 1;

    private final int TYPE_HEAD = 0;
    private final int TYPE_NORMAL = 1;

    public ActivityLivePlayBillAdapter(Context context, List<PlayBillModel.PlayBillItemModel> data) {
        super(context, data);
        init();
    }

    private void init() {
        mSiteStr = mContext.getResources().getString(R.string.ottlive_chang);
        mOtherLiveStr = mContext.getResources().getString(R.string.ottlive_other_live);
        mLiveRoomStr = mContext.getResources().getString(R.string.ottlive_live_room);
        mLiveStr = mContext.getResources().getString(R.string.ottlive_live);
    }

    public void setPlayingId(String id) {
        mPlayingId = id;
        // The position is computed from mDataList as it stands at this call.
        mPlayingPosition = initPlayingPosition();
    }

    private int initPlayingPosition() {
        //host 中 播放的位置  上面有一个head 这里的位置 +1
        int result = 0;
        // No id or no data yields 0, the header row, not the base class's initial -1.
        if (StringUtils.equalsNull(mPlayingId) || mDataList == null || mDataList.size() <= 0) {
            return result;
        }

        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            PlayBillModel.PlayBillItemModel item = mDataList.get(i);
            if (item == null) {
                continue;
            }

            if (mPlayingId.equals(item.getId())) {
                // First match wins; e.g. a matching item at data index 2 sits at row 3 because the
                // header holds row 0. Null entries are skipped.
                return i + HEAD_VIEW_COUNT;
            }
        }

        // An id not found in the list also maps to row 0.
        return result;
    }

    /**
     * 设置其它站点数量
     */
    public void setOtherLiveSize(int otherLiveSize) {
        // Read only when the header is bound, so a new value shows once the header row is rebound.
        mOtherLiveSize = otherLiveSize;
    }

    public LivePlayBillItem.LiveShowMode getMode() {
        return mMode;
    }

    /**
     * The mode is read at bind time for the header and each row, so rows already bound keep the
     * old mode until rebound.
     */
    public void setMode(LivePlayBillItem.LiveShowMode mode) {
        mMode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a data row.
        return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One more than the data rows, to make room for the header.
        return super.getItemCount() + HEAD_VIEW_COUNT;
    }

    @Override
    protected void onBindBaseViewHolder(BasePlayBillViewHolder holder, int position) {
        // Rejects positions past the data; e.g. with 3 items positions 0 to 3 bind and position 4
        // is dropped since 3 <= 3. Position 0 passes whenever the list exists, but a null list
        // skips the header too.
        if (mDataList == null || mDataList.size() <= position - HEAD_VIEW_COUNT) {
            MGLog.d(TAG, "onBindViewHolder and data error");
            return;
        }

        // HEAD 单独处理
        if (holder instanceof HeadViewHolder) {
            onBindHeadViewHolder((HeadViewHolder) holder);
            return;
        }

        // Shift back by the header to get the data index.
        PlayBillModel.PlayBillItemModel item = mDataList.get(position - HEAD_VIEW_COUNT);
        if (item == null) {
            MGLog.d(TAG, "onBindViewHolder and data error");
            return;
        }

        // 可能有多种类型，根据type处理
        if (holder instanceof LiveViewHolder) {
            // The status is read from the item here and turned into a numeric code in
            // onBindLiveViewHolder.
            DataUtils.LiveStatus liveStatus = item.getLiveStatus();
            onBindLiveViewHolder((LiveViewHolder) holder, item, liveStatus);
        }
    }

    @Override
    public BasePlayBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder kinds receive the total row count, header included; the header inflates a
        // layout while data rows use a LivePlayBillItem view built in code.
        return viewType == TYPE_HEAD ? new HeadViewHolder(mInflate.inflate(R.layout.ottlive_item_playbill_head, parent, false), getItemCount())
                : new LiveViewHolder(new LivePlayBillItem(mContext), getItemCount());
    }

    private void onBindHeadViewHolder(@NonNull HeadViewHolder headViewHolder) {
        // Live room mode shows the other live label and a count joined to the site string, e.g. 3
        // followed by that string; any other mode, null included, shows the fixed live room and
        // live texts.
        if (LivePlayBillItem.LiveShowMode.MODE_LIVE_ROOM == mMode) {
            headViewHolder.mainTextSTV.setText(mOtherLiveStr);
            headViewHolder.subTextSTV.setText(DataUtils.nullToEmptyStr(mOtherLiveSize + mSiteStr));
        } else {
            headViewHolder.mainTextSTV.setText(mLiveRoomStr);
            headViewHolder.subTextSTV.setText(mLiveStr);
        }
    }

    private void onBindLiveViewHolder(@NonNull LiveViewHolder liveViewHolder, @NonNull PlayBillModel.PlayBillItemModel data, DataUtils.LiveStatus liveStatus) {
        // The mode is handed to the item view, and the same mode then picks the title source.
        liveViewHolder.mLivePlayBillView.setLiveShowMode(mMode);
        // 标题
        String title = DataUtils.nullToEmptyStr(mMode == LivePlayBillItem.LiveShowMode.MODE_LIVE_ROOM ? data.getCameraText() : data.getLiveTitle());
        liveViewHolder.mLivePlayBillView.setTitle(title);
        // 时间
        liveViewHolder.mLivePlayBillView.setTime(DataUtils.getMDHMDateString(data.getLiveBeginTime()));
        // 直播状态：0 直播中，1 未开始，2 已结束
        if (DataUtils.LiveStatus.STATUS_PLAYING == liveStatus) {
            // Any status other than playing or not started, null included, falls to code 2.
            liveViewHolder.mLivePlayBillView.setLiveStatus(0);
        } else if (DataUtils.LiveStatus.STATUS_NOT_START == liveStatus) {
            liveViewHolder.mLivePlayBillView.setLiveStatus(1);
        } else {
            liveViewHolder.mLivePlayBillView.setLiveStatus(2);
        }

        // 当前播放
        if (!StringUtils.equalsNull(mPlayingId) && mPlayingId.equals(data.getId())) {
            // Both branches set the flag, so a reused item view never keeps the playing mark of
            // the row it showed before.
            liveViewHolder.mLivePlayBillView.setPlaying(true);
        } else {
            liveViewHolder.mLivePlayBillView.setPlaying(false);
        }

        // 角标
        dealSuperscript(liveViewHolder.mLivePlayBillView,data.getPayStyle());

        // 图片
        loadImage(liveViewHolder.mLivePlayBillView, data.getImgUrl());
    }

    /**
     * Holds the two text views of the header layout, looked up once at construction.
     */
    public static class HeadViewHolder extends BasePlayBillViewHolder {
        ScaleTextView mainTextSTV;
        ScaleTextView subTextSTV;

        public HeadViewHolder(View itemView, int itemCount) {
            super(itemView, itemCount);
            mainTextSTV = (ScaleTextView) itemView.findViewById(R.id.ottlive_playbill_item_head_main_text);
            subTextSTV = (ScaleTextView) itemView.findViewById(R.id.ottlive_playbill_item_head_sub_text);
        }

        /**
         * Nothing to release, since binding the header only sets two texts.
         */
        @Override
        public void onRecycled() {

        }
    }
}
