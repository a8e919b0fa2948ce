/*
 * Event that adds two flags, isFromMachineActiity and isNeedUpdate, to MessageEvent. Senders set
 * them through the setters. Both stay false unless set.
 */
package com.cyvenor.tv.nunai.personal.eventmodel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * 更新VIP event bus类
 *
 */

public class UserVipUpdateEvent extends MessageEvent {

    private boolean isFromMachineActiity;

    private boolean isNeedUpdate;

    public boolean isFromMachineActiity() {
        return isFromMachineActiity;
    }

    public void setFromMachineActiity(boolean fromMachineActiity) {
        isFromMachineActiity = fromMachineActiity;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }


}
