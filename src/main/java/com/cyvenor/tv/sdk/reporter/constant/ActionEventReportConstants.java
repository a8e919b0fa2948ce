/*
 * Defines string codes for action-event reports: action names, source positions and splash-screen
 * outcomes. The position group and the outcome group both start at "1", so a code means something
 * only alongside the field it fills.
 */
package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName ActionEventReportConstants
 */
public class ActionEventReportConstants {


    /**
     * 动作
     */
    public static final String ACT_INTO = "into";
    public static final String ACT_LS = "ls";
    public static final String ACT_CLICK = "click";


    /**
     * 分类频道页频道列表
     */
    public static final String POS_CATEGORY_CHANNEL_LIST = "1";
    /**
     * 轮播直播时移节目单
     */
    public static final String POS_CAROUSEL_PLAYBILL = "2";
    /**
     * 退出自启动开关
     */
    public static final String POS_EXIT_SELF_START_OPEN = "3";
    /**
     * 退出自启动关闭
     */
    public static final String POS_EXIT_SELF_START_CLOSE = "4";


    //开屏页倒计时结束
    public static final String VALUE_TIMEOUT = "1";
    //开屏页切换频道
    public static final String VALUE_CHANGE_CHANNEL = "2";
    //开屏页取消
    public static final String VALUE_USER_CANCEL = "3";
    

}
