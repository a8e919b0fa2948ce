/*
 * Fans one page's selections out to three reporters: tag changes, the list page and item clicks.
 * The channel goes to all three and filters go to the list and click reporters. The tag and video
 * go only to the click reporter, while the tag is also kept here for reportTagSelect. Each report
 * method builds and then commits its reporter's event.
 */
package com.cyvenor.mui.bigdata.report.videolist;

import android.text.TextUtils;

/**
 * 集锦列表数据采集
 */
public class MuiVideoListReport {

    private String mTagId;
    private String mTagIdx;
    // filter
    private String mKind;
    private String mArea;
    private String mFitAge;
    private String mEdition;
    private String mYear;
    private String mMusicStyle;
    private String mChargeInfo;
    private String mSort;

    private MuiTagSelectReport mTagSelectReport = new MuiTagSelectReport(); //标签切换数据采集
    private MuiListReport mListReport = new MuiListReport(); //集合列表页数据采集
    private MuiDataClickReport mDataClickReport = new MuiDataClickReport(); //集锦列表数据采集

    public void clearVideoListInfo() {
        mTagSelectReport.clearInfo();
        mListReport.clearInfo();
        mDataClickReport.clearInfo();
    }

    //set
    public void setChannelId(String channelId) {
        mTagSelectReport.setChannelId(channelId);
        mListReport.setChannelId(channelId);
        mDataClickReport.setChannelId(channelId);
    }

    /**
     * The tag is stored here rather than in the tag-select reporter, so that reporter still holds
     * the last tag it sent for comparison.
     */
    public void setTagInfo(String tagId, String tagIdx) {
        mTagId = tagId;
        mTagIdx = tagIdx;
        mDataClickReport.setTagInfo(tagId, tagIdx);
    }

    public void setFilterInfo(String parentEName, String tagId) {
        mListReport.setFilterInfo(parentEName, tagId);
        mDataClickReport.setFilterInfo(parentEName, tagId);
    }

    public void setFilterInfo(String fstLvlId, String kind, String area, String fitAge, String edition, String year, String musicStyle, String chargeInfo, String sort) {
        mListReport.setFilterInfo(fstLvlId, kind, area, fitAge, edition, year, musicStyle, chargeInfo, sort);
        mDataClickReport.setFilterInfo(fstLvlId, kind, area, fitAge, edition, year, musicStyle, chargeInfo, sort);
    }

    public void setVideoInfo(String videoId, String videoName, String idx) {
        mDataClickReport.setVideoInfo(videoId, videoName, idx);
    }

    // reportData
    // 标签不为空，且和上一次上报的标签不同才进行上报
    public void reportTagSelect() {
        // For example, tag "t1" is reported once, a repeated "t1" is skipped, and switching to
        // "t2" reports again. After clearVideoListInfo the tag-select reporter's tag is empty, so
        // "t1" would be reported anew.
        if (!TextUtils.isEmpty(mTagId) && !mTagId.equals(mTagSelectReport.getTagId())) {
            mTagSelectReport.setTagInfo(mTagId, mTagIdx);
            mTagSelectReport.buildData();
            mTagSelectReport.reportData();
        }
    }

    public void reportList() {
        mListReport.buildData();
        mListReport.reportData();
    }

    public void reportDataClick() {
        mDataClickReport.buildData();
        mDataClickReport.reportData();
    }
}
