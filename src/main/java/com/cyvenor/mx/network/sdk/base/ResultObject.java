package com.cyvenor.mx.network.sdk.base;

/**
 * Outcome of a request that got an answer: the parsed result, the server's errno and msg, and the
 * url that answered.
 */
public class ResultObject<V> {
    private V result;
    private String errno;
    private String msg;
    private String requestUrl;
    private String traceId;

    public V getResult() {
        return result;
    }

    public void setResult(V result) {
        this.result = result;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
