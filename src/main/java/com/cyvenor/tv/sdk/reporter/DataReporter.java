/*
 * Singleton that sends a report parameter to a URL and ignores the outcome. The two-argument
 * report uses GET through ReportRequest; the boolean overload either posts JSON through
 * ReportJsonHttpUtil or sends a POST ReportRequest, and the map overload always posts JSON.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.ReportJsonHttpUtil;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;
import com.cyvenor.tv.sdk.reporter.http.request.ReportRequest;

import java.util.HashMap;

public class DataReporter implements BaseReporter {

    /**
     * Created lazily by getInstance, which is synchronized so only one instance is made through
     * it.
     */
    public static DataReporter sBigDataReporter;

    /**
     * 获取Reporter实例
     *
     * @return DataReporter单例
     */
    public static synchronized DataReporter getInstance() {
        if (sBigDataReporter == null) {
            sBigDataReporter = new DataReporter();
        }
        return sBigDataReporter;
    }

    private DataReporter() {
    }

    @Override
    public void report(String url, BaseReportParameter parameter) {
        report(url, parameter, MgtvAbstractRequest.RequestMethod.GET);
    }


    public void report(String url, BaseReportParameter parameter, MgtvAbstractRequest.RequestMethod method) {
        // Requests with a null or empty url or a null parameter are dropped silently; the JSON
        // paths below do not make this check.
        if (StringUtils.equalsNull(url) || parameter == null) {
            return;
        }
        // Both callbacks are empty, so neither success nor failure reaches the caller.
        ReportRequest request = new ReportRequest(url, new TaskCallback() {

            @Override
            public void onSuccess(ResultObject result) {

            }

            @Override
            public void onFailure(ErrorObject errorObject, String message) {

            }
        }, parameter);
        request.execute(method, false);
    }

    public void report(String url, BaseReportParameter parameter, boolean isNewPost) {
        // True chooses the JSON post; false falls back to a POST ReportRequest through the checked
        // overload above.
        if (isNewPost) {
            ReportJsonHttpUtil.doPost(url, parameter);
        } else {
            report(url, parameter, MgtvAbstractRequest.RequestMethod.POST);
        }
    }

    public void report(String url, HashMap<String, Object> parameter) {
        ReportJsonHttpUtil.doPost(url, parameter);
    }
}
