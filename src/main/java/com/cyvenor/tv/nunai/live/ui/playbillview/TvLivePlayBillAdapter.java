/*
 * Binds TV-live playbill items into LivePlayBillItem views in other-live mode, setting title,
 * begin time, a status code, a playing marker, a superscript and an image. setPlayingId stores the
 * playing id and also computes the inherited playing position from the current data list, which
 * PlayBillView reads to choose where to scroll and focus.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

import java.util.List;

/**
 * 普通直播 adapter
 */
public class TvLivePlayBillAdapter extends BasePlayBillAdapter<LiveViewHolder> {

    private String mPlayingId;

    public TvLivePlayBillAdapter(Context context, List<PlayBillModel.PlayBillItemModel> data) {
        super(context, data);
    }

    public void setPlayingId(String id) {
        mPlayingId = id;
        // The position is computed from the list at call time, so the data should already be
        // present; updateData does not recompute it here.
        mPlayingPosition = initPlayingPosition();
    }

    /**
     * Linear search for the first item whose id equals the playing id: for ids [a, b, c] and
     * playing id b it returns 1. A null or empty id, an empty list or no match all give 0.
     */
    private int initPlayingPosition() {
        if (StringUtils.equalsNull(mPlayingId) || mDataList == null || mDataList.size() <= 0) {
            return 0;
        }
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            PlayBillModel.PlayBillItemModel model = mDataList.get(i);
            if (model != null && mPlayingId.equals(model.getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item count at creation time is passed to each holder.
        return new LiveViewHolder(new LivePlayBillItem(mContext), getItemCount());
    }

    @Override
    public void onBindBaseViewHolder(LiveViewHolder holder, int position) {
        // An out-of-range position or a null item leaves the holder as it was.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        PlayBillModel.PlayBillItemModel model = mDataList.get(position);
        if (model == null) {
            return;
        }
        DataUtils.LiveStatus liveStatus = model.getLiveStatus();
        holder.mLivePlayBillView.setLiveShowMode(LivePlayBillItem.LiveShowMode.MODE_OTHER_LIVE);
        holder.mLivePlayBillView.setTitle(DataUtils.nullToEmptyStr(model.getLiveTitle()));
        holder.mLivePlayBillView.setTime(DataUtils.getMDHMDateString(model.getLiveBeginTime()));

        //状态处理
        if (DataUtils.LiveStatus.STATUS_PLAYING == liveStatus) {
            holder.mLivePlayBillView.setLiveStatus(0);
        } else if (DataUtils.LiveStatus.STATUS_NOT_START == liveStatus) {
            holder.mLivePlayBillView.setLiveStatus(1);
        } else {
            holder.mLivePlayBillView.setLiveStatus(2);
        }

        // Only the item whose id equals a non-empty playing id is marked as playing.
        if (!StringUtils.equalsNull(mPlayingId) && mPlayingId.equals(model.getId())) {
            holder.mLivePlayBillView.setPlaying(true);
        } else {
            holder.mLivePlayBillView.setPlaying(false);
        }
        dealSuperscript(holder.mLivePlayBillView, model.getPayStyle());
        loadImage(holder.mLivePlayBillView, model.getImgUrl());
    }
}
