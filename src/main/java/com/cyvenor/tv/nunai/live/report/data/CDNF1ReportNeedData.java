/*
 * Holds the values for one CDN F1 report: the request URL, whether the report is for a quality
 * switch, success, whether this is the final call of a buffering flow, the PlayStep, an error code
 * and a consumed time. It is a plain mutable holder with no validation or defaults beyond Java's.
 */
package com.cyvenor.tv.nunai.live.report.data;

import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;

/**
 * CDN F1测试上报所需的数据
 */
public class CDNF1ReportNeedData {
    /**
     * CDN请求的Url地址
     */
    private String mRequestUrl;
    /**
     * 是否切码上报
     */
    private boolean mIsChangeQuality;
    /**
     * 是否上报成功
     */
    private boolean mIsSuccess;
    /**
     * 是否本次缓冲流转过程中的最终调用
     */
    private boolean mIsFinalInvoke;
    /**
     * F1缓冲信息
     */
    private PlayStep mPlayStep;
    /**
     * 错误码
     */
    private String mErrorCode;
    /**
     * 请求消耗的时间
     */
    private long mConsumeTime;


    /**
     * Null until setRequestUrl is called.
     */
    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public boolean isChangeQuality() {
        return mIsChangeQuality;
    }

    public void setChangeQuality(boolean changeQuality) {
        mIsChangeQuality = changeQuality;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }

    public boolean isFinalInvoke() {
        return mIsFinalInvoke;
    }

    public void setFinalInvoke(boolean finalInvoke) {
        mIsFinalInvoke = finalInvoke;
    }

    public PlayStep getPlayStep() {
        return mPlayStep;
    }

    /**
     * Keeps the given PlayStep reference and replaces any earlier one.
     */
    public void setPlayStep(PlayStep playStep) {
        mPlayStep = playStep;
    }

    /**
     * Null until set. The code shown does not link this to mIsSuccess.
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Zero until set.
     */
    public long getConsumeTime() {
        return mConsumeTime;
    }

    /**
     * Stores the value as given, with no range check, so negative values are kept.
     */
    public void setConsumeTime(long consumeTime) {
        mConsumeTime = consumeTime;
    }
}
