package com.cyvenor.tv.base.core.device;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

/**
 * Device facts on NUNAI flavors, which add the back-garden ("pre") mode: a switch, set by a key
 * sequence in the launcher or a code in the settings, under which servers serve their test
 * content.
 */
public class NunaiDeviceInfoFetcher extends DeviceInfoFetcher {

    private static final String KEY_BACK_GARDEN_MODE = "back_garden_mode";
    private static final String BACK_GARDEN_ON = "1";
    private static final String BACK_GARDEN_OFF = "0";

    public static boolean isBackGardenModeNow() {
        return BACK_GARDEN_ON.equals(SharedPreferenceUtils.getString(null, KEY_BACK_GARDEN_MODE, BACK_GARDEN_OFF));
    }

    public static void writeBackGardenMode() {
        SharedPreferenceUtils.put(null, KEY_BACK_GARDEN_MODE, BACK_GARDEN_ON);
    }

    public static void clearBackGardenMode() {
        SharedPreferenceUtils.put(null, KEY_BACK_GARDEN_MODE, BACK_GARDEN_OFF);
    }

    @Override
    public String getBackGardenMode() {
        return isBackGardenModeNow() ? BACK_GARDEN_ON : BACK_GARDEN_OFF;
    }

    /**
     * The ROM's UTC build time, as the OS provider tells it.
     */
    @Override
    public String getDeviceUtcTime() {
        String utc = DeviceInfoManager.getInstance(ContextProvider.getApplicationContext()).getDeviceUTC();
        return utc == null || utc.isEmpty() ? super.getDeviceUtcTime() : utc;
    }
}
