/*
 * Routes live-playback report requests to one of two senders, chosen by the parameter type. A
 * single shared instance is obtained through getInstance. Parameters that extend
 * BaseReportParameter go to the SDK's DataReporter. Any other MgtvBaseParameter is sent as a
 * ReportRequest whose callbacks do nothing.
 */
package com.cyvenor.tv.nunai.live.report;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;
import com.cyvenor.tv.sdk.reporter.http.request.ReportRequest;

public class LiveReporter {


    /**
     * Created lazily by getInstance and stays null until its first call.
     */
    public static LiveReporter sBigDataReporter;

    private LiveReporter() {

    }

    /**
     * The synchronized lock stops two threads that call this first at the same moment from
     * creating two instances.
     */
    public static synchronized LiveReporter getInstance() {
        if (sBigDataReporter == null) {
            sBigDataReporter = new LiveReporter();
        }
        return sBigDataReporter;
    }

    /**
     * Reporter.上报数据
     *
     * @param url
     * @param params
     */
    public void report(String url, MgtvBaseParameter params) {
        // Defaults to POST, so this equals report(url, params, true).
        report(url, params, true);
    }

    /**
     * A null or empty url, or null params, returns at once and nothing is sent. For example,
     * report(url, par, false) with a BaseReportParameter goes to the two-argument
     * DataReporter.report.
     */
    public void report(String url, MgtvBaseParameter params, boolean isPost) {
        // 参数为空时不予上报
        if (StringUtils.equalsNull(url) || params == null) {
            return;
        }
        if (params instanceof BaseReportParameter) {
            // 使用SDK大数据上报
            if (isPost) {
                DataReporter.getInstance().report(url, (BaseReportParameter) params, true);
            } else {
                DataReporter.getInstance().report(url, (BaseReportParameter) params);
            }
        } else {
            // 其他类型参数使用默认任务请求
            ReportRequest request = new ReportRequest(url, new TaskCallback() {
                // Both callbacks are empty, so the caller never learns whether the request
                // succeeded or failed.
                @Override
                public void onSuccess(ResultObject result) {
                }

                @Override
                public void onFailure(ErrorObject error, String content) {
                }
            }, params);
            // The HTTP method follows isPost. The second argument is always false here.
            request.execute(isPost ? MgtvAbstractRequest.RequestMethod.POST : MgtvAbstractRequest.RequestMethod.GET, false);
        }
    }
}
