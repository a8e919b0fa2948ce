package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName PlayType
 * @Description 播放类型
 */
public class PlayType {

    //正常直播
    public static final String NORMAI_LIVE = "1";
    //轮播
    public static final String LUNBO = "2";
    //点播离线视频
    public static final String OFFLINE_VOD = "3";
    //情景直播
    public static final String SCEN_LIVE = "4";
    
    //在线点播
    public static final String ONLINE_VOD = "0";

}
