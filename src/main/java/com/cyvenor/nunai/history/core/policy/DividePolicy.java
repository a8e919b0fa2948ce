package com.cyvenor.nunai.history.core.policy;

import com.cyvenor.nunai.history.core.Constant;
import com.cyvenor.tv.base.core.TimeUtils;

import java.util.Calendar;

/**
 * Des: 历史记录按时间分组的策略，时间段为 [startTime, endTime)，单位秒（与 lastTimestamp 一致）
 * <p>
 * Bounds are counted in days back from the start of today (server clock); FLAG_MIN_TIME and
 * FLAG_CURRENT_TIME leave a side open.
 */
public enum DividePolicy {
    TODAY(1, "Today", 0, Constant.FLAG_CURRENT_TIME),
    LAST_WEEK(2, "Last 7 days", 6, 0),
    EARLIER(3, "Earlier", Constant.FLAG_MIN_TIME, 6);

    private final int mId;
    private final String mName;
    private final int mStartDays;
    private final int mEndDays;

    DividePolicy(int id, String name, int startDays, int endDays) {
        mId = id;
        mName = name;
        mStartDays = startDays;
        mEndDays = endDays;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public long getStartTime() {
        return mStartDays == Constant.FLAG_MIN_TIME ? Constant.FLAG_MIN_TIME : dayStart(mStartDays);
    }

    public long getEndTime() {
        return mEndDays == Constant.FLAG_CURRENT_TIME ? Constant.FLAG_CURRENT_TIME : dayStart(mEndDays);
    }

    /** Seconds at 00:00 of the day daysBack days before today. */
    private static long dayStart(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getCurrentTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -daysBack);
        return calendar.getTimeInMillis() / 1000;
    }
}
