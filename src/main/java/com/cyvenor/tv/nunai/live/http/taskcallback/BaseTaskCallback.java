/*
 * Turns a network result that wraps an IBaseResponseModel into one of three outcomes for
 * subclasses: onResultOk gets the unwrapped data, onResultNotOk gets a model that is not OK, and
 * onResultFailure gets a status code and messages. onSuccess checks one layer at a time (the
 * result object, the model, then the model's data), and each missing layer becomes a failure with
 * DATA_ERROR_CODE. Transport errors arrive in onFailure and also end in onResultFailure. Every
 * path except the OK one also calls reportError, usually with a server error object built from the
 * request's method, URL, trace id and message.
 */
package com.cyvenor.tv.nunai.live.http.taskcallback;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.nunai.live.data.model.apibase.IBaseResponseModel;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.ILiveErrorReport;

public abstract class BaseTaskCallback<T> implements TaskCallback<IBaseResponseModel<T>>, ILiveErrorReport{
    protected static final String TAG = "ApiResult";
    /**
     * An instance field, not static, used as the status code for every data-shape failure; the
     * errCode string passed with it is the same number as text.
     */
    protected final int DATA_ERROR_CODE = -15907;

    public BaseTaskCallback() {
    }

    public void onSuccess(ResultObject<IBaseResponseModel<T>> resultObject) {
        if (resultObject == null) {
            // With no ResultObject there are no request details, so the report carries neither a
            // network error nor a server error object.
            this.reportError(null, null);
            this.onResultFailure(DATA_ERROR_CODE, "result is null", "-15907");
        } else {
            IBaseResponseModel<T> result = resultObject.getResult();
            if (result == null) {
                // The response metadata exists but the body model is missing, so the report uses
                // "-1" as errno instead of the server's value.
                this.reportError(null, ErrorReportHelper.getServerErrorObject("-1", resultObject.getMsg(), resultObject.getRequestMethod(), resultObject.getRequestUrl(), resultObject.getTraceId()));
                this.onResultFailure(DATA_ERROR_CODE, "result is null", "-15907");
            } else if (result.isRealOk()) {
                T data = result.getRealData();
                // A model that is OK but has null data is handled like a missing model, so
                // onResultOk is never called with null.
                if (data == null) {
                    this.reportError(null, ErrorReportHelper.getServerErrorObject("-1", resultObject.getMsg(), resultObject.getRequestMethod(), resultObject.getRequestUrl(), resultObject.getTraceId()));
                    this.onResultFailure(DATA_ERROR_CODE, "result is null", "-15907");
                } else {
                    this.onResultOk(data);
                }
            } else {
                // Here the server's own errno goes into the report, and the subclass decides what
                // a not-OK model means.
                this.reportError(null, ErrorReportHelper.getServerErrorObject(resultObject.getErrno(), resultObject.getMsg(), resultObject.getRequestMethod(), resultObject.getRequestUrl(), resultObject.getTraceId()));
                this.onResultNotOk(result);
            }
        }

    }

    public void onFailure(ErrorObject error, String msg) {
        // A null ErrorObject yields -1, so subclasses still receive a status code.
        int code = error == null ? -1 : error.getStatusCode();
        MGLog.e("ApiResult", " onFailure code : " + code + " msg: " + msg);
        // msg is passed as both the message and the errCode, and the callback runs before the
        // report, the reverse of the order used in onSuccess.
        this.onResultFailure(code, msg, msg);
        this.reportError(error, null);
    }

    public abstract void onResultFailure(int statusCode, String errorMessage, String errCode);

    public abstract void onResultOk(T result);

    public abstract void onResultNotOk(IBaseResponseModel<T> result);
}
