/*
 * Ad request error code strings. ReportUtil.parseAdReqErrorCode puts HTTP_ERROR_PREFIX in front of
 * an HTTP status, so status 404 becomes "0404".
 */
package com.cyvenor.tv.sdk.ad.report.aderror;

/**
 * 广告请求错误码（ 因为只有一步请求，因此只存在此类错误码，具体描述在广告网络请求模块有体现）
 */

public class AdReqErrorCode {

    public static final String DEFAULT_REQ_ERROR = "0000";
    public static final String NET_CONNECT_FAIL = "0001";
    public static final String API_REQ_TIMEOUT = "0002";

    public static final String XML_PARSE_ERROR = "0004";
    public static final String DATA_NOT_VAST = "0006";

    public static final String HTTP_ERROR_PREFIX = "0";


}
