/*
 * Sends a request to each usable impression URL in the list and ignores any successful response.
 * When a request fails, it passes the error, its message and the failed URL to AdErrorUrlReporter
 * together with the given error-report URL.
 */
package com.cyvenor.tv.sdk.ad.report.impresson;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.ad.report.RequestUtil;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;

import java.util.List;

public class ImpressionReporter {
    private static final String TAG = "ImpressionReporter";

    public static void reports(List<String> urls, final String errorReportUrl) {
        // A null or empty list sends nothing.
        if (urls != null && urls.size() > 0) {
            for (final String url:urls){
                // Entries that StringUtils.equalsNull flags are skipped one at a time, so the rest
                // of the list is still reported.
                if (!StringUtils.equalsNull(url)){
                    MGLog.d(TAG, "reporter--> url: " + url+", errorReportUrl: "+errorReportUrl);
                    RequestUtil.requestUrl(url, new TaskCallback<String>() {
                        @Override
                        public void onSuccess(ResultObject<String> requestResult) {

                        }

                        @Override
                        public void onFailure(ErrorObject error, String errorMsg) {
                            // The loop variable url is final and captured per iteration, so each
                            // failure report names the exact URL that failed.
                            AdErrorUrlReporter.reportRequestError(errorReportUrl, error, errorMsg, url);
                        }
                    });
                }
            }
        }
    }
}
