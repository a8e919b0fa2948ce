/*
 * Builds and sends third-party monitor error reports. Each public method settles on a monitor
 * error code, derived from the ErrorObject for request failures and passed in by the caller for
 * video and image failures. reportException then fills the code, message and source URL into the
 * placeholders of errorReportUrl and requests the result. The error report goes out with a null
 * callback, so its own failure is not reported again.
 */
package com.cyvenor.tv.sdk.ad.report.aderror;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.ad.report.ReportUtil;
import com.cyvenor.tv.sdk.ad.report.RequestUtil;

public class AdErrorUrlReporter {

    private static final String TAG = "AdErrorReporter";
    /**
     * These placeholders are expected inside errorReportUrl; every occurrence of each is replaced
     * by the encoded value.
     */
    private static final String STR_ERRORCODE = "[ERRORCODE]";
    private static final String STR_ERRORMSG = "[ERRORMSG]";
    private static final String STR_ERRORURL = "[ERRORURL]";

    /**
     * 三方监控请求失败
     * <p>
     * 依赖URL网络请求失败（请求超时，API异常等）
     */
    public static void reportRequestError(String errorReportUrl, ErrorObject errorType, String errorMsg, String srcUrl) {
        String errorCode = ReportUtil.parseAdThirdPartyMonitorError(errorType);
        reportException(errorReportUrl, errorCode, errorMsg, srcUrl);
    }

    /**
     * 三方监控播放追踪失败
     * <p>
     * （电商视频播放过程中失败： 请求视频网络超时或者视频播放snapshot失败）
     */
    public static void reportVideoPlayError(String errorReportUrl, @NonNull AdMonitorErrorCode errorCode, String errorMsg, String playUrl) {
        reportException(errorReportUrl, errorCode.getValue(), errorMsg, playUrl);
    }

    /**
     * 三方监控图片追踪失败
     * <p>
     * （图片素材问题： 图片尺寸不正确和加载图片失败）
     */
    public static void reportImgPlayError(String errorReportUrl, @NonNull AdMonitorErrorCode errorCode, String errorMsg, String playUrl) {
        reportException(errorReportUrl, errorCode.getValue(), errorMsg, playUrl);
    }

    /**
     * 错误上报处理。
     *
     * @param errorReportUrl 错误服务地址，服务器解析VAST返回的error字段中获取
     */
    private static void reportException(String errorReportUrl, String errorCode, String errorMsg, String url) {
        String reportUrl = resolveErrorUrl(errorReportUrl, errorCode, errorMsg, url);
        MGLog.d(TAG, "reportRequestError errorReportUrl: " + errorReportUrl + ", url: " + url + ", reportUrl: " + reportUrl);
        // No request is made when the template was empty or replace returned null for it.
        if (StringUtils.equalsNull(reportUrl)) {
            MGLog.w(TAG, "reportRequestError errorReportUrl empty");
            return;
        }

        RequestUtil.requestUrl(reportUrl, null);
    }


    //错误码、错误描述和url均encode后替换到错误上报地址的占位符中
    private static String resolveErrorUrl(String errorReportUrl, String errorCode, String errorMsg, String url) {
        // The three replacements run in turn on the changing string; a placeholder missing from
        // the template just drops that value. For a request timeout, [ERRORCODE] receives the
        // encoded form of "701".
        if (!StringUtils.equalsNull(errorReportUrl)) {
            errorReportUrl = ReportUtil.replace(errorReportUrl, STR_ERRORCODE, StringUtils.encodeStr(errorCode));
            errorReportUrl = ReportUtil.replace(errorReportUrl, STR_ERRORMSG, StringUtils.encodeStr(errorMsg));
            errorReportUrl = ReportUtil.replace(errorReportUrl, STR_ERRORURL, StringUtils.encodeStr(url));
        }
        return errorReportUrl;
    }

}
