/*
 * Formatting and measuring helpers for the player UI. They turn milliseconds into an hh:mm:ss
 * string and a byte count into a KB or MB speed string from resources. They also read total
 * received network bytes and the current time in seconds, and compute width and height scale
 * factors against a 1920x1080 base.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.TrafficStats;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.playerframework.R;

import java.text.DecimalFormat;

public class PlayerUtil {
    private PlayerUtil() {
    }

    private static final String TIME_FORMAT = "%02d:%02d:%02d";
    private static final int TIME_MS_UNIT = 1000;
    private static final int TIME_UNIT = 60;
    private static final int NET_SPEED_UNIT = 1024;
    private static final String NET_SPEED_FORMAT_STR = "#.00";

    public static final float BASE_SCALE_SIZE = 1f;
    public static final int TAG_PLAY_TIME_TO_PREVIEW_POS = 1000;
    public static final int TAG_PLAY_TIME_TO_TAIL_POS = 1001;

    /**
     * 将毫秒时间转换成时间字符串。
     *
     * @param time 毫秒时长
     * @return 时间字符串
     */
    public static String formatTime(int time) {
        int second = -1;
        int minute = -1;
        int hour = -1;
        String strTime = "0";
        // A negative time returns "0". Example: 3725000 ms gives 3725 s, 62 min and 1 h, then 5 s
        // and 2 min after the modulo, which formats as "01:02:05". Hours are not wrapped, so 100
        // hours print as "100:00:00".
        if (time >= 0) {
            second = time / TIME_MS_UNIT;
            minute = second / TIME_UNIT;
            hour = minute / TIME_UNIT;
            second %= TIME_UNIT;
            minute %= TIME_UNIT;
            strTime =
                    String.format(
                            TIME_FORMAT,
                            hour,
                            minute,
                            second);
        }

        return strTime;
    }

    public static String formatNetSpeed(double size) {
        double ap;
        String speed = "0";
        int unit;
        // Each step divides by 1024 and floors. Example: 3000000 becomes 2929, which is above
        // 1024, so it becomes 2 and uses the MB string with "2.00". 512000 becomes 500.00 with the
        // KB string. Exactly 1024 stays in KB, and anything under 1024 formats as "0".
        ap = Math.floor(size / NET_SPEED_UNIT);
        if (ap > NET_SPEED_UNIT) {
            ap = Math.floor(ap / NET_SPEED_UNIT);
            unit = R.string.sdkplayer_loading_speed_mb;
        } else {
            unit = R.string.sdkplayer_loading_speed_kb;
        }
        Context context = ContextProvider.getApplicationContext();
        if (ap > 0) {
            DecimalFormat df = new DecimalFormat(NET_SPEED_FORMAT_STR);
            speed = context.getString(unit, df.format(ap));
        } else {
            speed = context.getString(unit, speed);
        }
        return speed;

    }

    public static long getNetRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getTimeSec() {
        // Integer division by 1000 truncates any fractional second.
        return TimeUtils.getCurrentTime() / TIME_MS_UNIT;
    }

    public static float[] getScaleByRect(Rect rect) {
        float hScale = PxScaleCalculator.getInstance().getHeightScale();
        float wScale = PxScaleCalculator.getInstance().getWidthScale();
        if (rect != null) {
            if (rect.height() > 0) {
                // A rect dimension that is zero or negative keeps the PxScaleCalculator default.
                // Example: a 1280x720 rect gives about 0.667 for both. The array order is width,
                // then height.
                hScale = rect.height() * BASE_SCALE_SIZE / 1080.0F;
            }
            if (rect.width() > 0) {
                wScale = rect.width() * BASE_SCALE_SIZE / 1920.0F;
            }
        }
        return new float[]{wScale, hScale};
    }
}
