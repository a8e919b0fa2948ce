/*
 * Holder for String items whose bind and update do nothing, so the item view keeps whatever its
 * inflated layout already shows.
 */
package com.cyvenor.mui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : 默认 ViewHolder
 */

public class DefaultViewHolder extends BaseViewHolder<String> {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(RecyclerView sourceRecycleView, String data, int position, int count) {

    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, String data, int position, int count) {

    }
}
