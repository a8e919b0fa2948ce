/*
 * An event carrying LivePlayerData through the narrowed getData, plus a flag for whether focus
 * must change; each value has its own setter.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;

public class ResumeVideoEvent extends MessageEvent {
    /**
     * Defaults to false when the sender does not set it.
     */
    private boolean mIsNeedChangeFocus;

    private LivePlayerData mLivePlayerData;

    public boolean isNeedChangeFocus() {
        return mIsNeedChangeFocus;
    }

    public void setNeedChangeFocus(boolean needChangeFocus) {
        mIsNeedChangeFocus = needChangeFocus;
    }

    @Override
    public LivePlayerData getData() {
        return mLivePlayerData;
    }

    public void setData(LivePlayerData livePlayerData) {
        this.mLivePlayerData = livePlayerData;
    }
}
