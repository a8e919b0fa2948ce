/*
 * A report request whose path is the URL given to the three-argument constructor and whose
 * response is discarded, since parseData always returns null. With the two-argument constructor
 * mUrl stays null, so getRequestPath returns null.
 */
package com.cyvenor.tv.sdk.ad.report.cdn;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.MgtvReportAbstractRequest;
import com.cyvenor.tv.base.network.TaskCallback;

/**
 * 专门用于 无需关注返回结果的检测接口上报
 */

public class ReportRequest extends MgtvReportAbstractRequest {

    private String mUrl;


    public ReportRequest(String url, TaskCallback callback, MgtvBaseParameter params) {
        this(callback, params);
        mUrl = url;
    }

    public ReportRequest(TaskCallback callback,
                         MgtvBaseParameter param) {
        super(callback, param);
    }


    @Override
    public Object parseData(String data) {
        return null;
    }


    @Override
    public String getRequestPath() {
        return mUrl;
    }
}
