/*
 * Binds one channel entry to its TabBarItemView: onbindView fills in the type, id and title,
 * stores the position as the view's tag, and adds a focus listener that switches the label between
 * full and 60% brightness.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tvos.bridge.model.ChannelTabs;

public class TabBarChildViewHolder extends RecyclerView.ViewHolder{
    private TabBarItemView tarBarItemView;
    private String TAG = TabBarChildViewHolder.class.getSimpleName();
    public TabBarChildViewHolder(TabBarItemView itemView) {
        super(itemView);
        tarBarItemView = itemView;
    }
    public void onbindView(ChannelTabs.VideoChannel.ContainChannel containChannel, int tag) {
        tarBarItemView.showContent(containChannel.getVideoChannelType(),containChannel.getVideoChannelId(),containChannel.getVideoChannelTitle());
        tarBarItemView.setPosition(tag);
        // Each bind replaces the earlier listener, so a reused view never holds more than one.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus ){
                    ((TabBarItemView)v).setFontTextColor100();
                } else {
                    ((TabBarItemView)v).setFontTextColor60();
                }
            }
        });
    }
}
