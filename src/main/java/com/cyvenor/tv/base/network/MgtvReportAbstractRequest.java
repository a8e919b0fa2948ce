/*
 * Base for report requests: execute maps GET or POST to the matching Volley method constant,
 * stores the cache flag and hands the request to a network interface obtained from
 * ReportNetWorkFactory on every call.
 */
package com.cyvenor.tv.base.network;

import com.android.volley.Request;

/**
 * 上报请求
 */

public abstract class MgtvReportAbstractRequest<V> extends MgtvAbstractRequest{

    public MgtvReportAbstractRequest(TaskCallback callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public void execute(RequestMethod method, boolean isCache) {
        // Any other RequestMethod leaves mRequestMethod at its previous value.
        if (method == RequestMethod.GET) {
            mRequestMethod = Request.Method.GET;
        } else if (method == RequestMethod.POST) {
            mRequestMethod = Request.Method.POST;
        }
        mIsCache = isCache;
        INetWorkInterface netWorkInterface = ReportNetWorkFactory.newInstance();
        netWorkInterface.execute(this);
    }

}
