package com.cyvenor.tv.sdk.reporter.bean;

/**
 * Error of a hot-patch job, reported through ErrorReporter.reportErrorInfo(HotfixErrorObject).
 */
public class HotfixErrorObject {
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
