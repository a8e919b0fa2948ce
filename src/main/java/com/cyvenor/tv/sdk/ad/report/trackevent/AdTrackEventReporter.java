/*
 * Sends one tracking-event request and ignores any successful response. On failure it forwards the
 * error, its message and the tracked URL to AdErrorUrlReporter together with errorReportUrl.
 */
package com.cyvenor.tv.sdk.ad.report.trackevent;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.ad.report.RequestUtil;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;

public class AdTrackEventReporter {
    private static final String TAG = "AdTrackEventReporter";

    public static void report(final String url, final String errorReportUrl) {
        // The log runs before the check, so skipped URLs still appear in the debug log.
        MGLog.d(TAG, "reporter--> url: " + url+", errorReportUrl: "+errorReportUrl);
        // A URL that StringUtils.equalsNull flags sends no request and produces no error report.
        if (!StringUtils.equalsNull(url)) {
            RequestUtil.requestUrl(url, new TaskCallback<String>() {
                @Override
                public void onSuccess(ResultObject<String> requestResult) {

                }

                @Override
                public void onFailure(ErrorObject error, String errorMsg) {
                    AdErrorUrlReporter.reportRequestError(errorReportUrl, error, errorMsg, url);
                }
            });
        }
    }
}
