/*
 * One raw click entry, a package name and the time it was recorded, which JumpRecordUtils saves as
 * JSON and parses back into this class.
 */
package com.cyvenor.tv.sdk.nunai.jumper.record;

import com.cyvenor.tv.base.core.TimeUtils;

public class RecordItem {

    /**
     * 2 * 1000 * 60 = 120,000 ms, or two minutes: the window during which a repeat click on the
     * same package is ignored.
     */
    private static final long INTERUPT_TIMES = 2 * 1000 * 60;

    private String pkgName;
    private long clickTime;

    public RecordItem() {

    }

    public RecordItem(String pkgName, long clickTime) {
        this.pkgName = pkgName;
        this.clickTime = clickTime;
    }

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

    /**
     * False while the entry is at most two minutes old, and in that case JumpRecordUtils drops the
     * new click.
     */
    public boolean needChange() {
        long currentTime = TimeUtils.getCurrentTime();
        return currentTime - clickTime > INTERUPT_TIMES;
    }

    @Override
    public String toString() {
        return "RecordItem{" +
                "pkgName='" + pkgName + '\'' +
                ", clickTime=" + clickTime +
                '}';
    }
}
