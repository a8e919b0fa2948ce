/*
 * Keeps VIP-related flag, type, status and source strings. changeTVOSAPI folds the four server vip
 * ids into the three local levels VIP_ALL, VIP_PC and VIP_NORMAL. The server ids are private, so
 * code outside this class sees only the converted values.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

public class UserVipConstant {
    public static final String FLAG_BUY = "1";
    public static final String FLAG_SEND = "2";
    public static final String FLAG_CARD = "3";
    public static final String TYPE_UNIVERSAL = "1";
    public static final String TYPE_SPECIAL = "2";
    public static final String STATUS_USED = "1";
    public static final String STATUS_EXPIRE = "2";
    public static final String VIP_ALL = "1";
    public static final String VIP_PC = "2";
    public static final String VIP_NORMAL = "0";
    //{"1":"PC", "2":"全网通", "3":"机卡绑定", "4":"PC的机卡绑定"}
    private static final String SRVER_VIP_ID_PC = "1";
    private static final String SRVER_VIP_ID_ALL = "2";
    private static final String SRVER_VIP_ID_MACHINE_CARD_ALL = "3";
    private static final String SRVER_VIP_ID_MACHINE_CARD_PC = "4";

    public static final String SOURCE_VIP_TAB_FLOAT = "vip_tab_float"; // vip tab浮窗
    public static final String SOURCE_VIP_TAB_HEADER = "vip_tab_header"; //vip tab 头部入口
    public static final String SOURCE_PLAY_PAGE_VIP_TAB = "play_page_vip_tab"; //播放页 vip tab
    public static final String SOURCE_MAIN_PAGE_VIP_BANNER = "main_page_vip_banner"; //首页轮播banner 对应来源
    public static final String SOURCE_VIP_SKIP_AD = "vip_skip_ad"; //跳过广告

    /**
     * 将服务器的 vipTag 转换成对应的vipTag
     *
     * @param vipTag vipTag
     * @return 对应转换的vipTag
     */
    public static String changeTVOSAPI(String vipTag) {
        // Machine-card ids map to the same level as their plain counterparts: "3" and "2" both
        // give VIP_ALL "1", while "1" and "4" give VIP_PC "2". Calling equals on the constant
        // means a null tag throws nothing, so null, empty or unknown tags fall through to
        // VIP_NORMAL "0".
        if (SRVER_VIP_ID_MACHINE_CARD_ALL.equals(vipTag) || SRVER_VIP_ID_ALL.equals(vipTag)) {
            return VIP_ALL;
        }
        if (SRVER_VIP_ID_PC.equals(vipTag) || SRVER_VIP_ID_MACHINE_CARD_PC.equals(vipTag)) {
            return VIP_PC;
        }
        return VIP_NORMAL;
    }
}
