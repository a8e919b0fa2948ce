/*
 * Lists five-digit payment entry-position codes. In the values shown, each code reads as 1, then a
 * PayFType code in two digits, then a two-digit slot: PLAY_LIVE is 4, so the live codes run from
 * 10401 to 10404, and BLUE_DEF 10 gives 11001.
 */
package com.cyvenor.tv.sdk.reporter.constant;

public class PayClocation {
    //个人中心-打赏入口1
    public static final String USER_CENTER = "10101";
    //个人主页-打赏行为2号位
    public static final String MINE_CHANNEL_ACT_ONE = "10102";
    //个人主页-打赏入口3号位
    public static final String MINE_CHANNEL_ACT_TWO = "10103";
    //个人主页-打赏入口4号位
    public static final String MINE_CHANNEL_ACT_THREE = "10104";
    //前贴片
    public static final String NO_FRONT_AD = "10201";
    //中插
    public static final String NO_MIDDLE_AD = "10202";
    public static final String PLAY_OK = "10301";
    public static final String PLAY_AUTHOR = "10302";
    //试看结束浮层按钮
    public static final String PLAY_ATTMPET_WATCH = "10303";
    //全屏层
    public static final String PLAY_LAYER = "10304";
    //试看播放完成
    public static final String PLAY_ATTMPET_WATCH_FINISH = "10305";
    //直播全屏层
    public static final String PLAY_LIVE_LAYER = "10404";
    /**
     * Live slots 01 to 04 mirror on-demand slots 10301 to 10304 name for name; the on-demand group
     * also has 05 and 06.
     */
    public static final String PLAY_LIVE_OK = "10401";
    public static final String PLAY_LIVE_AUTHOR = "10402";

    //试看结束浮层按钮(直播)
    public static final String PLAY_LIVE_ATTMPET_WATCH = "10403";
    // 点击码率会员图标
    public static final String PLAY_BLUE_DEFINITION = "11001";
    // 首屏开通VIP弹窗
    public static final String OTT_HOME = "11401";
    // 首屏开通VIP弹窗
    public static final String OTT_HOME_PIC = "11402";
    // 消息中心弹窗
    public static final String OTT_HOME_MSG_DIALOG_VIP = "11701";
    //默认位置
    public static final String PLAY_PIC_OPEN_VIP= "10306";

}
