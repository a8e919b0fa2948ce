/*
 * Holds the route strings that name jump targets, and sets up two pieces of shared static state.
 * Page keys such as "vod/player" are host-plus-path strings that UriPageBurrowTools.dealJump
 * compares against an incoming URI, while the PATH_ constants are the same targets without their
 * leading host segment. init should run once before routing starts. It records whether the pay and
 * user pages are integrated as an SDK or as a separate APK, which UriPageBurrowTools.burrow later
 * reads through isUserPaySdkRoute. It also passes one route class name per module prefix to
 * CommonConstants.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.util;

import android.net.Uri;

import com.cyvenor.tv.lib.jumper.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class JumperConstants {
    /**
     * Each PRE constant is the host part of a page URI and also becomes a package segment in
     * getClassName, so a new module prefix also has to be added to getClassNames.
     */
    public static final String PAGE_OTT_TVAPP_PRE = "app";

    /**
     * Apart from the PRE prefixes and PAGE_H5_FULL_STARCOR, each PAGE_ value is its module prefix,
     * a slash and the matching PATH_ value; for example "vod" + "/" + "player" gives "vod/player",
     * so a page key and its path constant must be changed together.
     */
    public static final String PAGE_VOD_PLAYER = "vod/player";
    public static final String PAGE_VOD_PLAYER_DETAIL = "vod/player/detail";
    public static final String PAGE_CHANNEL_HOME = "channel/home";
    public static final String PAGE_CHANNEL_HOME_DETAIL = "channel/detail";
    public static final String PAGE_CAROUSEL_PLAYER_FULL = "live/carousel/player/full";
    public static final String PAGE_H5_FULL = "app/full";
    public static final String PAGE_OTT_SEARCH_PRE = "search";
    public static final String PAGE_SEARCH_RESULT_OTT_SEARCH = "search/ott/searchResult";
    public static final String PAGE_SEARCH_INPUT_OTT_SEARCH = "search/ott/searchInput";
    public static final String PAGE_OTT_PAY_PRE = "pay";
    public static final String PAGE_PAY_OTT_PAY = "pay/qrcodepay";
    public static final String PAGE_OTT_USER_PRE = "user";
    public static final String PAGE_OTT_USER_LOGIN = "user/login";
    public static final String PAGE_OTT_USER_INFO = "user/userinfo";
    public static final String PAGE_OTT_USER_MACHINE_CARD_BIND = "user/machinecardbind";
    public static final String PAGE_OTT_BIND_PHONE = "user/bindphone";
    public static final String PAGE_OTT_USER_PURCHASE = "user/purchase";
    public static final String PAGE_OTT_USER_TICKET_REMAIN = "user/ticketremain";
    public static final String PAGE_OTT_USER_TICKET_RECORD = "user/ticketrecord";
    public static final String PAGE_OTT_USER_VIP_CARD_EXCHANGE = "user/vipcardexchange";
    public static final String PAGE_CHANNEL_ABOUT = "channel/ott/about";
    public static final String PAGE_CHANNEL_MESSAGE = "channel/ott/message";
    public static final String PAGE_ERROR_PAGE = "app/page";
    public static final String PAGE_HISTORY_OTT_HISTORY = "playhistory/ott/playhistory";
    public static final String PAGE_OTT_HISTORY_PRE = "playhistory";
    public static final String PAGE_OTT_CHANNEL_PRE = "channel";
    public static final String PAGE_OTT_PIANKU_PRE = "pianku";
    public static final String PAGE_OTT_LIVE_PRE = "live";
    public static final String PAGE_OTT_VOD_PRE = "vod";
    public static final String PAGE_OTT_AD_PRE = "ad";
    public static final String PAGE_BANNER_AD_PLAYER = "ad/banner";
    public static final String PAGE_FEEDBACK_S1_PAGE = "ottfeedback/feedback_s1";
    public static final String PAGE_OTT_FEEDBACK_PRE = "ottfeedback";
    public static final String PAGE_LAUNCHER_PAGE = "app/launcher";
    public static final String PAGE_BOOT_AD_PAGE = "app/boot_ad";
    public static final String PAGE_RANK = "pianku/ott/rank";
    public static final String PAGE_PIANKU = "pianku/ott/pianku";
    /**
     * Incoming URIs whose page path equals this key are rewritten to PAGE_H5_FULL in
     * UriPageBurrowTools.burrow before any dispatch, so dealJump has no branch for it.
     */
    public static final String PAGE_H5_FULL_STARCOR = "h5/full";

    public static final String PATH_H5_FULL = "full";
    public static final String PATH_VOD_PLAYER = "player";
    public static final String PATH_VOD_PLAYER_DETAIL = "player/detail";
    public static final String PATH_CHANNEL_HOME = "home";
    public static final String PATH_CHANNEL_HOME_DETAIL = "detail";
    public static final String PATH_CAROUSEL_PLAYER_FULL = "carousel/player/full";
    public static final String PATH_SEARCH_RESULT_OTT_SEARCH = "ott/searchResult";
    public static final String PATH_SEARCH_INPUT_OTT_SEARCH = "ott/searchInput";
    public static final String PATH_PAY_OTT_PAY = "qrcodepay";
    public static final String PATH_OTT_USER_LOGIN = "login";
    public static final String PATH_OTT_USER_INFO = "userinfo";
    public static final String PATH_OTT_USER_MACHINE_CARD_BIND = "machinecardbind";
    public static final String PATH_OTT_BIND_PHONE = "bindphone";
    public static final String PATH_OTT_USER_PURCHASE = "purchase";
    public static final String PATH_OTT_USER_TICKET_REMAIN = "ticketremain";
    public static final String PATH_OTT_USER_TICKET_RECORD = "ticketrecord";
    public static final String PATH_OTT_USER_VIP_CARD_EXCHANGE = "vipcardexchange";
    public static final String PATH_CHANNEL_ABOUT = "ott/about";
    public static final String PATH_CHANNEL_MESSAGE = "ott/message";
    public static final String PATH_ERROR_PAGE = "page";
    public static final String PATH_HISTORY_OTT_HISTORY = "ott/playhistory";
    public static final String PATH_FEEDBACK_S1_PAGE = "feedback_s1";
    public static final String PATH_LAUNCHER_PAGE = "launcher";
    public static final String PATH_BOOT_AD_PAGE = "boot_ad";
    public static final String PATH_BANNER_AD_PLAYER = "banner";
    public static final String PATH_RANK = "ott/rank";
    public static final String PATH_PIANKU = "ott/pianku";

    public static final String SCHEME_TVAPP = "mgtvapp";
    public static final String SCHEME_USERPAYCENTER = "userpayapp";

    /**
     * Accepted values for init; any other number is ignored by initUserPayRoute.
     */
    public static final int USER_SDK_ROUTE = 0;//支付应用以SDK方式
    public static final int USER_APK_ROUTE = 1;//支付应用以独立apk方式

    /**
     * Joined by getClassName into one route class name per module.
     */
    public static final String PKG_NAME_PRE = "com.cyvenor.tv.jumper";
    public static final String POINT = ".";
    public static final String CLASS_NAME = "ActionNames$$JUMPER";
    public static final String SPLITS = "/";

    /**
     * Starts false by Java default, so before init has run isUserPaySdkRoute reports the
     * separate-APK pay route.
     */
    private static boolean sIsUserPaySdkRoute;

    /**
     * 初始化
     *
     * @param userPayRoute 支付应用工程集成方式
     */
    public static void init(int userPayRoute) {
        initUserPayRoute(userPayRoute);
        initClassNames();
    }

    private static void initUserPayRoute(int userPayRoute) {
        // Only 0 and 1 change the flag; any other value leaves it as it was, which is false if
        // init has never set it.
        switch (userPayRoute) {
            case USER_SDK_ROUTE:
                sIsUserPaySdkRoute = true;
                break;
            case USER_APK_ROUTE:
                sIsUserPaySdkRoute = false;
                break;
        }
    }

    /**
     * Hands the route table class names to CommonConstants; ClassRouter reads them when it is first
     * used.
     */
    private static void initClassNames() {
        CommonConstants.init(getClassNames());
    }

    public static boolean isUserPaySdkRoute() {
        return sIsUserPaySdkRoute;
    }

    /**
     * True only for a non-null URI whose host is exactly "user" or "pay" (case-sensitive). For
     * example, host "user" with path "/login" matches. The path is not checked, so every page
     * under those two hosts counts as a pay page.
     */
    public static boolean isToUserPayPage(Uri uri) {
        //判断页面跳转为支付页面
        return uri != null && (PAGE_OTT_USER_PRE.equals(uri.getHost())
                || PAGE_OTT_PAY_PRE.equals(uri.getHost()));
    }

    private static List<String> getClassNames() {
        // Eleven names, one per module prefix, in the order added; a prefix left out here gets no
        // route class name passed to CommonConstants.
        List<String> classNames = new ArrayList<>();
        classNames.add(getClassName(JumperConstants.PAGE_OTT_VOD_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_LIVE_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_PAY_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_HISTORY_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_CHANNEL_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_PIANKU_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_SEARCH_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_USER_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_TVAPP_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_AD_PRE));
        classNames.add(getClassName(JumperConstants.PAGE_OTT_FEEDBACK_PRE));
        return classNames;
    }

    /**
     * Example: module "vod" gives "com.cyvenor.tv.jumper.vod.ActionNames$$JUMPER".
     */
    private static String getClassName(String moduleName) {
        return PKG_NAME_PRE + POINT + moduleName + POINT + CLASS_NAME;
    }

}
