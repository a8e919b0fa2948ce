package com.cyvenor.mui.data.sdk.core.constants;

/**
 * 禁止修改文件！！！！！！！！！！！！！ 禁止修改文件！！！！！！！！！！！！！
 *
 */
public class UrlConstants {
    /**
     * 播放跳转统计接口
     */
    public static final String EVENT_PLAY_THAN = "http://stats.report.example/cp.php";
    /**
     *  崩溃上报数据接口
     */
    public static final String CRASH_URL = "http://crash.report.example/dispatcher.do";
    /**
     *  ANR上报接口
     */
    public static final String ANR_URL = "http://crash.report.example/dispatcher.do";
    /**
     *  系统按键上报接口
     */
    public static final String SYS_BTN_URL = "http://stats.report.example/sbtn.php";
    /**
     * 系统心跳、开机心跳请求地址
     */
    public static final String DHB_URL = "http://stats.report.example/dhb.php";
    /**
     *  did上报地址
     */
    public static final String DEVID_URL = "http://stats.report.example/devid.php";

}
