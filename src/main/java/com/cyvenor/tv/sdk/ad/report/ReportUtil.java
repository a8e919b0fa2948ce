/*
 * Static helpers that turn network and parse failures into the string error codes used by ad
 * reporting, pull the host out of a URL, and fill placeholders in report URLs. AdErrorUrlReporter
 * uses parseAdThirdPartyMonitorError and replace to build error-report URLs, and CdnAdDataReporter
 * uses getHost for the h field. The class keeps no state and cannot be instantiated.
 */
package com.cyvenor.tv.sdk.ad.report;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlResult;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.report.aderror.AdReqErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * report 相关的工具类
 */

public class ReportUtil {
    private ReportUtil() {
    }


    /**
     * Returns the host that java.net.URL parses out, without scheme, port or path. When
     * StringUtils.equalsNull(url) holds or the URL is malformed, it returns an empty string rather
     * than null, so callers can store the result directly.
     */
    public static String getHost(String url) {
        if (!StringUtils.equalsNull(url)) {
            URL tmpUrl;
            try {
                tmpUrl = new URL(url);
                return tmpUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Every resultCode maps to XML_PARSE_ERROR ("0004") except
     * AdXmlResult.RESULT_CODE_RESOLVED_VAST_ERROR, which maps to DATA_NOT_VAST ("0006").
     */
    public static String parseAdParseErrorCode(int resultCode) {
        String errorCode = AdReqErrorCode.XML_PARSE_ERROR;
        switch (resultCode) {
            case AdXmlResult.RESULT_CODE_RESOLVED_VAST_ERROR:
                errorCode = AdReqErrorCode.DATA_NOT_VAST;
                break;
            default:
                break;
        }
        return errorCode;
    }

    //解析CDN预加载返回错误码
    public static String parseCDNParseErrorCode(int resultCode) {
        return "104000";
    }

    //解析CDN预加载依赖错误码
    public static String parseCDNReqErrorCode(ErrorObject errorType) {
        String errorCode ;
        // Parse errors and timeouts get fixed codes; any other error type becomes "101" followed
        // by the status code, so a status of 404 yields "101404".
        switch (errorType.getErrorType()) {
            case ErrorObject.TYPE_DATA_PARSE_ERROR:
                errorCode = "102000";
                break;
            case ErrorObject.TYPE_TIMEOUT_ERROR:
                errorCode = "105000";
                break;
            default:
                errorCode = "101" + String.valueOf(errorType.getStatusCode());
                break;
        }
        return errorCode;
    }

    /**
     * @param errorType 网络请求返回的异常code
     */
    public static String parseAdReqErrorCode(ErrorObject errorType) {
        String errorCode ;
        // Only network errors get a fixed code; every other type, timeouts included, becomes
        // HTTP_ERROR_PREFIX plus the status code, so 500 becomes "0500".
        switch (errorType.getErrorType()) {
            case ErrorObject.TYPE_NETWORK_ERROR:
                errorCode = AdReqErrorCode.NET_CONNECT_FAIL;
                break;
            default:
                errorCode = AdReqErrorCode.HTTP_ERROR_PREFIX + errorType.getStatusCode();
                break;
        }
        return errorCode;
    }

    public static String parseAdThirdPartyMonitorError(ErrorObject errorType) {
        AdMonitorErrorCode errorCode = AdMonitorErrorCode.DEFAULT_MONITOR_ERROR;
        // Network and timeout errors both map to "701"; every other error type keeps the default
        // "700".
        switch (errorType.getErrorType()) {
            case ErrorObject.TYPE_NETWORK_ERROR:
            case ErrorObject.TYPE_TIMEOUT_ERROR:
                errorCode = AdMonitorErrorCode.MONITOR_NET_ERROR;
                break;
            default:
                break;
        }
        return errorCode.getValue();
    }


    /**
     * @param url     需要调用replace方法的字符串
     * @param target  需要替换的字符串
     * @param replace 需要替换成的字符串
     */
    public static String replace(String url, @NonNull String target,
                                 String replace) {
        // Input for which StringUtils.equalsNull holds yields null, not an empty string.
        // String.replace substitutes every occurrence of target, and a replace value for which
        // equalsNull holds removes target instead.
        if (StringUtils.equalsNull(url)) {
            return null;
        }
        url = url.replace(target, StringUtils.equalsNull(replace) ? "" : replace);
        return url;
    }

}
