/*
 * Binds one video channel into a TabBarItemView and restyles the tab on focus changes: bold text,
 * full-strength color and a larger scale when focused, and normal weight, 60-level color and
 * normal scale otherwise.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tvos.bridge.model.ChannelTabs;

public class TabBarViewHolder extends RecyclerView.ViewHolder{
    private String TAG = TabBarViewHolder.class.getSimpleName();
    private TabBarItemView tarBarItemView;

    public TabBarViewHolder(TabBarItemView itemView) {
        super(itemView);
        tarBarItemView = itemView;
    }

    /**
     * Called on every bind, so the focus listener set here replaces any earlier one on a recycled
     * view, and the position is stored on the view together with the channel's type, id and title.
     */
    public void onbindView(ChannelTabs.VideoChannel videoChannels,final int position){

        tarBarItemView.showContent(videoChannels.getVideoChannelType(), videoChannels.getVideoChannelId(),videoChannels.getVideoChannelTitle());
        tarBarItemView.setPosition(position);
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cast holds because itemView is the TabBarItemView passed to the constructor.
                if (hasFocus){
                    ((TabBarItemView)v).setLth_bold();
                    ((TabBarItemView)v).setFontTextColor100();
                    ((TabBarItemView)v).scaleBig();
                }else{
                    ((TabBarItemView)v).setLth_normal();
                    ((TabBarItemView)v).setFontTextColor60();
                    ((TabBarItemView)v).scaleNormal();
                }

            }
        });
    }
}
