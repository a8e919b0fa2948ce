package com.cyvenor.tv.lib.coreplayer.util;

/**
 * 播放器配置或创建错误，携带上报给调用方的错误码
 */
public class CorePlayerException extends RuntimeException {
    private final int code;
    private final String msg;

    public CorePlayerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
