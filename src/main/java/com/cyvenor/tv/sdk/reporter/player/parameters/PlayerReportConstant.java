/*
 * Holds the fixed string values the player reports send: the default bid, act names, and code sets
 * for pt, isad, tpt, cpn, cf, istry, bftype and CDN results. All are Strings, so they can be
 * passed directly to the String setters of the report builders.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

public class PlayerReportConstant {
    /**
     * Written as bid by PlayerBaseReportParameter for every player report; the buffer report
     * writes its own 3.1.6 after it.
     */
    public static final String PLAYER_BID = "3.1.1";


    /**
     * Sent under the act key. Of these, buffer, drag and heartbeat are the values the report
     * classes here use.
     */
    public static final String PLAYER_ACT_PV = "pv";
    public static final String PLAYER_ACT_BUFFER = "buffer";
    public static final String PLAYER_ACT_DRAG = "drag";
    public static final String PLAYER_ACT_HEART_BEAT = "heartbeat";
    public static final String PLAYER_ACT_PLAY = "play";
    public static final String PLAYER_ACT_SWITCH = "switch";
    public static final String PLAYER_ACT_STOP = "stop";

    /**
     * 0:点播（咪咕点播走这里）;1:普通直播;2:轮播列表;3:直播宫格上电视;4:直播宫格内自有直播间
     */
    public static final String PLAYER_PT_VOD = "0";
    public static final String PLAYER_PT_NORMAL_LIVE = "1";
    public static final String PLAYER_PT_CAROUSEL = "2";
    public static final String PLAYER_PT_LOCALE_LIVE = "4";


    public static final String PLAYER_WITH_AD = "1";
    public static final String PLAYER_WITHOUT_AD = "0";


    /**
     * Codes for the tpt key, whose builder setter is marked deprecated but whose value is still
     * sent.
     */
    public static final String PLAYER_TPT_BACK = "0";
    public static final String PLAYER_TPT_MOVE = "1";
    public static final String PLAYER_TPT_LIVE = "2";
    public static final String PLAYER_TPT_CAROUSEL = "3";


    public static final String PLAY_TYPE_MG_CAROUSEL = "8";


    /**
     * cpn 播放类型 1-一键起播 2-剧集起播 3-明星起播 4-局部轮播 5-轮播
     */
    public static final String PLAYER_CPN_CLPLAY = "1";
    public static final String PLAYER_CPN_PLPLAY = "2";
    public static final String PLAYER_CPN_STARPLAY = "3";
    public static final String PLAYER_CPN_PARTPLAY = "4";
    public static final String PLAYER_CPN_CAROUSEL = "5";

    /**
     * 内容推荐来源（1：招聘  2：游戏盘  3：互娱）
     */
    public static final String PLAYER_CF_ZP = "1";
    public static final String PLAYER_CF_YGP = "2";
    public static final String PLAYER_CF_HX = "3";

    /**
     * 数据加载情况   1：冷启动上电视加载 2：回退刷新
     */
    public static final String PLAYER_LOT_LOAD = "1";
    public static final String PLAYER_LOT_BACK_LOAD = "2";


    /**
     * 是否为试看 0 为正片，1为试看，3为外链
     */
    public static final String PLAYER_ISTRY_DEFAULT = "0";
    public static final String PLAYER_ISTRY = "1";
    public static final String PLAYER_ISTRY_EXTER = "3";

    /**
     * 缓冲方式：1-首次缓冲 2-自然缓冲 3-拖拽缓冲 4-其他
     * 首次进应用、频道页、详情页第一次加载缓冲
     * 自然流程中缓冲
     */
    public static final String PLAYER_BFTYPE_FIRST = "1";
    public static final String PLAYER_BFTYPE_NATURE = "2";
    public static final String PLAYER_BFTYPE_DRAG = "3";
    public static final String PLAYER_BFTYPE_OTHER = "4";


    /*CDN******************************************************/

    public static final String CDN_REQUEST_SUCCESS = "0";
    /**
     * The two pairs share the text "0": it means success in the request pair and not final in the
     * invoke pair. A value therefore has meaning only together with the key it is read for.
     */
    public static final String CDN_REQUEST_FAILURE = "-1";
    public static final String CDN_REQUEST_FINAL_INVOKE = "1";
    public static final String CDN_REQUEST_NOT_FINAL_INVOKE = "0";


}
