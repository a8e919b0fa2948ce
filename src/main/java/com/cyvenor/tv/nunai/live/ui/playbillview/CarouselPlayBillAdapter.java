/*
 * Adapter for the carousel playbill list that builds one CarouselPlayBillItem per row. It marks
 * each row as watched, playing or not watched relative to a single playing index. That index is
 * found in the constructor and again in updateData before the base adapter receives the new list,
 * so binding compares against the list it reads from. Binding fills title, begin time, pay
 * superscript and image, and the holder's onRecycled clears the item view.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel.PlayBillItemModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

import java.util.List;

public class CarouselPlayBillAdapter
        extends
        BasePlayBillAdapter<CarouselPlayBillAdapter.CarouselViewHolder> {

    public CarouselPlayBillAdapter(Context context, List<PlayBillItemModel> data) {
        super(context, data);
        init(data);
    }

    private void init(List<PlayBillItemModel> data) {
        mPlayingPosition = getPlayingPosition(data);
    }

    /**
     * Returns the index of the first non-null item whose carousel status equals
     * PlayBillModel.STATUS_PLAYING. A null list, an empty list or a list with no playing item all
     * give -1.
     */
    private int getPlayingPosition(List<PlayBillItemModel> data) {
        int position = -1;
        if (data == null) {
            return position;
        }
        int dataLength = data.size();
        if (dataLength <= 0) {
            return position;
        }

        for (int i = 0; i < dataLength; i++) {
            PlayBillItemModel item = data.get(i);
            // a carousel play status of 2 marks the item that is currently playing
            if (item != null && PlayBillModel.STATUS_PLAYING == item.getCarouselPlayStatus()) {
                return i;
            }
        }
        return position;
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselPlayBillItem itemView = new CarouselPlayBillItem(mContext);
        return new CarouselViewHolder(itemView, getItemCount());
    }

    @Override
    protected void onBindBaseViewHolder(CarouselViewHolder holder, int position) {
        // Out-of-range positions and null entries return early, leaving the reused view with
        // whatever it showed before.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }

        PlayBillItemModel data = mDataList.get(position);
        if (data == null) {
            return;
        }

        holder.mCarouselPlayBillView.setTitle(DataUtils.nullToEmptyStr(data.getProgramText()));
        holder.mCarouselPlayBillView.setTime(DataUtils.nullToEmptyStr(DataUtils.getHMDateStringFromHMS(
                data.getCarouselBeginTime())));
        // Example: with a playing index of 3, rows 0 to 2 show as watched, row 3 as playing and
        // rows from 4 on as not watched. With -1, every row counts as not watched.
        if (position == mPlayingPosition) {
            holder.mCarouselPlayBillView.setStatus(CarouselPlayBillItem.STATUS_PLAYING);
        } else if (position < mPlayingPosition) {
            holder.mCarouselPlayBillView.setStatus(CarouselPlayBillItem.STATUS_WATCHED);
        } else {
            holder.mCarouselPlayBillView.setStatus(CarouselPlayBillItem.STATUS_NOT_WATCHED);
        }
        dealSuperscript(holder.mCarouselPlayBillView, data.getPayStyle());
        loadImage(holder.mCarouselPlayBillView, data.getImgUrl());
    }

    @Override
    public void updateData(List<PlayBillItemModel> dataList) {
        mPlayingPosition = getPlayingPosition(dataList);
        super.updateData(dataList);
    }

    public static class CarouselViewHolder extends BasePlayBillViewHolder {
        CarouselPlayBillItem mCarouselPlayBillView;

        public CarouselViewHolder(CarouselPlayBillItem itemView, int itemCount) {
            super(itemView, itemCount);
            mCarouselPlayBillView = itemView;
        }

        @Override
        public void onRecycled() {
            clear(mCarouselPlayBillView);
        }
    }
}
