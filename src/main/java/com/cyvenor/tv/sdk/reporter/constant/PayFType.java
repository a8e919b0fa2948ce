/*
 * Numbers the payment source types as strings from "1" to "14" plus "17", with no constant using
 * 15 or 16. The same numbers form the middle two digits of PayClocation codes: HOME_OPEN_VIP is 14
 * and OTT_HOME is 11401.
 */
package com.cyvenor.tv.sdk.reporter.constant;

public class PayFType {
    public static final String USER_CENTER = "1";
    public static final String AD = "2";
    public static final String PLAY_DEMAND = "3";
    public static final String PLAY_LIVE = "4";
    public static final String ACT = "5";
    public static final String CACHE = "6";
    public static final String OTHER= "7";
    public static final String VIP_CHANNEL = "8";
    public static final String VIP_CENTER = "9";
    public static final String BLUE_DEF = "10";
    public static final String VIP_MSG = "11";
    public static final String PLAY_DEMAND_VIP_ICON = "12";
    public static final String VIP_BOTTOM_LAYER = "13";
    // 首屏开通VIP弹窗
    public static final String HOME_OPEN_VIP = "14";
    // 消息中心弹窗
    public static final String MSG_DIALOG_VIP = "17";


}
