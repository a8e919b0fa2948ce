/*
 * Schedules single poll requests 3 seconds apart and checks a 5-minute expiry window. Each
 * sendPollingMsg posts one delayed message, and handling it calls IPolling.polling() once. Nothing
 * re-posts automatically, so the polling callback must call sendPollingMsg again to continue, and
 * cancelPolling drops whatever is pending.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import android.os.Handler;
import android.os.Message;

import com.cyvenor.tv.base.core.TimeUtils;

public class PollingUtilHandler extends Handler {
    /**
     * 普通轮询的过期时间：5分钟
     */
    public static final int COMMON_POLLING_EXPIRED_TIME = 5 * 60 * 1000;

    /**
     * 轮询发生请求时间
     */
    public static final int DELAY = 3000;

    public static final int MAX_RETRY_TIMES = 3;

    /**
     * 轮询code
     */
    public static final int POLLING_CODE = 1;

    private IPolling mPolling;

    public PollingUtilHandler(IPolling polling) {
        mPolling = polling;
    }

    public interface IPolling {
        /**
         * 开始轮询
         */
        void polling();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case POLLING_CODE:
                if (mPolling != null) {
                    mPolling.polling();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 延迟发送轮询消息
     */
    public void sendPollingMsg() {
        Message msg = Message.obtain();
        msg.what = POLLING_CODE;
        sendMessageDelayed(msg, DELAY);
    }

    /**
     * 停止轮询
     */
    public void cancelPolling() {
        // Clears every message and posted Runnable on this handler, not only POLLING_CODE.
        removeCallbacksAndMessages(null);
    }

    /**
     * 判断轮询是否过期
     *
     * @return 过期返回true, 未过期返回false
     */
    public static boolean isPollingExpired(long startPollingTime) {
        long curTime = TimeUtils.getCurrentTime();
        // The comparison is strictly greater, so with the 300000 ms limit an elapsed time of
        // exactly 300000 is not yet expired, while 300001 is.
        return (curTime - startPollingTime) > COMMON_POLLING_EXPIRED_TIME;
    }
}
