package com.cyvenor.nunai.hotfix.network;

/**
 * 封装一次请求的结果
 */
public class HttpResultInfo {
    /** 请求地址 */
    public String requestUrl = "";
    /** 请求参数 */
    public String requestStr = "";
    public String resultMsg = "";
    /**
     * 请求结果逻辑错误码, {@link HttpUtil#HTTP_REQUEST_SUCCESS} 为成功
     */
    public int resultCode;
    /**
     * http状态码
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
