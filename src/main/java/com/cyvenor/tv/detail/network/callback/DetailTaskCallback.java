/*
 * Turns a generic network callback into two outcomes for detail requests: a reply with errno "0"
 * and a non-null result goes to onResultOk, while a non-zero errno, a null result or a transport
 * failure goes to onResultFailure along with an error report. Server-side failures pass a
 * ServerErrorObject built from the reply and a null ErrorObject; transport failures pass the
 * ErrorObject and a null ServerErrorObject. For server-side failures the report is made before the
 * handler runs, and for transport failures after it. Subclasses supply the two handlers and a tag,
 * which replaces the default log tag when it is not null.
 */
package com.cyvenor.tv.detail.network.callback;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.ui.reporter.DetailPageReporter;
import com.cyvenor.tv.lib.network.ServerErrorObject;

public abstract class DetailTaskCallback<V> implements TaskCallback<V> {
    protected String TAG = "DetailTaskCallback";

    public DetailTaskCallback() {
        if (getTag() != null) TAG = getTag();
    }

    @Override
    public void onSuccess(ResultObject<V> resultObject) {
        // A null errno fails the "0" comparison, so it is handled as a server error too.
        if (!"0".equals(resultObject.getErrno())) {
            DetailPageReporter.reportError(null, createServerErrorObject(resultObject));
            onResultFailure(null, createServerErrorObject(resultObject));
        } else if (resultObject.getResult() == null) {
            MGLog.e(TAG, " on Success: but result is null!!");
            resultObject.setErrno("-1");//服务器部分错误，但结果仍认为成功但没有数据，纠正为服务器错误，目的为了上报
            DetailPageReporter.reportError(null, createServerErrorObject(resultObject));
            onResultFailure(null, createServerErrorObject(resultObject));
        } else {
            onResultOk(resultObject.getResult());
            MGLog.d(TAG, " on Success:" + resultObject.getResult().toString());
        }
    }


    @Override
    public void onFailure(ErrorObject errorObject, String s) {
        MGLog.e(TAG, " onFailure " + errorObject.toString());
        onResultFailure(errorObject, null);
        DetailPageReporter.reportError(errorObject, null);
    }

    /**
     * Each call builds a new object, so the report and the failure handler receive separate
     * instances with the same fields.
     */
    private ServerErrorObject createServerErrorObject(ResultObject<V> resultObject) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildErrorMessage(resultObject.getMsg());
        builder.buildRequestMethod("get");
        builder.buildRequestUrl(resultObject.getRequestUrl());
        builder.buildServerCode(resultObject.getErrno());
        builder.buildErrorCode("2010204");
        builder.buildTraceId(resultObject.getTraceId());
        return builder.build();
    }

    public abstract void onResultOk(V responseModel);

    /***
     *
     * @param serverErrorObject 当不为空时，参照errorObject和该对象都进行上报，当该对象不为空时，errorObject为空
     */
    public abstract void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject);

    public abstract String getTag();
}
