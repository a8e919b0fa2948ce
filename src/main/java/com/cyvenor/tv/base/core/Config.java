/*
 * Holds app-wide UI and playback switches in static fields that the init overloads and setters
 * write and the getters read. The init overloads differ in defaults: the one-argument form ties
 * the top bar to touch mode and turns the screen saver on, while the two-argument form turns it
 * off. isRegisterScreenStatusReceiver decides from the device manufacturer alone.
 */
package com.cyvenor.tv.base.core;

import android.graphics.Bitmap;

import java.util.Locale;

public class Config {
    /**
     * ARGB_8888 stores four bytes per pixel.
     */
    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static boolean sTouchMode;
    private static boolean sShowTopBar;
    private static boolean sShowScreenSaver;
    private static boolean sVodDynamicBackToTop;
    private static boolean sVodDynamicHideSearch;
    /**
     * Stays 0 until setShowDynamicToHome is called.
     */
    private static int sShowDynamicToHome;
    //是否跳过片头片尾
    private static boolean sSkipBeginAndEnd = true;
    //是否启用外部消息弹窗
    private static boolean sOutMessageDialogEnable = true;

    /**
     * The top bar follows touch mode and the screen saver is forced on; any later init call
     * overwrites all three flags.
     */
    public static void init(boolean isTouchMode) {
        sTouchMode = isTouchMode;
        if (isTouchMode) {
            sShowTopBar = true;
        } else {
            sShowTopBar = false;
        }
        sShowScreenSaver = true;
    }

    /**
     * Unlike the one-argument form, this leaves the screen saver off.
     */
    public static void init(boolean isTouchMode, boolean showTopBar) {
        init(isTouchMode, showTopBar, false);
    }

    public static void init(boolean isTouchMode, boolean showTopBar, boolean showScreenSaver) {
        sTouchMode = isTouchMode;
        sShowTopBar = showTopBar;
        sShowScreenSaver = showScreenSaver;
    }

    public static boolean isTouchMode() {
        return sTouchMode;
    }

    public static boolean isShowTopBar() {
        return sShowTopBar;
    }

    public static boolean isShowScreenSaver() {
        return sShowScreenSaver;
    }

    public static boolean isVodDynamicBackToTop() {
        return sVodDynamicBackToTop;
    }

    public static void setVodDynamicBackToTop(boolean sVodDynamicBackToTop) {
        Config.sVodDynamicBackToTop = sVodDynamicBackToTop;
    }

    public static boolean isVodDynamicHideSearch() {
        return sVodDynamicHideSearch;
    }

    public static void setVodDynamicHideSearch(boolean sVodDynamicHideSearch) {
        Config.sVodDynamicHideSearch = sVodDynamicHideSearch;
    }

    public static int getShowDynamicToHome() {
        return sShowDynamicToHome;
    }

    public static void setShowDynamicToHome(int showDynamicToHome) {
        Config.sShowDynamicToHome = showDynamicToHome;
    }

    public static boolean isSkipBeginAndEnd() {
        return sSkipBeginAndEnd;
    }

    public static void setSkipBeginAndEnd(boolean skipBeginAndEnd) {
        Config.sSkipBeginAndEnd = skipBeginAndEnd;
    }

    public static boolean isOutMessageDialogEnable() {

        return sOutMessageDialogEnable;
    }

    public static void setOutMessageDialogEnable(boolean outMessageDialogEnable) {
        Config.sOutMessageDialogEnable = outMessageDialogEnable;
    }

    public static class DeviceMF {
        public static final String XIAOMI = "xiaomi";
    }

    /**
     * Lower-cases the manufacturer with the default locale and returns true only for the value
     * held in DeviceMF; an empty manufacturer gives false.
     */
    public static boolean isRegisterScreenStatusReceiver() {
        boolean result = false;
        String manufacturer = SystemUtil.getManufacturer();
        if (!StringUtils.equalsNull(manufacturer)) {
            switch (manufacturer.toLowerCase(Locale.getDefault())) {
                case DeviceMF.XIAOMI:
                    result = true;
                    break;
                default:
            }
        }
        return result;
    }
}
