/*
 * Wraps a task so that any run after cancel skips doRun; the volatile flag makes a cancel from one
 * thread visible to the thread that runs it.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

/**
 * 可取消的Runnable，取消后不再执行
 */
public abstract class CancelableRunnable implements Runnable {
    private volatile boolean mIsCancelled;

    public CancelableRunnable() {
        mIsCancelled = false;
    }

    public void cancel() {
        this.mIsCancelled = true;
    }

    @Override
    public void run() {
        if (!mIsCancelled) {
            doRun();
        }
    }

    protected abstract void doRun();
}
