package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName NetworkErrorType
 */
public class NetworkErrorType {
    //未知范围
    public static final String ERROR_TYPE_UNKNOWN = "-1";
    //内部问题
    public static final String ERROR_TYPE_INNER = "0";
    //外部问题
    public static final String ERROR_TYPE_OUTER = "1";
    //服务端问题
    public static final String ERROR_TYPE_SERVER = "2";




}
