/*
 * An event carrying a PlayBillModel; getData is narrowed to that type and returns null until
 * setData is called.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;

public class PlayBillEvent extends MessageEvent {

    private PlayBillModel mPlayBillModel;

    @Override
    public PlayBillModel getData() {
        return mPlayBillModel;
    }

    public void setData(PlayBillModel playBillModel) {
        this.mPlayBillModel = playBillModel;
    }
}
