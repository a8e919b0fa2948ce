/*
 * Holds a page's name, id and play type, which LiveReportController reads for PV and VV reports,
 * plus a random uuid created for each instance.
 */
package com.cyvenor.tv.nunai.live.report;

import java.util.UUID;

/**
 * 直播页面需要上报数据的相关页面信息
 */
public class LivePageReportInfo implements Cloneable {

    /**
     * 页面名称
     */
    private String mPage;

    /**
     * fpid和cpid，用于上报
     */
    private String mPageId = "";

    /**
     * 每个实例生成的uuid
     */
    private String mUuid = UUID.randomUUID().toString();

    /**
     * 播放类型
     */
    private String mPlayType;

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getPlayType() {
        return mPlayType;
    }

    public void setPlayType(String playType) {
        mPlayType = playType;
    }

    @Override
    public String toString() {
        return "LivePageReportInfo{"
                + "mPage='" + mPage + '\''
                + ", mPageId='" + mPageId + '\''
                + ", mUuid='" + mUuid + '\''
                + ", mPlayType='" + mPlayType + '\''
                + '}';
    }


    /**
     * super.clone copies every field, so the copy keeps the same uuid unless setUuid is called on
     * it; if the catch branch runs, the result is null.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
