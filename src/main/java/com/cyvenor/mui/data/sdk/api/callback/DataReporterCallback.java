/*
 * Receives an upload's outcome: the response on success, or the HTTP status, error code and
 * message on failure.
 */
package com.cyvenor.mui.data.sdk.api.callback;

/**
 * 数据上传回调
 *
 */
public interface DataReporterCallback<T> {
    void onSuccess(T result);
    void onFailure(int httpStatus, int errorCode, String message);
}
