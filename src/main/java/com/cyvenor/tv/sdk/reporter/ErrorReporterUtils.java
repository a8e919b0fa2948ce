/*
 * Turns a network ResultObject into a ServerErrorObject and hands it to ErrorReporter for upload.
 * judgeAndReport2010204 decides whether a result is an error, and the reportError methods then
 * fill in the code and message, using "2010204" as the source unless the caller gives one. The
 * getServerErrorObject overloads then take the request details from the ResultObject and the fpn,
 * fpid and fpa values from ReportCacheManager before the builder assembles the object. Some entry
 * points overwrite errno on the caller's ResultObject, so the caller sees the changed code
 * afterwards.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;

/**
 * 错误上报工具类
 */

public class ErrorReporterUtils {
    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private ErrorReporterUtils() {
    }

    /**
     * 判断返回和错误上报
     * @param reportPage
     * @param resultObject
     * @return
     */
    public static boolean judgeAndReport2010204(String reportPage, ResultObject resultObject) {
        // Returns true only when an error was reported; a null resultObject reports nothing and
        // returns false.
        boolean hasError = false;
        if (resultObject != null) {
            // A missing result body is checked before errno, so it is reported with errno "-1"
            // even if the server's errno was "0".
            if (resultObject.getResult() == null) {
                hasError = true;
                reportErrorNull(reportPage, resultObject);
            } else  if (!"0".equals(resultObject.getErrno())) {
                hasError = true;
                reportError2010204(reportPage, resultObject);
            }
        }
        return hasError;
    }

    /**
     * 上报业务错误
     * @param reportPage
     * @param errorCode
     * @param resultObject
     */
    public static void reportErrorNoSucc(String reportPage, String errorCode, ResultObject resultObject) {
        // The caller's errorCode replaces errno on the passed object before reporting, so
        // resultObject must be non-null here.
        resultObject.setErrno(errorCode);
        reportError2010204(reportPage, resultObject);
    }
    /**
     * 对返回的错误码为null的统一处理
     * @param reportPage
     * @param obj
     */
    public static void reportErrorNull(String reportPage, ResultObject obj){
        if(obj!=null){
            // "-1" marks a result with no body and overwrites whatever errno the object carried.
            obj.setErrno("-1");
            reportError2010204(reportPage, obj);
        }
    }

    /**
     * 需要上报，错误来源为2010204的情况
     * @param reportPage
     * @param resultObject
     */
    public static void reportError2010204(String reportPage, ResultObject resultObject){
        if (resultObject != null){
            // The code and message come from the object's own errno and msg.
            reportError2010204(reportPage,
                    resultObject.getErrno(),
                    resultObject.getMsg(),
                    resultObject);
        }
    }

    public static void reportError2010204(String reportPage,
                                          String errorCode,
                                          String errorMsg,
                                          ResultObject resultObject) {
        if (resultObject != null) {
            // The source is fixed to "2010204"; errorCode travels separately and ends up as the
            // server code of the built object.
            reportError(reportPage,
                    "2010204",
                    errorCode,
                    errorMsg,
                    resultObject);
        }
    }

    /**
     * Same as the 2010204 path, but the caller chooses the source and errno and msg are read from
     * the result.
     */
    public static void reportError(final String reportPage, String source, ResultObject resultObject) {
        if (resultObject != null) {
            reportError(reportPage,
                    source,
                    resultObject.getErrno(),
                    resultObject.getMsg(),
                    resultObject);
        }
    }

    public static void reportError(final String reportPage,
                                   String source,
                                   String errorCode,
                                   String errorMsg,
                                   ResultObject resultObject) {
        if (resultObject != null) {
            // The error object also carries the request method, URL, parameters and trace id taken
            // from resultObject.
            ServerErrorObject errorObject = getServerErrorObject(source, errorCode, errorMsg, resultObject);
            // The second argument to reportErrorInfo is always null on this path.
            ErrorReporter.getInstance().reportErrorInfo(reportPage, null, errorObject);
        }
    }



    /**
     * Returns null for a null result; otherwise errno and msg become the code and message.
     */
    public static ServerErrorObject getServerErrorObject(String source, ResultObject resultObject) {
        if (resultObject == null) {
            return null;
        }
        return getServerErrorObject(source,
                resultObject.getErrno(),
                resultObject.getMsg(),
                resultObject.getRequestMethod(),
                resultObject.getRequestUrl(),
                resultObject.getRequestParam(),
                resultObject.getTraceId());
    }


    public static ServerErrorObject getServerErrorObject(String source, String errorCode, ResultObject resultObject) {
        if (resultObject == null) {
            return null;
        }
        // This overload has no message, so an empty string is sent instead of the result's msg.
        return getServerErrorObject(source,
                errorCode,
                "",
                resultObject.getRequestMethod(),
                resultObject.getRequestUrl(),
                resultObject.getRequestParam(),
                resultObject.getTraceId());
    }

    /**
     * 请求业务错误。
     * @param source
     * @param errorCode
     * @param errorMsg
     * @param resultObject
     * @return
     */
    public static ServerErrorObject getServerErrorObject(String source,
                                                         String errorCode,
                                                         String errorMsg,
                                                         ResultObject resultObject) {
        if (resultObject == null) {
            return null;
        }
        return getServerErrorObject(source,
                errorCode,
                errorMsg,
                resultObject.getRequestMethod(),
                resultObject.getRequestUrl(),
                resultObject.getRequestParam(),
                resultObject.getTraceId());
    }

    public static ServerErrorObject getServerErrorObject(String source,
                                                          String errorCode,
                                                          String errorMsg,
                                                          String requestMethod,
                                                          String requestUrl,
                                                          MgtvBaseParameter params,
                                                          String traceId) {
        // fpn, fpid and fpa are read from the ReportCacheManager singleton at the moment of the
        // call, so they reflect whatever it holds when the error is built.
        return getServerErrorObject(source, errorCode, errorMsg, requestMethod,
                requestUrl, params, traceId,
                ReportCacheManager.getInstance().getFpn(),
                ReportCacheManager.getInstance().getFpid(),
                ReportCacheManager.getInstance().getFpa());
    }

    public static ServerErrorObject getServerErrorObject(String source,
                                                          String errorCode,
                                                          String errorMsg,
                                                          String requestMethod,
                                                          String requestUrl,
                                                          MgtvBaseParameter params,
                                                          String traceId,
                                                          String fpn,
                                                          String fpid,
                                                          String fpa) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        // The mapping is crossed on purpose by name: errorCode goes into the server code field and
        // source into the error code field, so a report from the 2010204 path has error code
        // "2010204" and the server's errno as server code.
        builder.buildServerCode(errorCode);
        builder.buildErrorCode(source);
        builder.buildErrorMessage(errorMsg);
        builder.buildRequestMethod(requestMethod);
        builder.buildRquestParam(params);
        builder.buildRequestUrl(requestUrl);
        builder.buildTraceId(traceId);

        // The fp values are taken as given; this overload does not fall back to
        // ReportCacheManager.
        builder.buildFpid(fpid);
        builder.buildFpn(fpn);
        builder.buildFpa(fpa);
        return builder.build();
    }
}
