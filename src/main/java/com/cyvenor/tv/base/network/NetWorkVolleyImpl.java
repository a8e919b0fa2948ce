package com.cyvenor.tv.base.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.security.Constant;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Volley网络实现：把MgtvAbstractRequest转成volley请求放入队列，按备用地址重试，
 * 结果在主线程解析并回调。
 */
public class NetWorkVolleyImpl implements INetWorkInterface<Request> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected final Map<MgtvAbstractRequest, Request> mRequestCache = new ConcurrentHashMap<>();
    private final RequestQueue mRequestQueue;

    public NetWorkVolleyImpl() {
        this(Volley.newRequestQueue(ContextProvider.getApplicationContext()));
    }

    protected NetWorkVolleyImpl(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    @Override
    public <V> Request transformRequest(MgtvAbstractRequest<V> request) {
        if (request.mBaseParameter != null) {
            request.mBaseParameter.combineParams();
        }
        request.mRequestUrl = request.getRequestPath();
        Request volleyRequest = buildVolleyRequest(request);
        volleyRequest.setRetryPolicy(new MgtvRetryPolicy(request));
        volleyRequest.setShouldCache(request.mIsCache);
        volleyRequest.setShouldRetryServerErrors(true);
        volleyRequest.setShouldRetryConnectionErrors(true);
        return volleyRequest;
    }

    protected <V> Request buildVolleyRequest(final MgtvAbstractRequest<V> request) {
        return new VolleyRequest(request, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
                String data;
                try {
                    data = new String(response.data, charset);
                } catch (UnsupportedEncodingException e) {
                    data = new String(response.data, Charset.forName("UTF-8"));
                }
                String sign = response.headers == null ? null : response.headers.get(Constant.NODE_SIGN);
                handleResponse(request, data, sign, response.networkTimeMs);
            }
        }, errorListener(request));
    }

    protected Response.ErrorListener errorListener(final MgtvAbstractRequest request) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(request, error);
            }
        };
    }

    @Override
    public void execute(MgtvAbstractRequest request) {
        if (request == null) {
            return;
        }
        Request volleyRequest = transformRequest(request);
        mRequestCache.put(request, volleyRequest);
        mRequestQueue.add(volleyRequest);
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
        mRequestQueue.getCache().remove(cacheKey(request));
    }

    /**
     * Parses the answer on the main thread and hands it to the callback; a parse failure becomes a
     * data parse error.
     */
    protected <V> void handleResponse(MgtvAbstractRequest<V> request, String data, String sign, long consumeTime) {
        mRequestCache.remove(request);
        ResultObject<V> result = new ResultObject<>();
        try {
            request.parseData(data, sign, result);
        } catch (RuntimeException e) {
            handleError(request, new ParseError(e));
            return;
        }
        result.requestUrl = fullUrl(request);
        result.requestMethod = methodName(request);
        result.requestParam = request.getParameter();
        result.traceData = data;
        result.consumeTime = consumeTime;
        if (request.getTaskCallback() != null) {
            request.getTaskCallback().onSuccess(result);
        }
    }

    protected void handleError(MgtvAbstractRequest request, VolleyError error) {
        mRequestCache.remove(request);
        ErrorObject errorObject = buildError(request, error);
        if (request.getTaskCallback() != null) {
            request.getTaskCallback().onFailure(errorObject, errorObject.getErrorMsg());
        }
    }

    private static ErrorObject buildError(MgtvAbstractRequest request, VolleyError error) {
        ErrorObject errorObject = ErrorObject.build(error);
        errorObject.requestUrl = fullUrl(request);
        errorObject.requestParam = request.getParameter();
        errorObject.setRequestMethod(methodName(request));
        return errorObject;
    }

    private static String methodName(MgtvAbstractRequest request) {
        return request.mRequestMethod == Request.Method.POST ? "post" : "get";
    }

    private static String params(MgtvAbstractRequest request) {
        MgtvBaseParameter parameter = request.getParameter();
        return parameter == null ? "" : parameter.buildParameter();
    }

    /**
     * The address in use; a GET carries its parameters in the query.
     */
    static String fullUrl(MgtvAbstractRequest request) {
        String url = request.mRequestUrl == null ? request.getRequestPath() : request.mRequestUrl;
        String params = params(request);
        if (url == null || request.mRequestMethod == Request.Method.POST || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    private static String cacheKey(MgtvAbstractRequest request) {
        return request.mRequestMethod + "-" + request.getRequestPath() + "?" + params(request);
    }

    /**
     * A volley request whose address follows the MgtvAbstractRequest along its retry paths.
     */
    private static class VolleyRequest extends Request<NetworkResponse> {
        private final MgtvAbstractRequest mRequest;
        private final Response.Listener<NetworkResponse> mListener;
        private final String mCacheKey;

        VolleyRequest(MgtvAbstractRequest request, Response.Listener<NetworkResponse> listener,
                      Response.ErrorListener errorListener) {
            super(request.mRequestMethod, fullUrl(request), errorListener);
            mRequest = request;
            mListener = listener;
            mCacheKey = cacheKey(request);
        }

        @Override
        public String getUrl() {
            return fullUrl(mRequest);
        }

        @Override
        public String getCacheKey() {
            return mCacheKey;
        }

        @Override
        public byte[] getBody() {
            if (getMethod() != Method.POST) {
                return null;
            }
            return params(mRequest).getBytes(Charset.forName("UTF-8"));
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            Cache.Entry entry = null;
            if (shouldCache()) {
                entry = new Cache.Entry();
                entry.data = response.data;
                entry.responseHeaders = response.headers;
                entry.ttl = entry.softTtl = System.currentTimeMillis() + mRequest.getCachePeriod();
            }
            return Response.success(response, entry);
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            mListener.onResponse(response);
        }
    }

    /**
     * Moves a failed request to its next retry path until mMaxRetryCount attempts are made, and
     * tells a RetryCallback of each failed attempt.
     */
    private static class MgtvRetryPolicy implements RetryPolicy {
        private final MgtvAbstractRequest mRequest;
        private int mRetryCount = 1;

        MgtvRetryPolicy(MgtvAbstractRequest request) {
            mRequest = request;
        }

        @Override
        public int getCurrentTimeout() {
            return mRequest.getTimeOutMS();
        }

        @Override
        public int getCurrentRetryCount() {
            return mRetryCount;
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            postRetryError(error);
            if (mRetryCount >= mRequest.mMaxRetryCount) {
                throw error;
            }
            mRetryCount++;
            List<String> retryUrls = mRequest.getRetryPaths();
            if (retryUrls != null && retryUrls.size() > 0) {
                mRequest.mRequestUrl = retryUrls.get((mRetryCount - 1) % retryUrls.size());
            }
        }

        private void postRetryError(VolleyError error) {
            if (!(mRequest.getTaskCallback() instanceof RetryCallback)) {
                return;
            }
            final RetryCallback callback = (RetryCallback) mRequest.getTaskCallback();
            final ErrorObject errorObject = buildError(mRequest, error);
            final int retryCount = mRetryCount;
            final int maxCount = mRequest.mMaxRetryCount;
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRetryError(errorObject, retryCount, maxCount);
                }
            });
        }
    }
}
