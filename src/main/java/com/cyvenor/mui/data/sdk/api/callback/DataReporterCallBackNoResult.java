/*
 * Callback whose success and failure handlers do nothing, for callers that ignore the upload
 * result.
 */
package com.cyvenor.mui.data.sdk.api.callback;

/**
 * 没有返回值回调
 */
public class DataReporterCallBackNoResult implements DataReporterCallback {
    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String message) {

    }
}
