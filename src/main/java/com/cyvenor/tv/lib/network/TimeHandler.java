/*
 * Keeps an estimate of server time for TimeUtils. startTimer registers the singleton with
 * TimeUtils and requests the server time. Each successful reply resets the base values and
 * schedules the next request an hour later through mHandler; a failure also retries after an hour.
 * After the first success, a background thread adds one second to mCurrentTime every second.
 * getCurrentTime returns device time until a sync succeeds, then server base plus elapsed device
 * time, falling back to the ticking counter when the two drift more than 10 seconds apart.
 */
package com.cyvenor.tv.lib.network;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.model.SystemTimeModel;
import com.cyvenor.tv.lib.network.request.SysTimeRequest;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

import java.util.Date;

public class TimeHandler implements TimeUtils.ITimeHandler {
    private static final String TAG = "TimeHandler";
    private static final int MESSAGE_UPDATE = 1;
    /**
     * 刷新服务端时间接口间隔，1小时
     */
    private static final int UPDATE_TIME = 60 * 60 * 1000;
    /**
     * Milliseconds added on each tick; updateTime also adds it once to the server time.
     */
    private static final int COUNT_TIME = 1000;
    /**
     * 合理时差，如果超过这个时间，则认为系统时间不对
     */
    private static final int REASONABLE_TIME_DIFF = 10000;

    private Thread mTimerThread;
    private long mCurrentTime;
    private long mServiceUpdateTime;
    private long mSystemUpdateTime;
    private boolean mTimeSwitch;

    private boolean mIsStartTimeTask;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this singleton, so
     * the first getInstance call must run on a thread with a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE:
                    // 调用服务端时间接口
                    mSysTimeRequest.execute();
                    break;
                default:
                    break;
            }
        }
    };

    private SysTimeRequest mSysTimeRequest = new SysTimeRequest(new TaskCallback<SystemTimeModel>() {

        @Override
        public void onSuccess(ResultObject<SystemTimeModel> result) {
            MGLog.i(TAG, "system time:" + result.getResult());
            if (result != null && result.getResult() != null) {
                updateTime(result.getResult().getTime());
            }

        }

        @Override
        public void onFailure(ErrorObject errorObject, String resMsg) {
            MGLog.i(TAG, "system request failure, reason:" + resMsg);
            // Clearing pending messages before posting leaves exactly one delayed request queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, UPDATE_TIME);
        }

    }, new MgtvParameterWrapper());

    private static TimeHandler sTimeHandler;

    /**
     * 获取时间单例对象
     */
    public static synchronized TimeHandler getInstance() {
        if (sTimeHandler == null) {
            sTimeHandler = new TimeHandler();
        }

        return sTimeHandler;
    }

    private TimeHandler() {
    }

    public void startTimer() {
        TimeUtils.setTimeHandler(this);
        mSysTimeRequest.execute();
    }

    private void updateTime(long time) {
        if (time > 0) {
            mHandler.removeCallbacksAndMessages(null);
            Date date;
            try {
                // The server value is in seconds; for example time 1000 becomes 1,000,000 ms, and
                // adding COUNT_TIME gives mServiceUpdateTime 1,001,000.
                date = new Date(time * 1000);
                mServiceUpdateTime = date.getTime() + COUNT_TIME;
                // Pairs a device clock reading with the server base, so that device time elapsed
                // since this moment can later be added to the base.
                mSystemUpdateTime = TimeUtils.getSystemCurrentTime();
                setCurrentTime(mServiceUpdateTime);
                MGLog.i(TAG, "currentTime:" + mCurrentTime);
                mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, UPDATE_TIME);
                // The ticking thread is started only once until destroy(); later syncs just reset the base values.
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

    /**
     * 获取当前时间
     */
    @Override
    public long getCurrentTime() {
        long currentTime = 0;
        if (mCurrentTime <= 0) {
            currentTime = System.currentTimeMillis();
        } else {
            // Example: 30,000 ms passed on the device while the ticker advanced 29,000, so the gap
            // is 1,000, within 10,000, and the result is mServiceUpdateTime plus 30,000. If the
            // device clock jumped by an hour, the gap passes 10,000 and the ticker value is
            // returned.
            long systemTimeDiff = TimeUtils.getSystemCurrentTime() - mSystemUpdateTime;
            long serviceTimeDiff = mCurrentTime - mServiceUpdateTime;
            boolean isSystemTimeUseful = Math.abs(systemTimeDiff - serviceTimeDiff) <= REASONABLE_TIME_DIFF;
            MGLog.d(TAG, "systemTimeDiff：" + systemTimeDiff + ",serviceTimeDiff：" + serviceTimeDiff + ",是否可以用系统时间差进行矫正："
                    + isSystemTimeUseful);
            if (isSystemTimeUseful) {
                currentTime = mServiceUpdateTime + systemTimeDiff;
            } else {
                currentTime = mCurrentTime;
            }
        }
        return currentTime;
    }

    private void setCurrentTime(long currentTime) {
        // Writes come from both the timer thread and the thread running updateTime, so they go
        // through the class lock.
        synchronized (TimeHandler.class) {
            mCurrentTime = currentTime;
        }
    }

    /**
     * The timer thread exists only after the first successful sync; before that mTimerThread is
     * null and the exception is caught and logged. The thread is started again after the next
     * successful sync, because mIsStartTimeTask is reset here.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mTimeSwitch = false;
        mIsStartTimeTask = false;
        try {
            mTimerThread.interrupt();
        } catch (Exception e) {
            MGLog.d(TAG, e.getMessage());
        }

    }

    private void startTimeTask() {
        mTimerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // destroy clears mTimeSwitch and interrupts the thread; the interrupt makes sleep
                // throw, the exception is printed, and one more tick is added before the flag is
                // checked again.
                while (mTimeSwitch) {
                    // 每秒走一次
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reads and then writes mCurrentTime; an updateTime between those two steps
                    // can be replaced by the old value plus one second.
                    setCurrentTime(mCurrentTime + COUNT_TIME);
                }
            }
        });
        mTimerThread.start();
    }
}
