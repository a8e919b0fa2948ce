package com.cyvenor.mx.network.sdk.lib.wapper;

/**
 * Outer layer of every API answer: errno ("0" is success), msg, and data (plain or cipher text).
 */
public class ResponseWrapper {
    private String errno;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
