/*
 * Sends multipart POST requests on a separate queue from MultipartVolleyWrapper, which is started
 * once when the class loads. execute converts the layer request with the inherited
 * transformRequest, queues the result and records it in mRequestCache. This class supplies
 * buildVolleyRequest, which turns the parameter's parts into a MultipartRequest whose listeners
 * route results back to the inherited handlers. clearCache drops the cached entry for the
 * request's URL from that same queue.
 */
package com.cyvenor.mx.network.sdk.base;

import com.android.internal.http.multipart.Part;
import com.cyvenor.mx.network.sdk.base.multi.MultipartBaseParameter;
import com.cyvenor.mx.network.sdk.base.multi.MultipartRequest;
import com.cyvenor.mx.network.sdk.base.multi.MultipartVolleyWrapper;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.tvos.volley.Request;
import com.cyvenor.tvos.volley.Response;
import com.cyvenor.tvos.volley.VolleyError;

import java.util.List;

public class MultipartNetWorkVolleyImpl extends NetWorkVolleyImpl {

    private static final String TAG = "MultPartNetWorkVolleyImpl";

    static {
        MultipartVolleyWrapper.getRequestQueue().start();
    }

    @Override
    public void execute(MgtvAbstractRequest request) {

        // A null request is ignored silently, with no callback.
        if(request == null){
            return;
        }

        Request volleyRequest = transformRequest(request);
        if(volleyRequest != null){
            // The request is only added when transformRequest returns one; a null result is
            // neither queued nor cached.
            MultipartVolleyWrapper.getRequestQueue().add(volleyRequest);
            //加入对应的数组中
            mRequestCache.put(request, volleyRequest);
        }
    }

    @Override
    protected <V> Request buildVolleyRequest(final MgtvAbstractRequest<V> request) {
        return buildMultPartRequest(request);
    }

    private <V> Request buildMultPartRequest(final MgtvAbstractRequest<V> request){
        final String requestUrl = request.getRequestUrl();
        final TaskCallback<V> callback = request.getTaskCallback();
        // The parameter must be a MultipartBaseParameter; any other type makes this cast throw
        // ClassCastException.
        final MultipartBaseParameter param = (MultipartBaseParameter)request.getParameter();

        MGLog.i(TAG, "requestID:" + request.hashCode() + ",request method: Part post," +
                "requestUrl:" + requestUrl);

        Request<?> volleyRequest;

            Response.Listener<String> successListener = new Response.Listener<String>() {
                @Override
                public void onResponse(final Response<String> response) {
                    // If the request has a handler, the response goes through syncHandleResponse;
                    // otherwise it goes through handleResponse.
                    if(request.mHandler != null){
                        syncHandleResponse(request, callback, response);
                    } else {
                        handleResponse(request, callback, response);
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(request, callback, error);
                }
            };

            List<Part> partData = param.combinePartParams();
            // The part list is copied into an array of exactly its size, which becomes the request
            // body.
            volleyRequest = new MultipartRequest(
                    requestUrl,                                                         //url
                    partData.toArray(new Part[partData.size()]),            //data
                    successListener,                                                    //成功后回调
                    errorListener                                                       //失败后回调
            );

        return volleyRequest;
    }

    @Override
    public void clearCache(MgtvAbstractRequest request) {
        // The cache key used here is the request URL.
        MultipartVolleyWrapper.getRequestQueue().getCache().remove(request.getRequestUrl());
    }
}
