/*
 * Reports request problems to ErrorReporter under the tag OA. A transport failure passes its
 * ErrorObject straight through. A reply whose errno is not "0" is turned into a ServerErrorObject.
 * Neither method passes the result data on.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

/**
 *接口请求异常上报
 */

public class TaskCallbackWrapper<V> implements TaskCallback<V> {

    @Override
    public void onSuccess(ResultObject<V> result) {
        // A null errno also counts as an error, since "0".equals(null) is false. With errno "0",
        // nothing is reported.
        if(!"0".equals(result.getErrno())){
            ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
            builder.buildErrorMessage(result.getMsg());
            // The request method is fixed to get, and the error code is fixed. The URL, server
            // code, message and trace id come from the result.
            builder.buildRequestMethod("get");
            builder.buildRequestUrl(result.getRequestUrl());
            builder.buildServerCode(result.getErrno());
            builder.buildErrorCode("2010204");
            builder.buildTraceId(result.getTraceId());
            ErrorReporter.getInstance().reportErrorInfo("OA", null,
                    builder.build());
        }
    }

    @Override
    public void onFailure(ErrorObject errorObject, String msg) {
        ErrorReporter.getInstance().reportErrorInfo("OA", errorObject,
                null);
    }
}
