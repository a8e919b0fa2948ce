/*
 * Holds the result of one HTTP request: the address, the request body, a message, a logic result
 * code and the HTTP code. The string fields start empty, so toString prints empty text, not null,
 * unless a caller sets them to null.
 */
package com.cyvenor.apkmanager.network;

/**
 * 封装一次请求的结果
 */
public class HttpResultInfo {

    public static final int HTTP_REQUEST_SUCCEED = 0;
    /**
     * Works out to 1, next to the success value of 0.
     */
    public static final int HTTP_REQUEST_FAILED = HTTP_REQUEST_SUCCEED +1;
    /** 请求地址 */
    public String requestUrl = "";
    /** 请求参数 */
    public String requestStr = "";
    public String resultMsg = "";
    /**
     * 请求结果逻辑错误码
     */
    public int resultCode;
    /**
     * http相关错误信息
     */
    public int httpCode;


    @Override
    public String toString() {
        return "HttpResultInfo{" +
                "requestUrl='" + requestUrl + '\'' +
                ", requestStr='" + requestStr + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultCode=" + resultCode +
                ", httpCode=" + httpCode +
                '}';
    }
}
