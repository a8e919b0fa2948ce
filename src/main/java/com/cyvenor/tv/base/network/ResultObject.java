package com.cyvenor.tv.base.network;

/**
 * 请求成功返回的结果：解析后的数据result，服务端errno、msg，以及请求地址、方法、参数和耗时。
 */
public class ResultObject<V> {

    private V result;
    private String errno;
    private String msg;
    /**
     * Package-private, so the network implementation in this package fills them directly.
     */
    String requestUrl;
    String requestMethod;
    MgtvBaseParameter requestParam;
    String traceId;
    String traceData;
    long consumeTime;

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

    public String getRequestMethod() {
        return requestMethod;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * The response text as received.
     */
    public String getTraceData() {
        return traceData;
    }

    public long getConsumeTime() {
        return consumeTime;
    }
}
