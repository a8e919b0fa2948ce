/*
 * Shows network download speed in a text view by sampling the device's received-byte count on a
 * 500 ms handler loop and dividing the growth by the time between samples. The loop starts only
 * when updateSpeed is first called from outside; reset cancels it and clears the previous
 * timestamp.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;

/**
 * 播放器缓存提示的Controller
 */
public class SpeedViewController {
    private final int MSG_AUTO_REFRESH_SPEED = 1;
    /**
     * 速度的刷新间隔
     */
    private final int SPEED_AUTO_REFRESH_INTERVAL = 500;
    private final Handler mAbsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_REFRESH_SPEED:
                    updateSpeed();
                    break;
                default:
                    break;
            }
        }
    };
    private TextView mSpeedView;
    /**
     * Byte count and time of the previous sample; a zero timestamp marks that there is no previous
     * sample.
     */
    private long mPreRxBytes;
    private long mPreTimeStamp;

    public SpeedViewController(TextView mSpeedView) {
        this.mSpeedView = mSpeedView;
    }

    public void reset() {
        mAbsHandler.removeCallbacksAndMessages(null);
        // Only the timestamp is cleared; mPreRxBytes is not read until a new sample has replaced
        // it.
        mPreTimeStamp = 0;
    }

    /**
     * Shows the download rate as received bytes divided by elapsed time in seconds, then reschedules
     * itself every 500 ms. The first sample after reset shows 0.
     */
    public void updateSpeed() {
        // With no view nothing is sampled and the loop is not rescheduled.
        if (mSpeedView != null) {
            long curRxBytes = PlayerUtil.getNetRxBytes();
            long curTimeStamp = SystemClock.elapsedRealtime();
            double speed = 0;
            if (mPreTimeStamp != 0) {
                double intervalBytes = curRxBytes - mPreRxBytes;
                long intervalTimeMs = curTimeStamp - mPreTimeStamp;
                // The interval is measured in milliseconds. A falling byte counter shows 0.
                if (intervalTimeMs > 0 && intervalBytes > 0) {
                    // For example, 600,000 bytes in 500 ms gives 1,200,000 bytes per second.
                    speed = intervalBytes * 1000 / intervalTimeMs;
                }
            }
            mSpeedView.setText(PlayerUtil.formatNetSpeed(speed));
            mPreRxBytes = curRxBytes;
            mPreTimeStamp = curTimeStamp;
            refreshSpeedDelay();
        }
    }

    private void refreshSpeedDelay() {
        mAbsHandler.removeMessages(MSG_AUTO_REFRESH_SPEED);
        mAbsHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH_SPEED, SPEED_AUTO_REFRESH_INTERVAL);
    }
}
