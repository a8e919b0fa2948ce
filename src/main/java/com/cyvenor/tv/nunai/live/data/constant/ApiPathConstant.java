/*
 * Lists request paths for the live module. The epg and provider entries are relative and must be
 * joined to a base address by the caller. The room info, danmu config and gift entries are
 * complete absolute addresses and are used as they are.
 */
package com.cyvenor.tv.nunai.live.data.constant;

public class ApiPathConstant {

    public  static final String PATH_CHANNEL_INFO= "epg/turnplay/getLiveChannelInfo";
    public  static final String PATH_CATEGORY_CHANNEL_LIST= "epg/turnplay/getLiveAssetCategoryList";
    public  static final String PATH_CATEGORY_CHANNEL_LIST_PRO= "epg/turnplay/getLiveAssetCategoryListAndTVLive";
    public  static final String PATH_LIVE_AUTH = "epg/turnplay/getLivePlayUrl";
    public  static final String PATH_CAROUSEL_AUTH = "epg/turnplay/getLivePlayUrlM3u8";
    public  static final String PATH_PLAYBILL = "epg/turnplay/getLivePlayBill";
    public  static final String PATH_CHANNEL_QUALITY = "epg/turnplay/getLiveDefinitions";
    public  static final String PATH_ACTIVITY_LIVE_INFO = "epg/turnplay/getLiveActivityDetailChannelInfos";

    /**
     * Relative like the epg paths, but under a different prefix.
     */
    public static final String PATH_MQTT_TOKEN = "provider/v1/token";
    public static final String PATH_ROOM_INFO = "http://content.api.example/content/v30/getLiveDetail";
    public static final String PATH_DANMU_CONFIG = "http://content.api.example/content/v30/queryLiveIconList";
    public static final String PATH_DANMU_GIFT = "http://gift.api.example/gift/v30/getClassifyGifts";
}
