/*
 * An event carrying a single play bill item, typed as the nested PlayBillItemModel so receivers
 * get it from getData without casting; the item is null until set.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;

public class SwitchCameraEvent extends MessageEvent {

    private PlayBillModel.PlayBillItemModel mPlayBillItemModel;

    @Override
    public PlayBillModel.PlayBillItemModel getData() {
        return mPlayBillItemModel;
    }

    public void setData(PlayBillModel.PlayBillItemModel playBillItemModel) {
        this.mPlayBillItemModel = playBillItemModel;
    }
}
