package com.cyvenor.mx.network.sdk.config.api;

/**
 * apitype 常量值
 */
public class ApiTypeConstants {
    /**
     * Each value is an api type key used to look up a server address and path in the api config,
     * for example through ServerSideConfigs.getPathInfo.
     */
    public static final String API_TYPE_PROVIDER = "provider_api_addr";//provider,播放地址的获取
    public static final String API_TYPE_PIANKU = "pianku_api_addr";//港澳台栏目，根据类型的分类
    public static final String API_TYPE_AD = "ad_api_addr";//获取广告，上海报数，以及广告的某些配置
    /**
     * Marked as replaced, but the key is still defined and can still be looked up.
     */
    public static final String API_TYPE_SEARCH = "search_api_addr";//搜索，热词等信息  replaced by odin
    public static final String API_TYPE_AAA = "aaa_api_addr";//aaa 接口 用于登录与注册，某些用户信息的获取
    public static final String API_TYPE_ODIN_VOD = "odin_vod_api_addr";//vod 接口，bossTag，booksShelfList ，videoList等信息
    public static final String API_TYPE_ODIN_VOD_V2 = "odin_vod_v2_api_addr";//vod 接口，bossTag，booksShelfList ，videoList等信息
    public static final String API_TYPE_ODIN_CHANNEL = "odin_channel_api_addr";//channel 之前的 mgv 接口，直播频道的图文轮播/人民网广播等信息
    public static final String API_TYPE_FEEDBACK = "support_api_addr";//客户反馈信息等
    public static final String API_TYPE_RECOMMEND = "recommend_api_addr";//无登录用户下的签到匹配
    public static final String API_TYPE_HISTORY = "history_api_addr";
    public static final String API_TYPE_USER_PAY = "nuc_api_addr";//收藏追剧点播限免播出情况，vip 信息，观看次数控制等
    public static final String API_TYPE_API_ADDR = "liveapi_api_addr";//直播API  type为liveapi_api_addr的 域名*
    public static final String API_TYPE_UPGRADE = "appupdate_api_addr";
    public static final String API_TYPE_UPGC = "upgc_api_addr";
    public static final String API_TYPE_PROXY_OTT = "in_ott_api_addr";//ott,login过程中的，WeChatCode相关信息的获取，以及Qrcode的获取等  == < bsubtoken

}
