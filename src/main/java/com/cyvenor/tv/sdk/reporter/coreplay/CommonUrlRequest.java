/*
 * Wraps a ready-made URL as a report request whose path is that URL and whose response text is
 * returned unchanged; SelfPlayerReportEvent builds one for each report and executes it.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.MgtvReportAbstractRequest;
import com.cyvenor.tv.base.network.TaskCallback;

public class CommonUrlRequest extends MgtvReportAbstractRequest<String> {
    private String url;

    public CommonUrlRequest(String url, TaskCallback<String> callback) {
        super(callback, new MgtvBaseParameter());
        this.url = url;
    }

    @Override
    public String parseData(String result) {
        return result;
    }

    @Override
    public String getRequestPath() {
        return url;
    }
}
