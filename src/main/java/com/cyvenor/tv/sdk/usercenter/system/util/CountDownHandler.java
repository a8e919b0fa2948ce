/*
 * Counts down once per second on the Handler's looper, reports each remaining value through
 * ICountDown, and finishes the given activity when the count runs out. The activity is held weakly
 * so that pending ticks do not keep it alive. Once it is gone, the next tick returns without
 * re-posting and the countdown stops.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CountDownHandler extends Handler {
    /**
     * 计时一次的延迟
     */
    public static final int COUNT_DOWN_DELAY = 1000;

    private static final int MSG_COUNT_DOWN = 1;

    private WeakReference<Activity> activity;
    private ICountDown countDown;

    private int count;

    public CountDownHandler(Activity activity, int count, ICountDown countDown) {
        this.activity = new WeakReference<Activity>(activity);
        this.count = count;
        this.countDown = countDown;
    }

    public interface ICountDown {
        /**
         * 返回当前倒计时
         *
         * @param count 倒计时
         */
        void onCountDown(int count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 开始计时
     */
    public void beginCountDown() {
        sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_DELAY);
    }

    /**
     * 停止计时
     */
    public void cancelCountDown() {
        removeMessages(MSG_COUNT_DOWN);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity == null || activity.get() == null) {
            return;
        }
        // With count 3, the ticks at 1 s and 2 s report 2 and 1, and the tick at 3 s reaches 0 and
        // finishes the activity, so 0 is never reported. A setCount call takes effect at the next
        // tick.
        count--;
        if (count > 0) {
            if (countDown != null) {
                countDown.onCountDown(count);
            }
            // 移除所有的消息，防止重复push计时消息
            removeCallbacksAndMessages(null);
            // Clearing first keeps at most one tick pending, even if beginCountDown was also
            // called.
            sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_DELAY);
        } else {
            removeCallbacksAndMessages(null);
            if (!activity.get().isFinishing()) {
                activity.get().finish();
            }
        }
    }
}
