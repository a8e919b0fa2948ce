package com.cyvenor.tv.nunai.live.data.model.apibase;

/**
 * Envelope of the room, gift and icon answers of the barrage hosts: {code, msg, data}.
 */
public class BarrageBaseResponseModel<T> implements IBaseResponseModel<T> {
    private static final String OK = "200";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
        return code;
    }

    @Override
    public String getRealMsg() {
        return msg;
    }

    @Override
    public boolean isRealOk() {
        return OK.equals(code);
    }

    @Override
    public T getRealData() {
        return data;
    }
}
