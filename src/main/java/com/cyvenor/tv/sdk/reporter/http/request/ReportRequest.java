/*
 * Builds a report request whose path defaults to a fixed dispatcher address. No response body is
 * parsed, so parseData returns null for every input.
 */
package com.cyvenor.tv.sdk.reporter.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.MgtvReportAbstractRequest;
import com.cyvenor.tv.base.network.TaskCallback;

public class ReportRequest extends MgtvReportAbstractRequest {

    private String mUrl = "http://report.example/dispatcher.do";

    public ReportRequest(TaskCallback taskCallback, MgtvBaseParameter params) {
        super(taskCallback, params);
    }

    public ReportRequest(String host, TaskCallback taskCallback, MgtvBaseParameter params) {
        this(taskCallback, params);
        // Runs after the delegated constructor, so the given host replaces the default path.
        mUrl = host;
    }

    @Override
    public Object parseData(String jsonStr) {
        return null;
    }

    @Override
    public String getRequestPath() {
        return mUrl;
    }
}
