/*
 * Adapts the network layer's TaskCallback into a search callback that routes every response to
 * onResultOk or onResultFailure and reports each failure. Subclasses supply the two result
 * handlers and a log tag. onSuccess treats a response as failed unless its errno is the string "0"
 * and its payload is non-null, and turns a failed response into a ServerErrorObject. onFailure
 * passes the transport error on unchanged.
 */
package com.cyvenor.tv.sdk.search.callback;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.search.report.SearchReporter;

public abstract class BaseSearchCallback<T> implements TaskCallback<T> {
    protected String TAG = BaseSearchCallback.class.getSimpleName();

    /**
     * getTag runs inside the superclass constructor, before any subclass field initialisers, so it
     * must not read instance fields; a null tag keeps the class's simple name as TAG.
     */
    public BaseSearchCallback() {
        String tag = getTag();
        if (tag != null) {
            TAG = tag;
        }
    }

    public abstract void onResultOk(T t);

    public abstract void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject);

    public abstract String getTag();

    @Override
    public void onSuccess(ResultObject<T> result) {
        if (!"0".equals(result.getErrno())) {
            SearchReporter.reportError(null, createServerErrorObject(result));
            onResultFailure(null, createServerErrorObject(result));
        } else if (result.getResult() == null) {
            MGLog.e(TAG, " on Success: but result is null!!");
            // errno is overwritten with "-1" so the built ServerErrorObject carries a non-success
            // server code, even though the server reported success.
            result.setErrno("-1");
            SearchReporter.reportError(null, createServerErrorObject(result));
            onResultFailure(null, createServerErrorObject(result));
        } else {
            onResultOk(result.getResult());
            MGLog.d(TAG, " on Success:" + result.getResult().toString());
        }
    }

    @Override
    public void onFailure(ErrorObject errorObject, String msg) {
        MGLog.e(TAG, " onFailure " + errorObject.toString());
        onResultFailure(errorObject, null);
        SearchReporter.reportError(errorObject, null);
    }

    /**
     * The request method and error code are fixed for every server-side search failure; only the
     * message, URL, server code and trace id come from the response.
     */
    private ServerErrorObject createServerErrorObject(ResultObject<T> result) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildErrorMessage(result.getMsg());
        builder.buildRequestMethod("get");
        builder.buildRequestUrl(result.getRequestUrl());
        builder.buildServerCode(result.getErrno());
        builder.buildErrorCode("2010204");
        builder.buildTraceId(result.getTraceId());
        return builder.build();
    }
}
