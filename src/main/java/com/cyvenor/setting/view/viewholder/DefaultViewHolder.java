/*
 * A String-typed view holder whose update and bind callbacks do nothing, so its item view gets no
 * listeners or data from this class.
 */
package com.cyvenor.setting.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultViewHolder extends BaseViewHolder<String> {
    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, String data, int position, int size) {

    }

    @Override
    public void onBindView(RecyclerView sourceRecycleView, String data, int position, int size) {

    }
}
