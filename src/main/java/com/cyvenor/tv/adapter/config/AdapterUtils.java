/*
 * Sorts the running app into a type by comparing its package name, taken through ContextProvider,
 * against fixed package names. getAppType and isNunaiOS check the same three OS package names.
 */
package com.cyvenor.tv.adapter.config;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 区分APPNAME
 *
 */
public final class AdapterUtils {
    /**
     * VOICE OS软件包名
     **/
    public static final String VOICE_OS_PKG_NAME = "com.cyvenor.voice";

    private static final String CHARACTER_OS_PKG_NAME = "com.cyvenor.tv.character";
    private static final String OS_PKG_NAME = "com.cyvenor.mgui";
    private static final String OS_PKG_NAME_GMSY = "com.rallerel.license";
    private static final String OS_PKG_NAME_FZ = "com.pivos.tofu";
    private static final String TVAPP_OS_PKG_NAME = "com.cyvenor.tv";
    public static final String USER_PAY_PKG_NAME = "com.cyvenor.tv.userpaycenter";

    /**
     * APP_TYPE_APP and APP_TYPE_DEFAULT are both 1, so the TV app package and any unlisted package
     * give the same result.
     */
    private static final int APP_TYPE_OS = 2;
    private static final int APP_TYPE_APP = 1;
    private static final int APP_TYPE_DEFAULT = 1;
    private static final int APP_TYPE_CHARACTER = 3;

    /**
     * APP ID ，对应软件包名
     */
    public static int getAppType() {
        int appType = APP_TYPE_DEFAULT;
        String pkg = AppUtils.getPackageName(ContextProvider.getApplicationContext());
        // Any of the three OS package names gives type 2. For example, "com.pivos.tofu" gives 2,
        // and a package not in the list keeps the default of 1.
        if (OS_PKG_NAME.equals(pkg) || OS_PKG_NAME_GMSY.equals(pkg) || OS_PKG_NAME_FZ.equals(pkg)) {
            appType = APP_TYPE_OS;
        } else if (TVAPP_OS_PKG_NAME.equals(pkg)) {
            appType = APP_TYPE_APP;
        } else if (CHARACTER_OS_PKG_NAME.equals(pkg)) {
            appType = APP_TYPE_CHARACTER;
        }
        return appType;
    }

    /**
     * 当前应用是否为OS包
     */
    public static boolean isNunaiOS() {
        String pkg = AppUtils.getPackageName(ContextProvider.getApplicationContext());
        // This is the same test as the first branch of getAppType, so it is true exactly when
        // getAppType returns 2.
        return OS_PKG_NAME.equals(pkg) || OS_PKG_NAME_GMSY.equals(pkg) || OS_PKG_NAME_FZ.equals(pkg);
    }


}
