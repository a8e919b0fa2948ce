/*
 * A base thread for polling work. Its run only sets isPolling to true, and stopWhile clears the
 * flag while holding the object's lock, so a subclass that overrides run can use the flag as its
 * loop condition. The Handler, Context and pcode are stored only for subclasses to use. The
 * one-argument constructor takes its Context from ContextProvider.
 */
package com.cyvenor.setting.view.utils;

import android.content.Context;
import android.os.Handler;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 轮询线程
 */
public class PollingThread extends Thread {
    /**
     * 当前类名称
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * 终端号
     */
    protected String pcode;
    /**
     * 是否正在轮询
     */
    protected boolean isPolling = false;
    /**
     * 轮询线程的主线程控制器
     */
    protected Handler mHandler;
    /**
     * Context
     */
    protected Context context;

    /**
     * 构造函数
     */
    public PollingThread(Handler handler, Context context) {
        this.mHandler = handler;
        this.context = context;
    }

    /**
     * 构造函数，默认Context取ContextProvider.getApplicationContext()
     */
    public PollingThread(Handler handler) {
        // Falls back to the application context, which lives as long as the process.
        this(handler, ContextProvider.getApplicationContext());
    }

    /**
     * 停止线程
     */
    public void stopWhile() {
        synchronized (this) {
            // The flag is cleared inside synchronized (this), so any subclass code that locks the
            // same object sees a consistent value.
            isPolling = false;
        }

        LogEx.i(TAG, "stopWhile,ispolling:" + isPolling
                + ",thread " + Thread.currentThread().getName());
    }

    /**
     * 本线程睡眠
     * @param sleepTimeMillis 睡眠时间
     */
    protected void mySleep(long sleepTimeMillis) {
        try {
            Thread.sleep(sleepTimeMillis);
        } catch (InterruptedException e) {
            // An interrupt is caught and printed, so the sleep ends early without throwing and the
            // caller goes on at once.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        isPolling = true;
    }

    /**
     * 设置终端号
     * @param pcode 终端号
     */
    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
