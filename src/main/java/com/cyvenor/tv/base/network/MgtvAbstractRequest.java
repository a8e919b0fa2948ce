package com.cyvenor.tv.base.network;

import com.android.volley.Request;

import java.util.List;

/**
 * 请求基类：子类给出请求地址（getRequestPath）、备用地址（getRetryPaths）和数据解析（parseData），
 * execute后由网络实现发出，结果在主线程回调TaskCallback。
 */
public abstract class MgtvAbstractRequest<V> {

    public enum RequestMethod {
        GET, POST
    }

    private static final int DEFAULT_CONNECT_TIME_OUT = 2500;
    private static final int DEFAULT_READ_TIME_OUT = 2500;
    private static final long DEFAULT_CACHE_PERIOD = 5 * 60 * 1000;

    private static INetWorkInterface sNetWork;

    // volley method code
    protected int mRequestMethod = Request.Method.GET;
    protected boolean mIsCache;
    // attempts in all, over the request path and the retry paths
    protected int mMaxRetryCount = 1;
    protected MgtvBaseParameter mBaseParameter;
    // the address in use, moved along the retry paths by the retry policy
    protected String mRequestUrl;

    private final TaskCallback<V> mTaskCallback;
    private int mConnectTimeOutMS = DEFAULT_CONNECT_TIME_OUT;
    private int mReadTimeOutMS = DEFAULT_READ_TIME_OUT;

    public MgtvAbstractRequest(TaskCallback<V> callback, MgtvBaseParameter params) {
        mTaskCallback = callback;
        mBaseParameter = params;
    }

    public void execute() {
        execute(RequestMethod.GET, false);
    }

    public void execute(boolean isCache) {
        execute(RequestMethod.GET, isCache);
    }

    public void execute(RequestMethod method, boolean isCache) {
        mRequestMethod = method == RequestMethod.POST ? Request.Method.POST : Request.Method.GET;
        mIsCache = isCache;
        getNetWork().execute(this);
    }

    /**
     * 取消尚未返回的请求，之后不再回调
     */
    public void stop() {
        getNetWork().stop(this);
    }

    private static synchronized INetWorkInterface getNetWork() {
        if (sNetWork == null) {
            sNetWork = new NetWorkVolleyImpl();
        }
        return sNetWork;
    }

    public abstract String getRequestPath();

    /**
     * 备用地址，重试时依次使用
     */
    public List<String> getRetryPaths() {
        return null;
    }

    /**
     * 缓存有效期，毫秒
     */
    public long getCachePeriod() {
        return DEFAULT_CACHE_PERIOD;
    }

    /**
     * 实际发送的参数
     */
    protected MgtvBaseParameter getParameter() {
        return mBaseParameter;
    }

    public abstract V parseData(String jsonData);

    public V parseData(String jsonData, String sign) {
        return parseData(jsonData);
    }

    public void parseData(String jsonData, String sign, ResultObject<V> result) {
        result.setResult(parseData(jsonData, sign));
    }

    public TaskCallback<V> getTaskCallback() {
        return mTaskCallback;
    }

    /**
     * The request's own URL: the address in use (the request path before execute) with, for a
     * GET, its parameters.
     */
    public String getRequestUrl() {
        if (mRequestUrl == null && mBaseParameter != null) {
            mBaseParameter.combineParams();
        }
        return NetWorkVolleyImpl.fullUrl(this);
    }

    public void setConnectTimeOutMS(int connectTimeOutMS) {
        mConnectTimeOutMS = connectTimeOutMS;
    }

    public void setReadTimeOutMS(int readTimeOutMS) {
        mReadTimeOutMS = readTimeOutMS;
    }

    /**
     * Volley opens each attempt with one timeout for connecting and reading, the larger of the two.
     */
    int getTimeOutMS() {
        return Math.max(mConnectTimeOutMS, mReadTimeOutMS);
    }
}
