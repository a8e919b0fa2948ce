package com.cyvenor.tv.sdk.playerframework.player.Job.base;

/**
 * Job失败的原因
 */
public class JobError {
    private final String mTag;
    private final int mCode;
    private final String mMsg;

    public JobError(String tag, int code, String msg) {
        mTag = tag;
        mCode = code;
        mMsg = msg;
    }

    @Override
    public String toString() {
        return "JobError{tag=" + mTag + ", code=" + mCode + ", msg=" + mMsg + "}";
    }
}
