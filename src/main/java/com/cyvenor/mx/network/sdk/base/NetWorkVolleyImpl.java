package com.cyvenor.mx.network.sdk.base;

import com.android.nunaivolley.VolleyWapper;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvenor.mx.network.sdk.lib.security.Constant;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.tvos.volley.Cache;
import com.cyvenor.tvos.volley.NetworkResponse;
import com.cyvenor.tvos.volley.ParseError;
import com.cyvenor.tvos.volley.Request;
import com.cyvenor.tvos.volley.Response;
import com.cyvenor.tvos.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs MgtvAbstractRequests on the volley queue of VolleyWapper: builds the volley request with
 * its retry policy, and turns the answer or the error into the request's callback.
 */
public class NetWorkVolleyImpl implements INetWorkInterface<Request> {

    public static final String DESCRIPTOR = "volley";
    private static final String TAG = "NetWorkVolleyImpl";
    private static final String CHARSET = "UTF-8";

    static {
        VolleyWapper.getRequestQueue().start();
    }

    // Requests in flight, for stop and for retries after an error.
    protected final Map<MgtvAbstractRequest, Request> mRequestCache = new ConcurrentHashMap<>();

    @Override
    public void execute(MgtvAbstractRequest request) {
        if (request == null) {
            return;
        }
        Request volleyRequest = transformRequest(request);
        if (volleyRequest != null) {
            VolleyWapper.getRequestQueue().add(volleyRequest);
            mRequestCache.put(request, volleyRequest);
        }
    }

    @Override
    public <V> Request transformRequest(MgtvAbstractRequest<V> request) {
        if (request.mBaseParameter != null) {
            request.mBaseParameter.combineParams();
        }
        request.mRequestUrl = request.getRequestPath();
        Request volleyRequest = buildVolleyRequest(request);
        if (volleyRequest != null) {
            MgtvRetryPolicy retryPolicy = new MgtvRetryPolicy(volleyRequest, request);
            retryPolicy.setMaxRetryCount(request.mMaxRetryCount);
            retryPolicy.setRetryUrls(request.getRetryPaths());
            if (request.getTaskCallback() instanceof RetryCallback) {
                retryPolicy.setRetryCallback((RetryCallback) request.getTaskCallback());
            }
            volleyRequest.setRetryPolicy(retryPolicy);
            volleyRequest.setShouldCache(request.mIsCache);
        }
        return volleyRequest;
    }

    protected <V> Request buildVolleyRequest(final MgtvAbstractRequest<V> request) {
        final TaskCallback<V> callback = request.getTaskCallback();
        Map<String, String> params = new HashMap<>();
        MgtvBaseParameter parameter = request.getParameter();
        if (parameter != null) {
            for (Map.Entry<String, String> entry : parameter.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        MGLog.i(TAG, "requestID:" + request.hashCode() + ",request method:" + request.mRequestMethod
                + ",requestUrl:" + request.getRequestUrl());

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(Response<String> response) {
                if (request.mHandler != null) {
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
        return new StringRequest(request.mRequestMethod, request.getRequestUrl(), params, request.getCachePeriod(),
                successListener, errorListener);
    }

    /**
     * Parses the answer through the request and calls back; an answer that can't be parsed is a
     * data parse error.
     */
    protected <V> void handleResponse(MgtvAbstractRequest<V> request, TaskCallback<V> callback,
                                      Response<String> response) {
        mRequestCache.remove(request);
        ResultObject<V> result = new ResultObject<>();
        result.setRequestUrl(request.getRequestUrl());
        try {
            request.parseData(response.result, getHeader(response, Constant.NODE_SIGN), result);
        } catch (Exception e) {
            MGLog.e(TAG, "parse response failed: " + e.getMessage());
            deliverError(request, callback, new ParseError(e));
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Handles the answer on the thread that created the request.
     */
    protected <V> void syncHandleResponse(final MgtvAbstractRequest<V> request,
                                          final TaskCallback<V> callback,
                                          final Response<String> response) {
        request.mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(request, callback, response);
            }
        });
    }

    /**
     * Tries the next retry url when the retry policy allows it, else reports the failure.
     */
    protected <V> void handleError(final MgtvAbstractRequest<V> request, final TaskCallback<V> callback,
                                   VolleyError error) {
        Request volleyRequest = mRequestCache.get(request);
        if (volleyRequest != null && volleyRequest.getRetryPolicy() instanceof MgtvRetryPolicy
                && ((MgtvRetryPolicy) volleyRequest.getRetryPolicy()).continueRetry(error)) {
            return;
        }
        mRequestCache.remove(request);
        deliverError(request, callback, error);
    }

    private <V> void deliverError(MgtvAbstractRequest<V> request, final TaskCallback<V> callback,
                                  VolleyError error) {
        final ErrorObject errorObject = ErrorObject.build(error);
        errorObject.setRequestUrl(request.getRequestUrl());
        errorObject.setRequestParam(request.mBaseParameter);
        errorObject.setRequestMethod(request.mRequestMethod == Request.Method.POST ? "POST" : "GET");
        MGLog.i(TAG, "request failure:" + errorObject + ",url:" + errorObject.getRequestUrl());
        if (callback == null) {
            return;
        }
        Runnable failure = new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorObject, errorObject.getErrorMsg());
            }
        };
        if (request.mHandler != null && request.mHandler.getLooper().getThread() != Thread.currentThread()) {
            request.mHandler.post(failure);
        } else {
            failure.run();
        }
    }

    @Override
    public void stop(MgtvAbstractRequest request) {
        Request volleyRequest = mRequestCache.remove(request);
        if (volleyRequest != null) {
            volleyRequest.cancel();
        }
    }

    @Override
    public void clearCache(MgtvAbstractRequest request) {
        VolleyWapper.getRequestQueue().getCache().remove(request.getRequestUrl());
    }

    private static String getHeader(Response<String> response, String name) {
        if (response.cacheEntry == null || response.cacheEntry.responseHeaders == null) {
            return null;
        }
        return response.cacheEntry.responseHeaders.get(name);
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * Volley request whose answer is the body as UTF-8 text. GET sends the parameters as the query
     * of the current (maybe retry) url, POST as a form. The answer's headers travel in its cache
     * entry, kept for cachePeriod ms when that is set.
     */
    static class StringRequest extends Request<String> {
        private final Map<String, String> mParams;
        private final long mCachePeriod;
        private final Response.Listener<String> mListener;

        StringRequest(int method, String url, Map<String, String> params, long cachePeriod,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mParams = params;
            mCachePeriod = cachePeriod;
            mListener = listener;
        }

        @Override
        public String getUrl() {
            String url = super.getUrl();
            if (getMethod() != Method.GET || mParams.isEmpty()) {
                return url;
            }
            return url + (url.contains("?") ? "&" : "?") + encodeParams(mParams);
        }

        @Override
        public byte[] getBody() {
            try {
                return getMethod() == Method.GET || mParams.isEmpty() ? null
                        : encodeParams(mParams).getBytes(CHARSET);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String body;
            try {
                body = new String(response.data, CHARSET);
            } catch (UnsupportedEncodingException e) {
                body = new String(response.data);
            }
            return Response.success(body, buildCacheEntry(response, mCachePeriod));
        }

        @Override
        protected void deliverResponse(Response<String> response) {
            mListener.onResponse(response);
        }
    }

    static Cache.Entry buildCacheEntry(NetworkResponse response, long cachePeriod) {
        long now = System.currentTimeMillis();
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        entry.serverDate = now;
        entry.ttl = now + cachePeriod;
        if (cachePeriod <= 0) {
            // A period of 0 leaves the lifetime to the answer's cache headers.
            com.android.volley.Cache.Entry parsed = HttpHeaderParser.parseCacheHeaders(
                    new com.android.volley.NetworkResponse(response.data, response.headers));
            entry.ttl = parsed == null ? now : parsed.ttl;
        }
        entry.softTtl = entry.ttl;
        return entry;
    }
}
