/*
 * Handles results for a RetryCallback with the same wrapping as LFMBaseTaskCallback: it builds a
 * fresh LFMBaseResponseModel from the payload, errno and msg, then dispatches on isRealOk and on
 * whether the data is null. Every outcome also carries the request's consume time and URL, so
 * subclasses can use them. Failures report an int errorType instead of a text code. Paths with no
 * ResultObject or ErrorObject fill in -1 for the error type and DATA_ERROR_CONSUME_TIME for the
 * time, with a null URL. The constants are public static so callers can compare against these
 * placeholders. Each non-OK path also calls reportError.
 */
package com.cyvenor.tv.nunai.live.http.taskcallback;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.RetryCallback;
import com.cyvenor.tv.nunai.live.data.model.apibase.LFMBaseResponseModel;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.ILiveErrorReport;

public abstract class RetryBaseTaskCallback<T> implements RetryCallback<T>, ILiveErrorReport {
    protected static final String TAG = "ApiResult";

    public static final int DATA_ERROR_CODE = -15907;

    /**
     * Used as the consume time whenever no ResultObject or ErrorObject is available to supply one.
     */
    public static final long DATA_ERROR_CONSUME_TIME = -1;

    public void onSuccess(ResultObject<T> resultObject) {
        if (resultObject == null) {
            reportError(null, null);
            // There is no ResultObject, so errorType is -1, the time is DATA_ERROR_CONSUME_TIME
            // and the URL is null.
            onResultFailure(DATA_ERROR_CODE, "result is null", -1, DATA_ERROR_CONSUME_TIME, null);
        } else {
            LFMBaseResponseModel<T> result = new LFMBaseResponseModel<>();
            result.setData(resultObject.getResult());
            result.setErrno(resultObject.getErrno());
            result.setMsg(resultObject.getMsg());

            // Read once before branching, so the OK, not-OK and missing-data paths all pass the
            // same value.
            long consumeTime = resultObject.getConsumeTime();

            if (result.isRealOk()) {
                T data = result.getRealData();
                if (data == null) {
                    // A successful response with null data is reported with errno "-1", so
                    // onResultOk never receives null.
                    reportError(null, ErrorReportHelper
                            .getServerErrorObject("-1", resultObject.getMsg(),
                                    resultObject.getRequestMethod(), resultObject.getRequestUrl(),
                                    resultObject.getTraceId()));
                    // Unlike a null ResultObject, this failure still has real timing and a URL,
                    // but its errorType is -1 because no ErrorObject exists.
                    onResultFailure(DATA_ERROR_CODE, "result is null", -1, consumeTime,
                            resultObject.getRequestUrl());
                } else {
                    onResultOk(data, consumeTime, resultObject.getRequestUrl());
                }
            } else {
                // The server's own errno goes into the report, and the subclass then gets the
                // model together with the timing and URL.
                reportError(null, ErrorReportHelper
                        .getServerErrorObject(resultObject.getErrno(), resultObject.getMsg(),
                                resultObject.getRequestMethod(), resultObject.getRequestUrl(),
                                resultObject.getTraceId()));
                onResultNotOk(result, consumeTime, resultObject.getRequestUrl());
            }
        }

    }

    public void onFailure(ErrorObject error, String msg) {
        int code = error == null ? -1 : error.getStatusCode();
        // These defaults apply when error is null, so code, errorType and consumeTime are all -1
        // and requestUrl is null.
        long consumeTime = DATA_ERROR_CONSUME_TIME;
        String requestUrl = null;
        if (error != null) {
            consumeTime = error.getConsumeTime();
            requestUrl = error.getRequestUrl();
        }

        MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg);
        // The error type comes from the ErrorObject when one is present; the message is passed
        // unchanged.
        this.onResultFailure(code, msg, error == null ? -1 : error.getErrorType(), consumeTime,
                requestUrl);
        // Reporting happens after the subclass callback here, while in onSuccess it happens
        // before.
        this.reportError(error, null);
    }

    public abstract void onResultFailure(int statusCode, String errorMessage, int errorType,
                                         long consumeTime, String requestUrl);

    public abstract void onResultOk(T data, long consumeTime, String requestUrl);

    public abstract void onResultNotOk(LFMBaseResponseModel<T> result, long consumeTime, String requestUrl);
}
