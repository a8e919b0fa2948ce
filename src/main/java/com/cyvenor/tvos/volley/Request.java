package com.cyvenor.tvos.volley;

import java.util.Collections;
import java.util.Map;

/**
 * A request of the fork. Unlike plain Volley the URL can be switched to a backup address while
 * the request is retried (setRetryUrl), and the success listener receives the whole Response.
 * A RequestQueue runs it over the served com.android.volley stack.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private String mUrl;
    private final Response.ErrorListener mErrorListener;
    private RetryPolicy mRetryPolicy;
    private boolean mShouldCache = true;
    /** The Volley request that currently carries this one; set by RequestQueue.add. */
    com.android.volley.Request<?> mCarrier;
    private boolean mCanceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The next attempt of this request goes to the given address.
     */
    public void setRetryUrl(String url) {
        mUrl = url;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    public void cancel() {
        mCanceled = true;
        if (mCarrier != null) {
            mCarrier.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Response<T> response);

    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
