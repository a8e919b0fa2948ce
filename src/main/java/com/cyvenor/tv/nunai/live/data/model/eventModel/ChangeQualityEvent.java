/*
 * An event reporting a quality change outcome as a boolean, which reads false unless
 * setSuccess(true) is called.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class ChangeQualityEvent extends MessageEvent {

    private boolean mIsSuccess;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }
}
