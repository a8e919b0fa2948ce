/*
 * Shared constants for the live module: API type codes, map keys for danmaku and gift data, the
 * preference file and keys that remember the last played program, danmaku message type codes, and
 * text names for the live kinds.
 */
package com.cyvenor.tv.nunai.live.data.constant;

public class LiveModuleConstant {

    /**
     * Several type codes reuse the same values ("0", "1", "2") with different meanings. A value
     * can only be read together with the field or request it came from.
     */
    public static final String API_TYPE_NORMAL_ACTIVITY = "2";
    public static final String API_TYPE_PROGRAM_FREE = "0";
    public static final String API_TYPE_PROGRAM_NOT_FREE = "1";
    public static final String API_TYPE_CAROUSEL = "1";
    public static final String API_TYPE_ACTIVITYLLIVE = "2";// 活动直播
    public static final String API_TYPE_CAROUSELLIVE = "1";// 轮播直播
    public static final String API_TYPE_TVLIVE = "0";// 直播
    public static final String API_TYPE_INTERACTION = "1";//互动直播

    public static final int DEFAULT_CHANNEL_NUMBER_LENGTH = 3;
    public static final String KEY_FROM_NAME = "fromName";
    public static final String KEY_TO_NAME = "toName";
    public static final String KEY_CALL_CONTEXT = "context";
    public static final String KEY_GIFT_BITMAP = "giftBitmap";
    public static final String KEY_DANMAKU_TYPE = "danmakuType";
    public static final String KEY_GIFT_NUMBER = "number";

    public static final String DATA_ERROR_RESULT_NULL = "result is null";
    public static final String PLAYER_FLOW_LOG_HEAD = ">>>>>>>> ";
    public static final String KEY_AVATAR_BITMAP = "avatarBitmap";
    /**
     * Name of the preference file; the keys below must be read and written against this same file
     * name to see each other's values.
     */
    public static final String LIVE_SP_FILENAME = "mgtv_live_module";
    public static final String LIVE_SP_KEY_PLAYING_PROGRAM_ID = "last_program_id";
    public static final String LIVE_SP_KEY_PLAYING_PROGRAM_CAMERA_ID = "last_program_camera_id";
    public static final String LIVE_SP_KEY_IS_ACTIVITY_LIVE = "last_program_is_activity_live";
    public static final String LIVE_SP_KEY_PLAYING_CATEGORY_ID = "last_program_category_id";
    public static final String LIVE_SP_KEY_KNOWN_CATEGORY_LIST = "hasKnownHowToShowCategoryList";
    /**
     * Danmaku type codes run from "1" to "6" as strings and are matched by value.
     */
    public static final String DANMU_TYPE_NORMAL_MSG = "1";//普通弹幕
    public static final String DANMU_TYPE_BIG_GIFT = "2";//大礼物
    public static final String DANMU_TYPE_LITTLE_GIFT = "3";//小礼物
    public static final String DANMU_TYPE_CALL_MSG = "4";//点赞
    public static final String DANMU_TYPE_ENTRANCE_MSG = "5";//进入直播间
    public static final String DANMU_TYPE_ONLINE_MSG = "6";//在线人数

    public static final String COMMON_LIVE = "common_live";//常态直播
    public static final String CAROUSEL = "carousel";//轮播
    public static final String TV_LIVE = "tv_live";// 音视频直播
    public static final String ACTIVITY_LIVE = "activity_live";//互动直播

}
