/*
 * A one-shot timer: start schedules one message getTime later, and when it arrives onTimeArrived
 * runs and the timer stops. While the timer is not started, dispatchMessage drops every message,
 * including ordinary ones sent to this handler. suspend cancels the pending timeout and every
 * other queued message.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 定时器handler
 */
public abstract class TimerHandler extends Handler {
    private final int MSG_TIME_ARRIVED = 1;
    /**
     * Set by start, and cleared by suspend or after the timeout fires.
     */
    private boolean mIsStarted;

    /**
     * 开始定时器
     */
    public void start() {
        // A second start while running is ignored and does not restart the countdown.
        if (!mIsStarted) {
            mIsStarted = true;
            sendEmptyMessageDelayed(MSG_TIME_ARRIVED, getTime());
        }
    }

    /**
     * 暂停定时器
     */
    public void suspend() {
        mIsStarted = false;
        // Passing null clears every queued message and callback, not only the timeout.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (mIsStarted) {

            // Messages reach handleMessage only while started; otherwise they are discarded
            // without dispatch.
            super.dispatchMessage(msg);
            if (MSG_TIME_ARRIVED == msg.what) {
                onTimeArrived();
                // The flag is cleared only after onTimeArrived returns, so a start call made
                // inside onTimeArrived is ignored.
                mIsStarted = false;
                // This also discards any other message still queued on the handler.
                removeCallbacksAndMessages(null);
            }

        }
    }

    /**
     * 获取时间长度
     */
    protected abstract int getTime();

    /**
     * “定时”时间到
     */
    protected abstract void onTimeArrived();
}
