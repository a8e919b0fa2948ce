/*
 * Maps each page to the short uppercase code sent as its page name in reports. No two constants
 * share a code, and the codes are case-sensitive strings. Related screens reuse a base code with a
 * suffix: X marks the small-window form of a player page, F its playbill and G a list page over
 * it, as in IA, IAX, IAF and IAG.
 */
package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName PageName
 * @Description pageName常量定义
 */
public class PageName {

    /** 主页名*/
    public static final String CHANNEL_HOME_PAGE = "A";
    /** 子频道页面名*/
    public static final String SUB_CHANNEL_PAGE = "H";
    /** 排行榜页面名*/
    public static final String RANK_PAGE = "B1";
    /** 片库页面名*/
    public static final String PIANKU_PAGE = "B";
    
    //TvOs
     /** 主页名*/
    public static final String TV_OS_CHANNEL_PAGE_NAME="OA";
    /** 节目标签页面名*/
    public static final String TV_OS_PROGRAM_LABEL="GT";
    /** 搜索结果页*/
    public static final String TV_OS_SEARCH_RESULT_PAGE="OD";
    /** 详情页*/
    public static final String OS_DETAIL_PAGE="OCD";
    /** 新闻详情页*/
    public static final String TV_OS_NEWS_DETAIL="NI";
    /** 节目类别页面名*/
    public static final String TV_OS_PROGRAM_ALBUME="GS";
    
    
    //角色页
    /** 角色页片库页面名*/
    public static final String ROLE_PIANKU_PAGE = "CB";
    /** 角色首页名*/
    public static final String ROLE_HOME_PAGE = "CA";

    /** 角色页历史页面名*/
    public static final String ROLE_HISTORY_PAGE = "CPL";
    
    /** 筛选页*/
    public static final String FILTER_PAGE = "FI";
    /** H5页*/
    public static final String H5_PAGE = "K";

    /** 汇聚搜索列表页面名*/
    public static final String VIDEO_LIST_PAGE = "E";
    /** 详情页名*/
    public static final String DETAIL_PAGE = "C";
    /** 更多详情页名*/
    public static final String MORE_DETAIL_PAGE = "C1";

    public static final String PERSONAL_LIVE_PAGE = "IC";

    public static final String PERSONAL_CAROUSE_PAGE = "ID";

    public static final String PLAY_HISTORY_PAGE = "PL";

    /** 搜索页页面名*/
    public static final String SEARCH_PAGE = "D";

    public static final String ORDER_PAGE = "Q";

    public static final String TICKTE_PAGE = "S";

    public static final String PURCHASE_RECORD_PAGE = "T";
    /** 用户中心页面名*/
    public static final String USER_CENTER_PAGE = "U";

    public static final String USER_AGREEMENTE_PAGE = "QA";

    public static final String MESSAGE_PAGE = "G";

    public static final String APP_MESSAGE_PAGE = "EGT";

    public static final String RECHARGE_PAGE = "R";

    public static final String ABOUT_US_PAGE = "W1";

    /**
     * Several codes are a shorter code plus a digit (Q1 and Q, W1 and W, C1 and C, D1 and D), so a
     * startsWith test would mix them up and only an exact comparison tells them apart.
     */
    public static final String EXIT_APP_PAGE = "Q1";

    public static final String CHANGE_PASSWORD_PAGE = "UA";

    public static final String FEEDBACK_PAGE = "UF";

    /**
     * Feedback sub-pages append _D and _S to UF, the FEEDBACK_PAGE code.
     */
    public static final String FEEDBACK_DEVICE_INFO_PAGE = "UF_D";

    public static final String FEEDBACK_SUCCESS_PAGE = "UF_S";

    /** 登录页页面名*/
    public static final String LOGIN_PAGE = "O";
    /** 鉴权失败页面名*/
    public static final String AUTH_FAILURE_PAGE = "P1F";

    /** 绑定手机页面名*/
    public static final String BIND_PHONE_PAGE = "BM";

    /** 绑定微信页面名*/
    public static final String BIND_WEIXIN_PAGE = "UB";

    /** 支付页页面名*/
    public static final String PAY_PAGE = "P";

    /** 支付结果页页面名*/
    public static final String PAY_RESULT_PAGE = "PP";
    
    public static final String START_PAGE = "SP";

    public static final String SETTING_PAGE = "SET";

    /** 更新下载页面名*/
    public static final String UPDATE_DOWNLOAD_PAGE = "DL";

    /**
     * The live player page IB takes the same F and G suffixes as the carousel page IA: IBF for its
     * playbill and IBG for its channel list.
     */
    public static final String LIVE_PLAY_PAGE = "IB";
    public static final String LIVE_PLAY_BILL_PAGE = "IBF";

    public static final String LIVE_CHANNEL_LIST_FLOAT = "IBG";

    /**
     * VOD_PAGE_SMALL below is this code plus X, the same pattern that CAROUSE_SMALL_PAGE and
     * ROLE_VOD_SMALL_PAGE follow.
     */
    public static final String VOD_PAGE = "I";

    public static final String VOD_PAGE_SMALL = "IX";

    public static final String VOD_DETAIL_PAGE = "IF";

    public static final String CAROUSE_FULL_PAGE = "IA";

    public static final String CAROUSE_PLAY_BILL_PAGE = "IAF";

    public static final String CAROUSE_EPG_LIST_PAGE = "IAG";

    public static final String CAROUSE_SMALL_PAGE = "IAX";

    /** 广告页页面名*/
    public static final String BANNER_AD_PAGE = "IG";

    /**
     * IGT is BANNER_AD_PAGE's IG with a T appended.
     */
    public static final String INNER_POP_WINDOW_PAGE = "IGT";

    /**
     * The full short-video page appends F to SVT, giving SVTF.
     */
    public static final String SHORT_VIDEO_SMALL_PLAY_PAGE = "SVT";

    public static final String SHORT_VIDEO_FULL_PLAY_PAGE = "SVTF";

    public static final String PERSONAL_ERROR_DIALOG = "IE";
    
    /** 网络检查页页面名*/
    public static final String NETWORK_CHECK_PAGE = "ND";

    /** 网络异常页页面名*/
    public static final String NETWORK_ERROR_PAGE = "NE";

    public static final String SERVER_PAGE = "W";

    /**
     * The QR payment pages build on TPQ: E is appended once the code has been scanned, and D once
     * payment is done.
     */
    public static final String  PAY_CPLIST_PAGE= "GP";

    /** 扫码支付二维码页面*/
    public static final String COMM_PAY_QRCODE_PAGE = "TPQ";
    /** 已扫码二维码*/
    public static final String COMM_PAY_HAS_SCAN_QRCODE_PAGE = "TPQE";

    /** 已支付二维码页面*/
    public static final String COMM_PAY_SUC_PAGE = "TPQD";


    /** 角色校验页面名*/
    public static final String ROLE_CHECK_PAGE = "CSWC";

    /** 角色选择页面名*/
    public static final String ROLE_CHOOSE_PAGE = "CSW";

    /**
     * CSWC is the role-choice code CSW with C appended.
     */
    public static final String ROLE_VOICE_RECORD_PAGE = "CVC";
    public static final String ROLE_VOICE_MANAGER_PAGE = "CVM";

    /** 会员卡兑换页面名*/
    public static final String VIP_CARD_EXCHANGE_PAGE = "V";

    public static final String ROLE_VOD_FULL_PAGE = "CI";

    public static final String ROLE_VOD_SMALL_PAGE = "CIX";

    public static final String ROLE_LOADING_PAGE = "CLG";

    /**
     * CIAX is the role form of CAROUSE_SMALL_PAGE's IAX.
     */
    public static final String ROLE_SERIAL_PLAY_PAGE = "CIAX";

    public static final String EXTENAL_SOURCE_PAGE = "SPS";

    public static final String USER_MACHINE_CARD_PAGE = "MCB";
    
    public static final String USER_VOUCHER_LIST_PAGE = "D1";

}
