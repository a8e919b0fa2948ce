/*
 * Collects the endpoint URLs that report data goes to, all plain http and each a compile-time
 * constant. Several names share one address, but each is its own string, so editing one leaves the
 * others on the old endpoint.
 */
package com.cyvenor.tv.sdk.reporter.constant;

/**
 * 请求URL路径
 *
 */
public class HttpConstants {


    /**
     * Same address as SELF_PLAYER_END_REPORT_URL below.
     */
    public static final String BIG_DATA_REPORT_OTT_V0_AL_URL = "http://ott-v0.collect.example/pend.php";
    public static final String BIG_DATA_REPORT_OTT_V1_URL = "http://ott-v1.collect.example/dispatcher.do";
    /**
     * Crash reports and TV_OS_EXCEPTION_REPORT_URL resolve to this one address.
     */
    public static final String BIG_DATA_REPORT_CRASH_URL = "http://crash.reporting.example/dispatcher.do";
    public static final String BIG_DATA_REPORT_LOG_EVENT_URL = "http://event.log.example/dispatcher.do";
    public static final String BIG_DATA_REPORT_LOG_V2_URL = "http://v2.log.example/dispatcher.do";

    public static final String TV_OS_CLICK_REPROT_URL = "http://tvos.collect.example/click.php";
    public static final String OS_START_APP_REPORT_URL = "http://tvos.collect.example/apk.php";
    // 统计播放完成的回传对象
    public static final String SELF_PLAYER_END_REPORT_URL = "http://ott-v0.collect.example/pend.php";
    //统计播放问题信息的回传对象
    public static final String SELF_PLAYER_ERR_REPORT_URL = "http://ott-v0.collect.example/perr.php";
    /**
     * The player endpoints on this host differ only by script name: pend, perr, ppv and pvv.
     */
    public static final String SELF_PLAYER_PV_REPORT_URL = "http://ott-v0.collect.example/ppv.php";
    public static final String SELF_PLAYER_VV_REPORT_URL = "http://ott-v0.collect.example/pvv.php";
    public static final String TV_OS_EXCEPTION_REPORT_URL = "http://crash.reporting.example/dispatcher.do";

    public static final String TVAPP_SEARCH_REPORT_URL = "http://aphone.collect.example/rec.php";

    /**
     * Same address as TVAPP_SEARCH_REPORT_URL above.
     */
    public static final String SHORT_VIDEO_ACTION_REPROT_URL = "http://aphone.collect.example/rec.php";
    //支付信息的回传对象
    public static final String PAY_REPORT_URL = "http://audit.pay.example/audit.html";
    //订单信息回传
    public static final String PAY_ORDER_REPORT_URL = "http://audit.pay.example/buy_event.html";
    //passport ott码维度相关接口
    public static final String PASSPORT_OTT_URL = "http://passport.log.example/passport/biu";
    //cdn 日志
    public static final String CDN_REPORT_F1_URL = "http://cdn-f1.log.example/info.php";
    /**
     * The two CDN endpoints differ only in host, f1 versus f2, and share the info.php path.
     */
    public static final String CDN_REPORT_F2_URL = "http://cdn-f2.log.example/info.php";

    public static final String USER_VIPACTION_URL = "http://audit.pay.example/audit_vip_bhv.html";

}
