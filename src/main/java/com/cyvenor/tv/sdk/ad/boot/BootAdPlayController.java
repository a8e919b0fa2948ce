/*
 * Drives a full-screen boot ad: it picks a video or image player, starts it, and runs a countdown
 * while the ad plays. A main-thread Handler re-reads played seconds from the player every 500 ms.
 * Each reading updates the time text and unlocks key-close once the allow-close wait has elapsed.
 * The same readings fire the first-quartile, midpoint and third-quartile reports in that order.
 * Key events jump to a detail page or skip the ad. setEventListener must be called before init,
 * because init hands the current listener to the player. reset stops the player and the refresh
 * loop.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.BootAdEventListener;
import com.cyvenor.tv.sdk.ad.api.BootAdEventType;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.BootAdReportEventListener;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;

import java.util.UUID;

/**
 * 全屏开机广告控制实现类.
 */
public class BootAdPlayController {
    private final String TAG = "BootAdPlayController";

    /**
     * Becomes true only in updateTimeView when the allow-close countdown reaches zero; resetData
     * clears it.
     */
    private boolean canCloseAd;//可否按键关闭广告标志位
    private BootAdBean mBootAdBean;
    private Context mContext;
    private BootAdReportEventListener mReportEventListener;
    private IBootAdPlayer mBootAdPlayer;
    private BootAdEventListener listener;
    private TextView mTimeTv;

    public BootAdPlayController(BootAdReportEventListener reportEventListener) {
        mReportEventListener = reportEventListener;
    }

    public void init(boolean isVideo, ViewGroup playerLayout, ViewGroup playerFloatLayout, TextView timeTv) {
        mTimeTv = timeTv;

        // The application context is used only for string resources; the context passed to
        // dealBootAd goes to the player.
        mContext = ContextProvider.getApplicationContext();
        if (isVideo) {
            mBootAdPlayer = new BootAdVideoPlayer();
        } else {
            mBootAdPlayer = new BootAdImgPlayer();
        }
        // The player keeps this listener reference, so a later setEventListener does not reach the
        // player's completion events.
        mBootAdPlayer.init(playerLayout, playerFloatLayout, mReportEventListener, listener);
    }

    public void dealBootAd(BootAdBean bootAdBean, Context context) {
        mBootAdBean = bootAdBean;
        if (mBootAdBean != null) {
            // Each showing gets a fresh id before it is played or reported.
            mBootAdBean.setSuuid(UUID.randomUUID().toString());
        }
        // Restarts quartile tracking at the 25% mark for the new ad.
        mCurTargetDivisor = DIVISOR_1;
        if (mBootAdPlayer != null) {
            mBootAdPlayer.startPlay(getLocalPath(), 0, mBootAdBean, context);
        }
        // The show report and the countdown start even when the bean or the player is null.
        mReportEventListener.onBootAdShow(bootAdBean);
        startTimeRefreshed(0);
    }

    public void reset() {
        if (mBootAdPlayer != null) {
            mBootAdPlayer.reset();
        }
        resetData();
    }

    public void setEventListener(BootAdEventListener listener) {
        this.listener = listener;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The key is consumed only when the bean allows opening the detail page;
                    // otherwise it falls through and returns false.
                    if (mBootAdBean != null && mBootAdBean.canGotoVodPage()) {
                        mReportEventListener.onBootAdClickGotoDetail(mBootAdBean);
                        onEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_CLICK_UP_KEY, mBootAdBean);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (canCloseAd) {
                        // Reported before onFinish, whose reset nulls the bean.
                        mReportEventListener.onBootAdClickClose(mBootAdBean);
                        onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_SKIP);
                        return true;
                    }
                    break;
            }
        }
        // Key-up events and unhandled keys are left for other handlers.
        return false;
    }

    private void resetData() {
        mBootAdBean = null;
        canCloseAd = false;
        // Stops the refresh loop; without this, the 500 ms messages would keep rescheduling
        // themselves.
        mHandler.removeCallbacksAndMessages(null);
    }

    private String getLocalPath() {
        return mBootAdBean != null ? mBootAdBean.getLocalUrl() : null;
    }

    private void updateTimeView(int leftSec, boolean isAllowClose, int allowCloseSec) {
        if (mContext != null) {
            if (leftSec < 0) {
                leftSec = 0;
            }
            String showTxt;
            if (isAllowClose) {
                if (allowCloseSec > 0) {
                    // For example, with close allowed after 5 seconds and 2 played, this shows 3
                    // seconds until close, with leftSec remaining.
                    showTxt = mContext.getResources().getString(R.string.sdk_ad_boot_ad_close_remain_time_tip, allowCloseSec, leftSec);
                } else {
                    canCloseAd = true;
                    showTxt = mContext.getResources().getString(R.string.sdk_ad_boot_ad_close_tip, leftSec);
                }
            } else {
                showTxt = String.valueOf(leftSec);
            }
            // The resource strings are parsed as HTML so any markup in them is rendered.
            mTimeTv.setText(Html.fromHtml(showTxt));
        }
    }

    /**
     * Played seconds at start; readings must exceed it before the view is refreshed again.
     */
    private int startPlayedTime;
    private static final int REFRESH_TIME_INTERVAL = 500;//自动刷新时间间隔
    private static final int MSG_REFRESH_TIME = 100;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    autoTimeRefreshed();
                    break;
                default:
                    break;
            }
        }
    };

    private final float DIVISOR_1 = .25f;
    private final float DIVISOR_2 = .5f;
    private final float DIVISOR_3 = .75f;
    private float mCurTargetDivisor = 0;//对应上报类型的宽容值对应的值

    private void autoTimeRefreshed() {
        int playedTime = mBootAdPlayer == null ? 0 : mBootAdPlayer.getCurTimeInSeconds();
        // Readings of 0, such as before an image loads, skip the update, but the loop is always
        // rescheduled.
        if (playedTime > startPlayedTime) {
            dealTimeRefreshed(playedTime);
        }
        sendMsgDelayRefresh();
    }

    private void startTimeRefreshed(int seek) {
        // seek is in milliseconds; dealBootAd passes 0, so this is 0.
        startPlayedTime = seek / 1000;
        dealTimeRefreshed(startPlayedTime);
        sendMsgDelayRefresh();

    }

    private void sendMsgDelayRefresh() {
        // Removes any queued refresh first, so only one refresh message is ever pending.
        mHandler.removeMessages(MSG_REFRESH_TIME);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REFRESH_TIME;
        mHandler.sendMessageDelayed(msg, REFRESH_TIME_INTERVAL);
    }

    private void dealTimeRefreshed(int playedTimeSec) {
        int allowCloseSec = mBootAdBean != null ? mBootAdBean.getAllowClose() : 0;
        int totalTimeSec = getVideoTimeInSeconds();
        // Closing is offered only when the wait is positive and shorter than the ad: total 15 and
        // wait 5 gives true, while total 5 and wait 5 gives false.
        boolean isAllowClose = allowCloseSec > 0 && totalTimeSec > allowCloseSec;
        // Example: total 15, wait 5, played 3 gives 12 seconds left and 2 seconds until close.
        updateTimeView(totalTimeSec - playedTimeSec, isAllowClose, allowCloseSec - playedTimeSec);
        dealReportTimeEvent(playedTimeSec);
    }

    private int getVideoTimeInSeconds() {
        return mBootAdPlayer != null ? mBootAdPlayer.getTotalTimeInSeconds() : 0;
    }

    private void dealReportTimeEvent(int playedTimeSec) {
        int videoTimeSec = getVideoTimeInSeconds();
        // A divisor of 0 means every quartile has been reported, or that dealBootAd has not yet
        // set the first target.
        if (videoTimeSec <= 0 || playedTimeSec <= 0 || mCurTargetDivisor <= 0) {
            return;
        }
        // Example: total 20 seconds and 5 played meets 20 × 0.25, so the first quartile fires.
        // Only one step advances per refresh, so a later mark is checked on the next tick.
        boolean isPassed = playedTimeSec >= videoTimeSec * mCurTargetDivisor;
        if (isPassed) {
            if (mCurTargetDivisor == DIVISOR_1) {
                mReportEventListener.onBootVideoFirstQuartile(mBootAdBean);
                mCurTargetDivisor = DIVISOR_2;
            } else if (mCurTargetDivisor == DIVISOR_2) {
                mReportEventListener.onBootVideoMidpoint(mBootAdBean);
                mCurTargetDivisor = DIVISOR_3;
            } else if (mCurTargetDivisor == DIVISOR_3) {
                mReportEventListener.onBootVideoThirdQuartile(mBootAdBean);
                mCurTargetDivisor = 0;
            }
        }
    }

    /**
     * 处理结束事件.
     * 此处完成结束动作的处理后，再通知上层.
     *
     * @param completeValue 结束类型
     */
    private void onFinish(int completeValue) {
        // Stops the player and the loop before notifying, so the listener sees a controller
        // already reset.
        reset();
        //通知上层
        onEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED, completeValue);
    }

    private void onEvent(BootAdEventType type, Object... args) {
        MGLog.d(TAG, "onEvent---> " + type.name());
        if (listener != null) {
            listener.onEvent(type, args);
        }
    }
}
