package com.cyvenor.mx.network.sdk.base;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Base of every request of the SDK: where it goes (getRequestPath, getRetryPaths), what it sends
 * (getParameter) and how the answer becomes a result (parseData). execute hands it to the volley
 * network; the callback runs on the thread that created the request when that thread has a
 * Looper, else on volley's delivery thread.
 */
public abstract class MgtvAbstractRequest<V> {

    public enum RequestMethod {
        GET, POST
    }

    private static final INetWorkInterface sNetWork = new NetWorkVolleyImpl();

    // volley method code: 0 = GET, 1 = POST
    protected int mRequestMethod = 0;
    protected boolean mIsCache;
    protected int mMaxRetryCount;
    protected MgtvBaseParameter mBaseParameter;

    // Url of the current attempt; MgtvRetryPolicy moves it to a retry url.
    String mRequestUrl;
    Handler mHandler;

    private final TaskCallback<V> mTaskCallback;

    public MgtvAbstractRequest(TaskCallback<V> taskCallback, MgtvBaseParameter parameter) {
        mTaskCallback = taskCallback;
        mBaseParameter = parameter;
        if (Looper.myLooper() != null) {
            mHandler = new Handler(Looper.myLooper());
        }
    }

    public void execute() {
        execute(RequestMethod.GET, false);
    }

    public void execute(RequestMethod method, boolean isCache) {
        if (method == RequestMethod.GET) {
            mRequestMethod = 0;
        } else if (method == RequestMethod.POST) {
            mRequestMethod = 1;
        }
        mIsCache = isCache;
        sNetWork.execute(this);
    }

    public abstract String getRequestPath();

    /**
     * Other urls to try when the request fails; null for none.
     */
    public List<String> getRetryPaths() {
        return null;
    }

    /**
     * Milliseconds an answer stays in the cache; 0 leaves it to the answer's headers.
     */
    public long getCachePeriod() {
        return 0;
    }

    protected MgtvBaseParameter getParameter() {
        return mBaseParameter;
    }

    public abstract V parseData(String data);

    public V parseData(String response, String dataSign) {
        return parseData(response);
    }

    public void parseData(String returnData, String dataSign, ResultObject<V> retObj) {
        retObj.setResult(parseData(returnData, dataSign));
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public TaskCallback<V> getTaskCallback() {
        return mTaskCallback;
    }
}
