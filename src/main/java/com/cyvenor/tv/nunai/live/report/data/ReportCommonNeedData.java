/*
 * Holds the shared per-player values that reports draw on, such as title, duration, ids, quality,
 * play URL, source type and page name. It also holds two session identifiers that are only set
 * when their update methods generate a fresh random UUID. Every field is mutable and unchecked,
 * and unset strings stay null.
 */
package com.cyvenor.tv.nunai.live.report.data;

import java.util.UUID;

/**
 * 实例化出来的播放器上报信息
 */

public class ReportCommonNeedData {
    private String mVideoDuration;
    private String mTitle;
    private String mPartId;
    /**
     * 来源id
     */
    private String mSourceId;
    /**
     * 节目付费标识
     */
    private String mPay;
    /**
     * 播放清晰度
     * 约束：0(标清),1(高清),2(超清),3(4k超清),-1(其余情况,如试看),null(直播，即获取不到试看url的情况)
     */
    private String mPlayQuality;
    /**
     * activityId
     */
    private String mActivityId;
    /**
     * 分类id
     */
    private String mCategoryId;
    /**
     * 摄像头id
     */
    private String mCameraId;
    /**
     * 频道Id
     */
    private String mChannelId;

    /**
     * 播放url
     */
    private String mPlayUrl;

    /**
     * 源产品标识
     */
    private String mType;

    /**
     * Null until updateSelfPlayerSuuid is first called.
     */
    private String mSelfPlayerSuuid;

    /**
     * Null until updateSuuid is first called.
     */
    private String mSuuid;
    //定义是否是地方台播放
    private boolean isLocaleLive;

    /**
     * 当前页面名称
     */
    private String mCurrentPageName;

    public String getSelfPlayerSuuid() {
        return mSelfPlayerSuuid;
    }

    public String getSuuid() {
        return mSuuid;
    }

    /**
     * Each call replaces the previous value with a new random UUID string, so any id read earlier
     * no longer matches.
     */
    public void updateSuuid() {
        mSuuid = UUID.randomUUID().toString();
    }

    /**
     * Independent of mSuuid. Updating one leaves the other unchanged.
     */
    public void updateSelfPlayerSuuid() {
        mSelfPlayerSuuid = UUID.randomUUID().toString();
    }

    public String getCurrentPageName() {
        return mCurrentPageName;
    }

    /**
     * Stored as given. Null or empty names are kept.
     */
    public void updateCurrentPageName(String currentPageName) {
        this.mCurrentPageName = currentPageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getPartId() {
        return mPartId;
    }

    public void setPartId(String partId) {
        mPartId = partId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getPay() {
        return mPay;
    }

    public void setPay(String pay) {
        mPay = pay;
    }

    public String getPlayQuality() {
        return mPlayQuality;
    }

    public void setPlayQuality(String playQuality) {
        mPlayQuality = playQuality;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCameraId() {
        return mCameraId;
    }

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public boolean isLocaleLive() {
        return isLocaleLive;
    }

    /**
     * Defaults to false until set.
     */
    public void setLocaleLive(boolean localeLive) {
        isLocaleLive = localeLive;
    }
}
