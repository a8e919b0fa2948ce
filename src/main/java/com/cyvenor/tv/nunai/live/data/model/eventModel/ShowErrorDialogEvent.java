/*
 * An event carrying an error code as a string, which is null until setErrorCode is called.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class ShowErrorDialogEvent extends MessageEvent {
    private String mErrorCode;

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }
}
