package com.cyvenor.tv.sdk.playerframework.player.Job.base;

import com.cyvenor.tv.base.core.log.MGLog;

/**
 * 一个异步任务：run() 调 onRun()，子类在完成时 setResult 并调 notifyJobSuccess / notifyJobFail。
 * 完成时先回调监听，成功后再运行 link 的下一个任务；失败则链在此停止。
 * 状态：0 未运行，1 运行中，2 成功，3 失败，4 已取消。
 *
 * @param <D> 输入数据
 * @param <R> 结果
 */
public abstract class Job<D, R> {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;
    private static final int STATE_CANCEL = 4;

    private final String mName;
    private final D mData;
    private R mResult;
    private JobListener mListener;
    private Job mNextJob;
    private int mState = STATE_IDLE;

    public Job(String name, D data) {
        this(name, data, null);
    }

    public Job(String name, D data, JobListener listener) {
        mName = name;
        mData = data;
        mListener = listener;
    }

    public abstract void onRun();

    public void run() {
        if (mState == STATE_CANCEL) {
            return;
        }
        mState = STATE_RUNNING;
        onRun();
    }

    /**
     * 本任务成功后运行 next
     */
    public void link(Job next) {
        mNextJob = next;
    }

    /**
     * 取消后不再回调，也不运行链上的下一个任务
     */
    public void cancle() {
        mState = STATE_CANCEL;
        if (mNextJob != null) {
            mNextJob.cancle();
        }
    }

    public int getState() {
        return mState;
    }

    public D getData() {
        return mData;
    }

    public R getResult() {
        return mResult;
    }

    protected void setResult(R result) {
        mResult = result;
    }

    @SuppressWarnings("unchecked")
    protected void notifyJobSuccess() {
        if (mState == STATE_CANCEL) {
            return;
        }
        mState = STATE_SUCCESS;
        if (mListener != null) {
            mListener.onJobDone(this);
        }
        if (mNextJob != null) {
            mNextJob.run();
        }
    }

    @SuppressWarnings("unchecked")
    protected void notifyJobFail(JobError error) {
        if (mState == STATE_CANCEL) {
            return;
        }
        mState = STATE_FAIL;
        MGLog.e(mName, "job fail: " + error);
        if (mListener != null) {
            mListener.onJobDone(this);
        }
    }
}
