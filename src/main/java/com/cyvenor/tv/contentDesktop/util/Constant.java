/*
 * Shared constants for desktop jumping, item layout types, splash timing and module kinds;
 * DesktopJumpUtils uses JUMP_KIND_APP, while the rest are plain values with no logic here.
 */
package com.cyvenor.tv.contentDesktop.util;

public final class Constant {
    /**
     * Compared with a parsed jump model's jump kind in DesktopJumpUtils.commonJump; on a match the
     * app is launched directly before falling back to the generic jump.
     */
    public static final String JUMP_KIND_APP = "3067";
    public static final String JUMP_PARAMS_PACKAGE_NAME = "appPkgName";
    public static final String JUMP_PARAMS_LAUNCH_MODE = "launchMode";
    public static final String JUMP_PARAMS_VERSION_CODE = "appVerCode";
    public static final String JUMP_PARAMS_APP_NAME = "appName";
    public static final String JUMP_PARAMS_URI = "uri";

    public static final String ASID_NAME = "actionSourceId";
    public static final String ASID_VALUE = "NUDQ";
    public static final String PAGE_ID_NAME = "pageId";

    public static final int DELAY_FOR_RESUME_PLAY = 1000;
    //延迟显示详细信息时间 单位：毫秒
    public static final int DISPLAY_DETAIL_INFO_DELAY_TIME = 600;
    public static final int FADE_IN_OR_FADE_OUT_DURATION = 300;
    //模块是有有更多数据的标志
    public static final int HAS_MORE_DATA = 1;
    public static final String KEY_RECOMMEND_APP_PKG = "mgtvMarketPkgName";
    public static final String JMGO_FLAVOR = "JMGO";

    /**
     * Item type codes are strings, so they must be compared with equals rather than as numbers.
     */
    public static final String TYPE_MIDDLE_ITEM = "2003";
    public static final String TYPE_LARGER_ITEM = "2004";
    public static final String TYPE_RECENTLY_INFO = "2005";
    public static final String TYPE_NATIVE_APP = "2006";
    public static final String TYPE_RECOMMEND_APP = "2007";
    public static final String TYPE_CUSTOM_APP_LIST = "2008";
    public static final String TYPE_RECENTLL_UPDATE = "2015";
    public static final String TYPE_SQUARE_ITEM = "2014";

    public static final String TYPE_SPLASH_MODULE = "2001";

    public static final String PAGE_HISTORY_URI = "nunaios://aggregated.history";

    /**
     * DesktopJumpUtils declares its own private TOAST_DURATION with the same 2000, so changing
     * this one does not change that one.
     */
    public static final int TOAST_DURATION = 2000;

    // 开机广告项支持的最大视频个数
    public static final int SPLASH_MAX_ITEM_COUNT = 8;
    // 开机页视图滑动时间间隔 单位：毫秒
    public static final int SPLASH_VIEW_PAGE_SCROLL_DURATION = 1000;
    /**
     * These switch intervals share the unit stated for SPLASH_VIEW_PAGE_SCROLL_DURATION above only
     * if their users read them the same way; none of them is read in this class.
     */
    public static final int SPLASH_ITEM_VIDEO_SWITCH = 2000;
    public static final int SPLASH_ITEM_NO_VIDEO_SWITCH = 3000;
    public static final int SPLASH_ITEM_IMAGE_SWITCH = 2000;
    public static final int SPLASH_ITEM_COMMON_SWITCH = 4000;

    /**
     * Module kinds are ints 0 to 2, unlike the string type codes above.
     */
    public static final int MODULE_TYPE_STATIC = 0;
    public static final int MODULE_TYPE_DYNAMIC = 1;
    public static final int MODULE_TYPE_NATIVE = 2;
}
