/*
 * An event carrying a single window-mode flag: true asks for full window, and false applies when
 * the sender never sets it.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class ChangeWindowModeEvent extends MessageEvent {

    private boolean mIsChangeToFullWindow;

    public boolean isChangeToFullWindow() {
        return mIsChangeToFullWindow;
    }

    public void setChangeToFullWindow(boolean changeToFullWindow) {
        mIsChangeToFullWindow = changeToFullWindow;
    }
}
