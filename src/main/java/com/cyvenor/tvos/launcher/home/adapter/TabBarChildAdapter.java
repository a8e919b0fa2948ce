/*
 * Holds the sub-channel list of one tab and answers index-based queries on it: content, title,
 * type, count and lookup by channel id. Besides the callback, the list is the only constructor
 * argument kept; parseFragmentsDatas receives the rest but just stores the list.
 */
package com.cyvenor.tvos.launcher.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.nunai.live.activity.ILiveContainer;
import com.cyvenor.tvos.bridge.model.ChannelTabs;

import java.util.ArrayList;
import java.util.List;

public class TabBarChildAdapter {
    private final String TAG = TabBarChildAdapter.class.getSimpleName();
    private List<ChannelTabs.VideoChannel.ContainChannel> tabContainChannels = new ArrayList<>();
    private View mPreviouslyView;
    private View mSelectedView;
    private DesktopFragment.CommonCallback callback;

    public TabBarChildAdapter(Context context,FragmentManager fm, List<ChannelTabs.VideoChannel.ContainChannel> datas, DesktopFragment.CommonCallback c, DesktopFragment.OnViewCreatedListener viewCreatedListener,ILiveContainer liveContainer) {
        callback = c;
        parseFragmentsDatas(context,datas, viewCreatedListener,liveContainer);
    }

    private void parseFragmentsDatas(Context context,final List<ChannelTabs.VideoChannel.ContainChannel> datas, DesktopFragment.OnViewCreatedListener viewCreatedListener,ILiveContainer liveContainer){
        // Stores the caller's list as is, so a null list makes every getter except
        // findPosByVideoChannelId throw.
        tabContainChannels = datas;
    }


    public ChannelTabs.VideoChannel.ContainChannel getContent(int position) {
        return tabContainChannels.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return tabContainChannels.get(position).getVideoChannelTitle();
    }

    public String getChannelType(int position) {
        return tabContainChannels.get(position).getVideoChannelType();
    }

    public int getCount() {
        return tabContainChannels.size();
    }

    public void dropPreviousView() {
        mPreviouslyView = null;
        mSelectedView = null;
    }

    public int findPosByVideoChannelId(String videoChannelId){
        int pos = -1;
        if(tabContainChannels!=null && !TextUtils.isEmpty(videoChannelId)){
            for(int k = 0;k<tabContainChannels.size();k++){
                if(videoChannelId.equals(tabContainChannels.get(k).getVideoChannelId())){
                    pos = k;
                    break;
                }
            }
        }
        // Matches past index 1 are shifted down by one, while 0, 1 and -1 pass through unchanged:
        // a match at index 3 returns 2, and a match at index 1 returns 1.
        if(pos > 1){
            pos = pos - 1;
        }
        return pos;
    }
}
