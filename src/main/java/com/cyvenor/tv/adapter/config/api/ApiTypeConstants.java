/*
 * String keys naming kinds of API address entries; each constant holds only the key text, such as
 * "search_api_addr", and nothing here looks them up. ServerSideConfigs.getPathInfo takes an
 * apiType string of this form. The two feedback constants are different keys: FEEDBACK_API_TYPE is
 * "userfeedback_api_addr" and API_TYPE_FEEDBACK is "support_api_addr", so swapping them selects a
 * different entry.
 */
package com.cyvenor.tv.adapter.config.api;

public class ApiTypeConstants {

    public static final String API_TYPE_AAA = "aaa_api_addr";
    public static final String API_TYPE_API_ADDR = "liveapi_api_addr";
    public static final String API_TYPE_SEARCH = "search_api_addr";
    public static final String API_TYPE_VIPACT = "aaa_vipact_api_addr";
    public static final String API_TYPE_PIANKU = "pianku_api_addr";
    public static final String API_TYPE_PROXY_OTT = "in_ott_api_addr";
    public static final String API_TYPE_PROXY_OTT_HISTORY = "in_ott_history_addr";
    public static final String API_TYPE_UPGC = "upgc_api_addr";
    public static final String API_TYPE_USER_PAY = "nuc_api_addr";
    /**
     * The key is "aaa_vip_api_addr", not the "aaa_vipact_api_addr" used by API_TYPE_VIPACT; the
     * two differ by one segment.
     */
    public static final String API_TYPE_DYNAMIC_ENTRY = "aaa_vip_api_addr";
    public static final String API_TYPE_SHORT_VIDEO_RECOMMEND = "shortvideo_api_addr";
    public static final String API_TYPE_RECOMMEND = "recommend_api_addr";
    public static final String FEEDBACK_API_TYPE = "userfeedback_api_addr";
    public static final String API_TYPE_AD = "ad_api_addr";
    public static final String API_TYPE_ODIN_CHANNEL = "odin_channel_api_addr";
    public static final String API_TYPE_ODIN_VOD = "odin_vod_api_addr";
    public static final String API_TYPE_ODIN_VOD_V2 = "odin_vod_v2_api_addr";
    public static final String API_TYPE_PROVIDER = "provider_api_addr";
    public static final String API_TYPE_FAC = "fac_ott_api_addr";
    public static final String API_TYPE_FEEDBACK = "support_api_addr";
    public static final String API_TYPE_HISTORY = "history_api_addr";
    public static final String API_TYPE_UPGRADE = "appupdate_api_addr";
}
