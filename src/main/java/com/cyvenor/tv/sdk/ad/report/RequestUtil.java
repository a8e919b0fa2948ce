/*
 * Fires requests to ad tracking URLs through CommonAdRequest and ignores successful responses. On
 * failure it passes the error, message and original URL to AdErrorUrlReporter, which fills them
 * into errorReportUrl.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.ad.http.CommonAdRequest;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;

import java.util.List;

public class RequestUtil {

    private static final String TAG = "RequestUtil";

    private RequestUtil() {
    }

    /**
     * AdErrorUrlReporter calls this with a null callback when it sends the error report itself, so
     * a failed error report does not lead to another report.
     */
    public static void requestUrl(String url, TaskCallback<String> callback) {
        CommonAdRequest request = new CommonAdRequest(url, callback);
        request.execute();
    }

    //上报url 失败后上报对应的异常监控
    public static void reportUrl(final String url, final String errorReportUrl) {
        MGLog.d(TAG, "reporter--> " + "url: " + url + ", errorReportUrl: " + errorReportUrl);
        // An empty url sends nothing and reports nothing, even when errorReportUrl is set.
        if (StringUtils.equalsNull(url)) {
            return;
        }
        requestUrl(url, new TaskCallback<String>() {
            @Override
            public void onSuccess(ResultObject<String> result) {
            }

            @Override
            public void onFailure(ErrorObject errorType, String msg) {
                AdErrorUrlReporter.reportRequestError(errorReportUrl, errorType, msg, url);
            }
        });
    }

    /**
     * Each non-empty URL gets its own request and its own callback, and each callback captures its
     * own URL, so a failure reports exactly the URL that failed. A null or empty list does
     * nothing, and empty entries are skipped without any report.
     */
    public static void reportUrls(final List<String> urls, final String errorReportUrl) {
        if (null != urls && urls.size() > 0) {
            for (final String url : urls) {
                if (StringUtils.equalsNull(url)) {
                    continue;
                }
                MGLog.d(TAG, "reporter--> " + "url: " + url + ", errorReportUrl: " + errorReportUrl);
                requestUrl(url, new TaskCallback<String>() {
                    @Override
                    public void onSuccess(ResultObject<String> result) {
                    }

                    @Override
                    public void onFailure(ErrorObject errorType, String msg) {
                        AdErrorUrlReporter.reportRequestError(errorReportUrl, errorType, msg, url);
                    }
                });
            }
        }
    }

}
