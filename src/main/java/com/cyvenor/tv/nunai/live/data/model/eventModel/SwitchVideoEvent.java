/*
 * An event carrying LivePlayerData, returned by the narrowed getData; the data is null until
 * setData runs.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;

public class SwitchVideoEvent extends MessageEvent {

    private LivePlayerData mLivePlayerData;

    @Override
    public LivePlayerData getData() {
        return mLivePlayerData;
    }

    public void setData(LivePlayerData livePlayerData) {
        this.mLivePlayerData = livePlayerData;
    }
}
