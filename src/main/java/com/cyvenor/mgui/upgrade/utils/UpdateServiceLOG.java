package com.cyvenor.mgui.upgrade.utils;

import com.cyvenor.tvos.base.utils.LogEx;

/**
 * Log of the self-upgrade, written under one tag prefix through the launcher's LogEx.
 */
public class UpdateServiceLOG {
    private static final String PREFIX = "Upgrade-";

    public static void i(String tag, String msg) {
        LogEx.i(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        LogEx.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        LogEx.e(PREFIX + tag, msg);
    }
}
