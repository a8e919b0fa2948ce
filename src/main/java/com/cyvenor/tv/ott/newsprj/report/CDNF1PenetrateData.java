/*
 * Mutable holder for the outcome of one CDN request during playback: the requested URL, success
 * flag, final-invoke flag, play step, error code and elapsed time. It has no behavior beyond
 * getters and setters, and the string constants give text forms for the two flags.
 */
package com.cyvenor.tv.ott.newsprj.report;

import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;

public class CDNF1PenetrateData {
    /**
     * Request codes use "0" for success, while the final-invoke codes below use "0" for failure,
     * so the two pairs must not be mixed.
     */
    public static final String REQUEST_SUCCESS = "0";
    public static final String REQUEST_FAILED = "-1";
    public static final String FINAL_INVOKE_SUCCESS = "1";
    public static final String FINAL_INVOKE_FAILED = "0";
    /**
     * 请求的url
     */
    private String mRequestUrl;
    /**
     * 是否请求成功
     */
    private boolean mIsSuccess;
    /**
     * 是否是最终调用
     */
    private boolean mIsFinalInvoke;
    /**
     * 播放步骤
     */
    private PlayStep mPlayStep;
    /**
     * 错误码
     */
    private String mErrorCode;
    /**
     * 使用时间
     */
    private long mConsumeTime = 0L;

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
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

    public void setPlayStep(PlayStep playStep) {
        mPlayStep = playStep;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public long getConsumeTime() {
        return mConsumeTime;
    }

    /**
     * No unit or range check is applied; the value is 0 until set.
     */
    public void setConsumeTime(long consumeTime) {
        mConsumeTime = consumeTime;
    }
}
