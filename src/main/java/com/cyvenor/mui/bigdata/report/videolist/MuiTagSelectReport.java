/*
 * Holds a channel and the selected tag and sends them as an analytics event under id "7001" once
 * buildData and then reportData are called.
 */
package com.cyvenor.mui.bigdata.report.videolist;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

/**
 * 标签切换数据采集
 */
public class MuiTagSelectReport extends MuiDataReport {

    private static final String TAG = MuiTagSelectReport.class.getSimpleName();

    private static final String mAct = "tag-select";
    private static final String mClient = "tvos";

    private String mChannelId;
    private String mTagId;
    private String mTagIdx;

    /**
     * Emptying mTagId also resets the repeat check in MuiVideoListReport, so the same tag can be
     * reported again.
     */
    public void clearInfo() {
        mChannelId = "";
        mTagId = "";
        mTagIdx = "";
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setTagInfo(String tagId, String tagIdx) {
        mTagId = tagId;
        mTagIdx = tagIdx;
    }

    /**
     * Returns the tag from the last setTagInfo. The caller compares against it to avoid reporting
     * the same tag twice in a row.
     */
    public String getTagId() {
        return mTagId;
    }

    // 封装要上报的数据
    @Override
    public void buildData() {
        super.buildData();

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("client", mClient);
        mProperties.setProperty("channelId", mChannelId);
        mProperties.setProperty("tagId", mTagId);
        mProperties.setProperty("tagIdx", mTagIdx);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("7001", mProperties);
    }

}
