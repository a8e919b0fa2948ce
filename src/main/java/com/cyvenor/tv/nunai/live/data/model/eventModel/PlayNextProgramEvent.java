/*
 * An event carrying LivePlayerData plus a tips string; getData is narrowed to LivePlayerData, so
 * receivers need no cast.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;

public class PlayNextProgramEvent extends MessageEvent {

    private LivePlayerData mLivePlayerData;
    /**
     * Null unless setTips runs, so receivers must handle a missing tip.
     */
    private String mTips;

    @Override
    public LivePlayerData getData() {
        return mLivePlayerData;
    }

    public void setData(LivePlayerData livePlayerData) {
        this.mLivePlayerData = livePlayerData;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }
}
