/*
 * Turns failed start-up requests into error reports for ErrorReporter. reportServerError copies a
 * ResultObject's message, URL, server errno and trace id into a ServerErrorObject tagged with a
 * fixed start-up error code, while reportError passes a transport-level ErrorObject on as it is.
 */
package com.cyvenor.tvos.launcher.home.init;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

/**
 * <p>
 * 用户初始化数据上报
 * </p>
 */
public class AppInitDataReport {

    private static final String APP_START_OTT_ERROR_CODE = "2010204";

    public static void reportServerError(ResultObject resultObject) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildErrorMessage(resultObject.getMsg());
        builder.buildRequestMethod("get");
        builder.buildRequestUrl(resultObject.getRequestUrl());
        // Callers in this package may overwrite errno first (to -1, or to a guid status), so the
        // reported server code can be a substituted value instead of the raw response code.
        builder.buildServerCode(resultObject.getErrno());
        builder.buildErrorCode(APP_START_OTT_ERROR_CODE);
        builder.buildTraceId(resultObject.getTraceId());
        ErrorReporter.getInstance().reportErrorInfo("", null, builder.build());
    }

    public static void reportError(ErrorObject errorObject) {
        ErrorReporter.getInstance().reportErrorInfo("", errorObject, null);
    }

}
