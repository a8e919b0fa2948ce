/*
 * An event carrying an online count as an int, which reads 0 if the sender never sets it.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class OnLineCountEvent extends MessageEvent {
    private int mOnLineCount;

    public int getOnLineCount() {
        return mOnLineCount;
    }

    public void setOnLineCount(int onLineCount) {
        mOnLineCount = onLineCount;
    }
}
