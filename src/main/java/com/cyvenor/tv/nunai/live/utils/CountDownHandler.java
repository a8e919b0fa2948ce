/*
 * Implements a handler-based countdown that ticks once per second until the subclass-defined
 * getTime() is used up. start() posts an immediate message, and each dispatch adds one second to
 * the elapsed time, reports the remaining time through onCountDown, and re-posts itself after 1000
 * ms. When the elapsed time reaches getTime(), it reports 0 and clears the queue. stop() clears
 * the queue and the started flag.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.tv.base.core.log.MGLog;

/**
 * 倒计时器
 * 继承并实现计时时间与回调即可
 */
public  abstract  class CountDownHandler extends Handler {
    private static final String TAG = "CountDownHandler";
    /**
     * 是否开启
     */
    private boolean mIsStarted;
    /**
     * 消息:标志位
     */
    private final int MSG_REPEAT = 1;
    /**
     * 重复延时时间
     */
    private final long DEFAULT_REPEAT_TIME = 1000;
    /**
     * 计时器执行时间
     */
    private long mCostTime = -DEFAULT_REPEAT_TIME;


    public CountDownHandler() {
        super();
    }

    public CountDownHandler(Looper looper) {
        super(looper);
    }

    /**
     * 开启计时
     */
    public void start() {
        // Repeated calls while running are ignored, so only one message chain exists at a time.
        if (!mIsStarted) {
            mIsStarted = true;
            sendEmptyMessage(MSG_REPEAT);
            MGLog.d(TAG, "RepeatHandler --- start");
        }
    }

    /**
     * 停止计时
     */
    public void stop() {
        MGLog.d(TAG, "RepeatHandler --- stop");
        mIsStarted = false;
        removeCallbacksAndMessages(null);
    }

    /**
     * 是否开启了计时器
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The super call runs any subclass handleMessage first. Any message dispatched while
        // started advances the count by a full interval, but only MSG_REPEAT reports the remaining
        // time.
        super.dispatchMessage(msg);
        if (mIsStarted) {
            //每次执行累加一个间隔时间
            mCostTime = mCostTime + DEFAULT_REPEAT_TIME;
            if (mCostTime >= getTime()) {
                onCountDown(0);
                // Clears pending messages after the final callback, which ends the chain.
                // mIsStarted is left true.
                removeCallbacksAndMessages(null);
            } else {
                if (MSG_REPEAT == msg.what) {
                    onCountDown(getTime() - mCostTime);
                }
                sendEmptyMessageDelayed(MSG_REPEAT, DEFAULT_REPEAT_TIME);
            }
        }
    }
    /**
     * 定义:计时时间
     */
    protected abstract long getTime();

    /**
     * 事件回调
     * @param millisUntilFinished 剩余时间（毫秒）
     */
    protected abstract void onCountDown(long millisUntilFinished);

}
