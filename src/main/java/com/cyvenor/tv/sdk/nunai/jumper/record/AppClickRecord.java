/*
 * Aggregated click statistics for one package: the latest click time and how many stored clicks
 * were merged into it. JumpRecordUtils builds these from raw RecordItem entries, starting each one
 * at a count of one and calling incrementCount for every further match.
 */
package com.cyvenor.tv.sdk.nunai.jumper.record;

import com.cyvenor.tv.base.core.TimeUtils;

public class AppClickRecord {

    private static final long DAY_TIMES = 24 * 1000 * 60;

    private String pkgName;
    private long clickTime;
    private int clickCount;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void incrementCount() {
        this.clickCount++;
    }

    /**
     * True when more than DAY_TIMES milliseconds have passed since clickTime. A clickTime in the
     * future makes the difference negative and gives false.
     */
    public boolean needChange() {
        long currentTime = TimeUtils.getCurrentTime();
        return currentTime - clickTime > DAY_TIMES;
    }

    @Override
    public String toString() {
        return "AppClickRecord{" +
                "pkgName='" + pkgName + '\'' +
                ", clickTime=" + clickTime +
                ", clickCount=" + clickCount +
                '}';
    }
}
