/*
 * Base callback that reports request problems to ErrorReporter under the tag OA;
 * DetailInfoPresenter calls through to it before its own handling.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

public class TaskCallbackWrapper<V> implements TaskCallback<V> {
    @Override
    public void onSuccess(ResultObject<V> resultObject) {
        String errno = resultObject.getErrno();
        // A reply can arrive as a success yet carry a server error. Any errno other than the
        // string "0", including null, is reported with the server code, message, URL and trace id,
        // a fixed method of get and a fixed error code.
        if (!"0".equals(errno)) {
            ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
            builder.buildErrorMessage(resultObject.getMsg());
            builder.buildRequestMethod("get");
            builder.buildRequestUrl(resultObject.getRequestUrl());
            builder.buildServerCode(resultObject.getErrno());
            builder.buildErrorCode("2010204");
            builder.buildTraceId(resultObject.getTraceId());
            ErrorReporter.getInstance()
                    .reportErrorInfo("OA", null, builder.build());
        }
    }

    @Override
    public void onFailure(ErrorObject errorObject, String s) {
        ErrorReporter.getInstance()
                .reportErrorInfo("OA", errorObject, null);
    }
}
