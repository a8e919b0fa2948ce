/*
 * Uses the same three-way dispatch for a TaskCallback whose network layer delivers the raw payload
 * T rather than a response model. onSuccess builds a fresh LFMBaseResponseModel from the payload
 * and the ResultObject's errno and msg, and the model's own isRealOk check decides success. A null
 * ResultObject, or an OK model with null data, becomes a failure with DATA_ERROR_CODE. A not-OK
 * model goes to onResultNotOk, and transport errors go through onFailure. Each non-OK path also
 * calls reportError.
 */
package com.cyvenor.tv.nunai.live.http.taskcallback;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.nunai.live.data.model.apibase.LFMBaseResponseModel;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.ILiveErrorReport;

public abstract class LFMBaseTaskCallback<T> implements TaskCallback<T>, ILiveErrorReport {
    private static final String TAG = "LFMBaseTaskCallback";

    protected final int DATA_ERROR_CODE = -15907;

    public void onSuccess(ResultObject<T> resultObject) {
        if (resultObject == null) {
            this.reportError(null, null);
            // DATA_ERROR_CODE + "" gives the errCode string "-15907", which matches the literal
            // used in BaseTaskCallback.
            this.onResultFailure(DATA_ERROR_CODE, "result is null", DATA_ERROR_CODE + "");
        } else {
            // The wrapper exists only for this call, so whether the result counts as OK depends on
            // errno and msg from the ResultObject, not on the payload.
            LFMBaseResponseModel<T> result = new LFMBaseResponseModel<>();
            result.setData(resultObject.getResult());
            result.setErrno(resultObject.getErrno());
            result.setMsg(resultObject.getMsg());
            if (result.isRealOk()) {
                T data = result.getRealData();
                // A successful response with no payload is reported with errno "-1" and treated as
                // a failure, so onResultOk never receives null.
                if (data == null) {
                    this.reportError(null, ErrorReportHelper.getServerErrorObject("-1", resultObject.getMsg(), resultObject.getRequestMethod(), resultObject.getRequestUrl(), resultObject.getTraceId()));
                    this.onResultFailure(DATA_ERROR_CODE, "result is null", DATA_ERROR_CODE + "");
                } else {
                    this.onResultOk(data);
                }
            } else {
                // The server's errno is reported as it stands, and the wrapped model is handed to
                // the subclass.
                this.reportError(null, ErrorReportHelper.getServerErrorObject(resultObject.getErrno(), resultObject.getMsg(), resultObject.getRequestMethod(), resultObject.getRequestUrl(), resultObject.getTraceId()));
                this.onResultNotOk(result);
            }
        }

    }

    public void onFailure(ErrorObject error, String msg) {
        int code = error == null ? -1 : error.getStatusCode();
        MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg);
        // The transport message doubles as the errCode, and reporting happens after the subclass
        // callback.
        this.onResultFailure(code, msg, msg);
        this.reportError(error, null);
    }

    public abstract void onResultFailure(int statusCode, String errorMessage, String errCode);

    public abstract void onResultOk(T data);

    public abstract void onResultNotOk(LFMBaseResponseModel<T> result);
}
