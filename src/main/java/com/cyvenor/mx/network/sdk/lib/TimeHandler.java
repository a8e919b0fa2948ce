/*
 * Keeps an estimate of the server's clock for the app. startTimer registers this instance with
 * TimeUtils and requests the server time; each positive reply sets a new baseline, pairs it with a
 * local clock reading, queues another request an hour later and, the first time only, starts a
 * thread that adds one second to mCurrentTime each second. getCurrentTime returns device time
 * until a baseline exists, then uses baseline plus local elapsed time when that agrees with the
 * ticking counter, otherwise the counter itself. destroy stops both the hourly refresh and the
 * ticking thread.
 */
package com.cyvenor.mx.network.sdk.lib;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.model.SystemTimeModel;
import com.cyvenor.mx.network.sdk.lib.request.SysTimeRequest;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.network.sdk.util.TimeUtils;

import java.util.Date;

/**
 * 服务器时间处理类
 * 使用方法：需要在application初始化方法中调用startTimer()方法
 */
public class TimeHandler implements TimeUtils.ITimeHandler {

    private static final String TAG = "TimeHandler";

    private static final int COUNT_TIME = 1000;  //时间增长周期
    private static final int UPDATE_TIME = 1000 * 60 * 60;  //服务器时间的更新周期
    private static final int MESSAGE_UPDATE = 1; //handler的更新消息
    /**
     * Largest gap, in milliseconds, allowed between local elapsed time and the counter's elapsed
     * time before the local clock is distrusted.
     */
    private static final int REASONABLE_TIME_DIFF = 10000;

    private Thread mTimerThread;
    /**
     * Created without a Looper, so it posts to the looper of the thread that first calls
     * getInstance; that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE:
                    // The reply reaches updateTime through the request's callback, which queues
                    // the next refresh.
                    mSysTimeRequest.execute();
                    break;
            }
        }
    };

    private long mCurrentTime;
    private long mServiceUpdateTime;
    private long mSystemUpdateTime;
    private boolean mTimeSwitch;
    private boolean mIsStartTimeTask;

    private SysTimeRequest mSysTimeRequest;

    private static TimeHandler sTimeHandler = null;

    private TimeHandler() {
        mSysTimeRequest = new SysTimeRequest(new TaskCallback<SystemTimeModel>() {
            @Override
            public void onSuccess(ResultObject<SystemTimeModel> obj) {
                MGLog.i(TAG, "system time:" + obj.getResult());
                if (obj != null && obj.getResult() != null) {
                    // The server time is in seconds; updateTime multiplies it by 1000.
                    long sysTime = obj.getResult().getTime();
                    updateTime(sysTime);
                }
            }

            @Override
            public void onFailure(ErrorObject errorCode, String errorMessage) {
                MGLog.i(TAG, "system request failure, reason:" + errorMessage);
            }
        }, new MgtvParameterWrapper());
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized TimeHandler getInstance() {
        if (sTimeHandler == null) {
            sTimeHandler = new TimeHandler();
        }
        return sTimeHandler;
    }

    /**
     * 启动服务器计时器，在app启动时调用此方法
     */
    public void startTimer() {
        // Registered before the first request, so TimeUtils falls back to device time through
        // getCurrentTime until the server answers.
        TimeUtils.setTimeHandler(this);
        mSysTimeRequest.execute();
    }

    private void updateTime(long sysTime) {
        // Only a positive time resets the baseline and queues the next hourly request.
        if (sysTime > 0) {
            // Drops any pending refresh so at most one is queued.
            mHandler.removeCallbacksAndMessages(null);
            try {
                // For example, a reply of 100 seconds becomes 100000 ms and the baseline 101000
                // ms.
                Date date = new Date(sysTime * 1000);
                //加一秒
                mServiceUpdateTime = date.getTime() + 1000;
                // Read at the same moment as the baseline, so later local readings measure elapsed
                // time since this reply.
                mSystemUpdateTime = TimeUtils.getSystemCurrentTime();
                setCurrentTime(mServiceUpdateTime);
                MGLog.i(TAG, "currentTime:" + mCurrentTime);
                mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, UPDATE_TIME);
                // The ticking thread starts once; later replies only move the baseline.
                if (!mIsStartTimeTask) {
                    mTimeSwitch = true;
                    startTimeTask();
                    mIsStartTimeTask = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long getCurrentTime() {
        long now;
        // Stays zero until the first positive reply, so device time is used until then.
        if (mCurrentTime <= 0) {
            now = System.currentTimeMillis();
        } else {
            long systemTime = TimeUtils.getSystemCurrentTime();
            long systemTimeDiff = systemTime - mSystemUpdateTime;
            long serviceTimeDiff = mCurrentTime - mServiceUpdateTime;

            // Example: baseline 101000 ms, local clock 10000 ms later, counter ticked 9 times, so
            // 9000 ms; the gap of 1000 is within the limit and now is 111000. If the local clock
            // jumped 70000 ms instead, the gap of 61000 means the counter is used.
            boolean isCanUseSysTimeDiff = Math.abs(systemTimeDiff - serviceTimeDiff) <= REASONABLE_TIME_DIFF;
            MGLog.d(TAG, "systemTimeDiff：" + systemTimeDiff + ",serviceTimeDiff：" + serviceTimeDiff + ",是否可以用系统时间差进行矫正：" + isCanUseSysTimeDiff);

            if (isCanUseSysTimeDiff) {
                now = mServiceUpdateTime + systemTimeDiff;
            } else {
                now = mCurrentTime;
            }
        }

        return now;
    }

    /**
     * Writes take the class lock; the reads in getCurrentTime do not.
     */
    private void setCurrentTime(long currentTime) {
        synchronized (TimeHandler.class) {
            mCurrentTime = currentTime;
        }
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the switch ends the ticking loop, and resetting the flag lets a later reply
        // start a new thread.
        mTimeSwitch = false;
        mIsStartTimeTask = false;
        try {
            // Cuts the current sleep short; if no thread was started, the null reference throws
            // here and the exception is caught and logged.
            mTimerThread.interrupt();
        } catch (Exception e) {
            MGLog.d(TAG, e.getMessage());
        }
    }

    private void startTimeTask() {
        mTimerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mTimeSwitch) {
                    try {
                        Thread.sleep(COUNT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Adds a full second however long the sleep really lasted, including after an
                    // interrupt, so the counter drifts, which is why getCurrentTime prefers local
                    // elapsed time when the two agree.
                    setCurrentTime(mCurrentTime + COUNT_TIME);
                }
            }
        });
        mTimerThread.start();
    }
}
