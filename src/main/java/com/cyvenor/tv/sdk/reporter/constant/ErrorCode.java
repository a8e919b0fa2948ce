/*
 * Lists report error codes as seven-digit strings, grouped by the category named in each comment:
 * network, on-demand playback, live playback, authentication, payment and SDK. Within a group the
 * last two digits count up, and because the codes are strings they must be compared with equals,
 * not ==.
 */
package com.cyvenor.tv.sdk.reporter.constant;

public class ErrorCode {
    //网络报错
    /**
     * 超时
     */
    public static final String CODE_2010101 = "2010101";
    /**
     * The remaining network codes share the prefix 20102 and run 01 to 07. The on-demand codes
     * 2010261 to 2010265 sit in the same 20102 range, so the first five digits alone do not give
     * the category.
     */
    public static final String CODE_2010201 = "2010201";
    public static final String CODE_2010202 = "2010202";
    public static final String CODE_2010203 = "2010203";
    public static final String CODE_2010204 = "2010204";
    public static final String CODE_2010205 = "2010205";
    public static final String CODE_2010206 = "2010206";
    public static final String CODE_2010207 = "2010207";

    //点播播放错误
    public static final String CODE_2010261 = "2010261";
    public static final String CODE_2010262 = "2010262";
    public static final String CODE_2010263 = "2010263";
    public static final String CODE_2010264 = "2010264";
    public static final String CODE_2010265 = "2010265";

    //直播播放错误
    public static final String CODE_2010301 = "2010301";
    public static final String CODE_2010302 = "2010302";
    public static final String CODE_2010303 = "2010303";
    public static final String CODE_2010304 = "2010304";
    public static final String CODE_2010305 = "2010305";

    //鉴权错误
    public static final String CODE_2010401 = "2010401";
    public static final String CODE_2010402 = "2010402";

    //支付错误
    /**
     * 沉默支付错误
     */
    public static final String CODE_2010501 = "2010501";

    //SDK错误
    public static final String CODE_2010601 = "2010601";
    public static final String CODE_2010602 = "2010602";
    public static final String CODE_2010603 = "2010603";
    public static final String CODE_2010604 = "2010604";
    public static final String CODE_2010605 = "2010605";
    public static final String CODE_2010606 = "2010606";
    public static final String CODE_2010607 = "2010607";


}
