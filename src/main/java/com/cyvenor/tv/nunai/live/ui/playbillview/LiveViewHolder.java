/*
 * Holds the live playbill item and, when recycled, resets it through the base clear.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

public class LiveViewHolder extends BasePlayBillViewHolder {

    LivePlayBillItem mLivePlayBillView;

    public LiveViewHolder(LivePlayBillItem itemView, int itemCount) {
        super(itemView, itemCount);
        mLivePlayBillView = itemView;
    }

    @Override
    public void onRecycled() {
        clear(mLivePlayBillView);
    }

}
