/*
 * Starts and stops TextView marquee scrolling. startMarqueeWithDelay makes the view single-line,
 * posts a Runnable that sets MARQUEE ellipsize, endless repeat and the selected state, and keeps
 * that Runnable in a view tag. resetMarquee reads the tag to cancel a pending start and returns
 * the view to single-line END truncation.
 */
package com.cyvenor.tv.lib.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.cyvenor.tv.lib.baseview.R;

/**
 * TextView跑马灯开启与关闭的助手类
 *
 */
public class MarqueeHelper {

    // 跑马灯延迟开启的默认时间
    private static long DEFAULT_DELAY = 1500L;

    /**
     * 开启TextView跑马灯效果，延时开启
     *
     * @param textView
     */
    public static void startMarquee(TextView textView) {
        startMarqueeWithDelay(textView, DEFAULT_DELAY, false);
    }

    /**
     * 开启TextView跑马灯效果，延时开启，某些情况下可以同时更改ellipsize属性
     *
     * @param textView
     */
    public static void startMarqueeAndChangeEllipsize(TextView textView) {
        startMarqueeWithDelay(textView, DEFAULT_DELAY, true);
    }

    /**
     * 开启TextView跑马灯效果，延时delay时间开启
     *
     * @param textView
     * @param delay              long类型，跑马灯延时开启的毫秒数，负数按0处理
     * @param changeEllipsize    是否立即将TextView的Ellipsize设为MARQUEE，否则在延时结束后设置
     */
    public static void startMarqueeWithDelay(TextView textView, long delay,
                                             boolean changeEllipsize) {
        if (textView == null) {
            return;
        }

        // Clamps the delay so postDelayed never receives a negative value; e.g. -200 becomes 0 and
        // the Runnable runs as soon as the view's queue reaches it.
        delay = Math.max(delay, 0);

        textView.setSingleLine();
        if (changeEllipsize) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!changeEllipsize) {
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
                // A repeat limit of -1 makes the marquee scroll without end.
                textView.setMarqueeRepeatLimit(-1);

                // 跑马灯只在TextView处于选中状态时滚动
                textView.setSelected(true);
            }
        };
        textView.postDelayed(r, delay);
        // The tag lets resetMarquee cancel the Runnable; a second start overwrites it, so only the
        // latest pending Runnable can be cancelled.
        textView.setTag(R.id.tag_marquee_helper, r);
    }

    /**
     * 重置TextView状态，不开启跑马灯效果
     *
     * @param textView
     */
    public static void resetMarquee(TextView textView) {
        if (textView == null) {
            return;
        }
        Object runnable = textView.getTag(R.id.tag_marquee_helper);
        if (runnable instanceof Runnable) {
            textView.removeCallbacks((Runnable) runnable);
            textView.setTag(R.id.tag_marquee_helper, null);
        }
        // Clearing the selection halts a marquee that has already started scrolling.
        textView.setSelected(false);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
