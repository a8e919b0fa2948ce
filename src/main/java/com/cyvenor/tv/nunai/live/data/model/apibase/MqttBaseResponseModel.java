package com.cyvenor.tv.nunai.live.data.model.apibase;

/**
 * Envelope of the provider token answer, parsed whole: {errno, msg, data}.
 */
public class MqttBaseResponseModel<T> implements IBaseResponseModel<T> {
    private static final String OK = "0";

    private String errno;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String getRealCode() {
        return errno;
    }

    @Override
    public String getRealMsg() {
        return msg;
    }

    @Override
    public boolean isRealOk() {
        return OK.equals(errno);
    }

    @Override
    public T getRealData() {
        return data;
    }
}
