/*
 * Defines page identifiers as numeric strings. The login, ticket, purchase and TV OS groups each
 * restart at "1", so an id picks out a page only together with its group.
 */
package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName PageId
 * @Description pageId定义
 */
public class PageId {

    /** 微信登录页面ID */
    public static final String LOGIN_BY_WECHART_ID = "1";
    /** 账号登录页面ID */
    public static final String LOGIN_BY_MANGGUO_ID = "2";
    /** 身份证登录页面ID */
    public static final String LOGIN_BY_IDENTIFY_ID = "3";

    /** 可用页面ID */
    public static final String TICKET_REMAIN_ID = "1";
    /** 已用页面ID */
    public static final String TICKET_USED_ID = "2";
    /** 购买页面ID */
    public static final String PURCHASE_ID = "1";

    /**TV OS*/
    public static final String TV_OS_HOME_PAGE_ID="1";

    /**
     * TV OS ids run from "1" to "5" in the order declared.
     */
    public static final String TV_OS_DISCOVER_PAGE_ID="2";
    
    public static final String TV_OS_SEARCH_PAGE_ID="3";
    
    public static final String TV_OS_SIGNAL_SOURCE_PAGE_ID="4";
    
    public static final String TV_OS_INSTANT_PAGE_ID="5";
    
}
