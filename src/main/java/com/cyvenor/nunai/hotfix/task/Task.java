package com.cyvenor.nunai.hotfix.task;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 在 {@link TaskManager} 的线程上执行的任务; onExecute 抛出的异常只记录日志
 */
public abstract class Task implements Runnable {
    private static final String TAG = "Tinker.Task";

    protected abstract void onExecute() throws Exception;

    @Override
    public void run() {
        try {
            onExecute();
        } catch (Exception e) {
            TinkerLog.e(TAG, getClass().getName() + " failed: " + e);
        }
    }
}
