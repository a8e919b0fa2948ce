/*
 * Sends report requests through the shared Volley request queue, dropping null requests and those
 * the inherited transformRequest maps to null.
 */
package com.cyvenor.mx.network.sdk.base;

import com.android.nunaivolley.ReportVolleyWrapper;
import com.cyvenor.tvos.volley.Request;

public class ReportNetWorkVolleyImpl extends NetWorkVolleyImpl{
    static {
        // Runs once at class load, starting the queue before any execute call.
        ReportVolleyWrapper.getRequestQueue().start();
    }

    @Override
    public void execute(MgtvAbstractRequest request) {
        if (request == null) {
            return;
        }

        Request requestEntity = transformRequest(request);
        if (null != requestEntity) {
            ReportVolleyWrapper.getRequestQueue().add(requestEntity);
        }
    }

}
