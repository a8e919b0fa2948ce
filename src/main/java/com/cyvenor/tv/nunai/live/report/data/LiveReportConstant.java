/*
 * Gathers the string codes used as values in live, carousel and CDN F1 reports. The same string,
 * such as "0", "1" or "2", stands for different things under different keys. A constant is only
 * meaningful together with the field it is put under. LiveBaseReportPar and CarouselBaseReportPar
 * use several of these directly.
 */
package com.cyvenor.tv.nunai.live.report.data;

/**
 * 直播上报常量
 */
public class LiveReportConstant {

    /**
     * F1上报请求是否成功
     */
    public static final String CDN_REQUEST_SUCCESS = "0";
    /**
     * Pairs with CDN_REQUEST_SUCCESS: "0" means success and "-1" means failure.
     */
    public static final String CDN_REQUEST_FAILURE = "-1";
    /**
     * F1上报是否是阶段结束的最后一次调用
     */
    public static final String CDN_REQUEST_FINAL_INVOKE = "1";
    /**
     * Pairs with CDN_REQUEST_FINAL_INVOKE. Here "0" means not final, the same string that means
     * success above.
     */
    public static final String CDN_REQUEST_NOT_FINAL_INVOKE = "0";
    /**
     * F1上报平台
     */
    public static final String CDN_PLATFORM = "7";
    /**
     * F1上报播放类型
     */
    public static final String CDN_PLAY_TYPE_TV_LIVE = "1";
    /**
     * Carousel is "2" and activity live is "7" in the CDN play-type set.
     */
    public static final String CDN_PLAY_TYPE_CAROUSEL = "2";//轮播
    public static final String CDN_PLAY_TYPE_ACTIVITY_LIVE = "7";//活动直播

    /**
     * A separate carousel code ("8") from CDN_PLAY_TYPE_CAROUSEL ("2").
     */
    public static final String PLAY_TYPE_MG_CAROUSEL = "8";//轮播

    /**
     * F1上报code值，切码请求类型
     * 0: 正常-视频MD5、Seek操作、重新开始播放；
     * 1: 切码（用户主动）；
     * 2: 切码（容灾重试）；
     * 3、自动切码；
     */
    public static final String CDN_CHANGE_CODE_RATE_NATURE = "0";
    /**
     * User-initiated switch. The codes match the list above: 0 normal, 1 user switch, 2
     * disaster-recovery retry, 3 automatic.
     */
    public static final String CDN_CHANGE_CODE_RATE_CHANGE = "1";
    public static final String CDN_CHANGE_CODE_RATE_RETEY = "2";
    public static final String CDN_CHANGE_CODE_RATE_AUTO_RETRY = "3";

    /**
     * 播放器加载退出默认上报业务ID
     */
    public static final String PLAYER_BID = "3.1.1";
    /**
     * LiveBaseReportPar always sends this as bid. CarouselBaseReportPar always sends PLAYER_BID
     * ("3.1.1").
     */
    public static final String PLAYER_BID_FOR_LIVE = "3.1.1.1";

    /**
     * 播放器的加载退出默认上报,播放类型
     * 1:电视台直播
     * 2:自有轮播
     * 3:流畅轮播
     */
    public static final String PLAYER_PT_NORMAL_LIVE = "1";
    /**
     * Carousel pt is "2", matching the list above.
     */
    public static final String PLAYER_PT_CAROUSEL = "2";
    /**
     * Listed above as smooth carousel ("3").
     */
    public static final String PLAYER_TPT_CAROUSEL = "3";
    /**
     * A tpt value. It shares "2" with PLAYER_PT_CAROUSEL but is meant for a different field.
     */
    public static final String PLAYER_TPT_LIVE = "2";
    /**
     * "4" marks local-station live and is not in the list above.
     */
    public static final String PLAYER_PT_LOCALE_LIVE = "4";
    /**
     * 播放器的加载退出默认上报,是否带预览片头
     * 0:无
     * 1:有
     */
    public static final String PLAYER_WITH_AD = "1";
    /**
     * LiveBaseReportPar always sends this as isad.
     */
    public static final String PLAYER_WITHOUT_AD = "0";
    /**
     * 播放器的加载退出默认上报,是否试看
     * 0:否：默认
     * 1:是
     */
    public static final String PLAYER_ISTRY = "0";
    /**
     * 播放器的加载退出默认上报,播放方式
     * 0:播放器自动播放
     * 1：个人中心自动播放
     */
    public static final String PLAYER_PLAYER_AUTO = "0";
    /**
     * Both base report classes send this as ap.
     */
    public static final String PLAYER_ACP_NO_AUTO = "0";
    /**
     * Listed above as 1, auto-play from the personal center.
     */
    public static final String PLAYER_ACP_AUTO = "1";
    /**
     * 播放器的加载退出默认上报,载入类型
     * 1:首次加载
     * 2：返回播放
     */
    public static final String PLAYER_LOT_LOAD = "1";
    /**
     * Listed above as 2, returning to playback.
     */
    public static final String PLAYER_LOT_BACK_LOAD = "2";
    /**
     * 播放器的加载退出默认上报,merge版本：
     * 1:新框架
     */
    public static final String PLAYER_CF_ZP = "1";
    /**
     * 播放器的加载退出默认上报,播放模式,
     * 5:轮播
     */
    public static final String PLAYER_CPN_CAROUSEL = "5";


    /**
     * 播放器的加载退出默认上报，bftype和act配对使用，ad=1表示带预览片头
     * seek=1表示拖动
     * magic=1表示首次
     * magic=2表示自然载入
     * 当seek=0且magic=0时，默认play为自动播放，auto=0为播放器自动播放,auto=1为个人中心自动播放
     * 上报bftype=2 和 act = heartbeat、play、buffer、stop
     * 上报bftype=3 act = switch
     */
    //pm act 枚举 pv/heartbeat(心跳上报)/play/buffer/stop/switch(切换码率)
    public static final String PLAYER_ACT_PV = "pv";
    //heartbeat (心跳上报)正常
    public static final String PLAYER_ACT_HEART_BEAT = "heartbeat";
    //play 播放
    public static final String PLAYER_ACT_PLAY = "play";
    //buffer 缓冲
    public static final String PLAYER_ACT_BUFFER = "buffer";
    //stop 停止
    public static final String PLAYER_ACT_STOP = "stop";
    //switch 切换
    public static final String PLAYER_ACT_SWITCH = "switch";
    //act=pv,bftype=1,首次
    public static final String PLAYER_BFTYPE_FIRST = "1";
    //act=switch,bftype=2,自然缓冲和切换节目不听
    public static final String PLAYER_BFTYPE_NATURE = "2";
    //act=heartbeat,bftype=2,拖动缓冲
    public static final String PLAYER_BFTYPE_DRAG = "3";
    //act=play,bftype=2,其他情况缓冲，如buffer+play+buffer
    public static final String PLAYER_BFTYPE_OTHER = "4";

}
