/*
 * Runs onRepeat repeatedly on the handler's looper, waiting getRepeatTime between runs, until stop
 * is called. start triggers the first run at once and startWithDelay after one interval; both are
 * ignored while already running. After each dispatched message, dispatchMessage queues the next
 * repeat. stop clears the flag and every pending message, which ends the chain.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.tv.base.core.log.MGLog;

/** 重复调用handler */
public abstract class RepeatHandler extends Handler {
    private static final String TAG = "RepeatHandler";
    /**
     * The message code hasMessages checks to see whether a repeat is already pending.
     */
    private final int MSG_REPEAT = 1;

    /**
     * True from start until stop. It gates both onRepeat and rescheduling.
     */
    private boolean mIsStarted;

    /**
     * Uses the Handler default constructor, which binds to the calling thread's looper.
     */
    public RepeatHandler() {
        super();
    }

    public RepeatHandler(Looper looper) {
        super(looper);
    }

    /** 开始轮询 */
    public void start() {
        if (!mIsStarted) {
            mIsStarted = true;
            sendEmptyMessage(MSG_REPEAT);
            MGLog.d(TAG, "RepeatHandler --- start");
        }
    }

    /** 开始轮询 */
    public void startWithDelay() {
        if (!mIsStarted) {
            mIsStarted = true;
            // The first run comes one getRepeatTime interval after this call, not at once.
            sendEmptyMessageDelayed(MSG_REPEAT, getRepeatTime());
            MGLog.d(TAG, "RepeatHandler --- startWithDelay");
        }
    }

    /** 停止轮询 */
    public void stop() {
        MGLog.d(TAG, "RepeatHandler --- stop");
        mIsStarted = false;
        // Passing null removes every pending message and callback on this handler, not only the
        // repeats.
        removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Normal Handler dispatch runs first, so a subclass's handleMessage and posted callbacks
        // still run.
        super.dispatchMessage(msg);

        // onRepeat runs only for repeat messages while started. If it calls stop, the flag check
        // below ends the chain.
        if (mIsStarted && MSG_REPEAT == msg.what) {
            onRepeat();
        }

        // 延迟再发一条消息，已停止时不再继续
        // Only when no repeat message is queued, so other messages and a restart in onRepeat
        // never start a second chain.
        if (mIsStarted && !hasMessages(MSG_REPEAT)) {
            // The delay starts after onRepeat returns. With getRepeatTime at 1000 and an onRepeat
            // that takes 200, runs start about 1200 apart.
            sendEmptyMessageDelayed(MSG_REPEAT, getRepeatTime());
        }
    }

    /**
     * 根据需求自定义
     */
    protected abstract int getRepeatTime();

    /** 重复接口，每隔一段时间执行 */
    protected abstract void onRepeat();
}
