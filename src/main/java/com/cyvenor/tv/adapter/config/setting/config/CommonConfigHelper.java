/*
 * Reads and writes the self-start and push switches in the "tvapp_setting" preference file, which
 * both setting sources share. When no value is stored, self-start reads as true and push falls
 * back to the server-side message switch.
 */
package com.cyvenor.tv.adapter.config.setting.config;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;

public class CommonConfigHelper {
    private static final String TVAPP_SETTING_FILE_NAME = "tvapp_setting";
    private static final String TVAPP_KEY_SELF_START = "tvapp_key_self_start";
    private static final String TVAPP_KEY_PUSH = "tvapp_key_push";

    public static boolean isSettingSelfStart() {
        return SharedPreferenceUtils.getBoolean(TVAPP_SETTING_FILE_NAME,
                TVAPP_KEY_SELF_START, true);
    }

    /**
     * The fallback is re-read on every call, so the server value applies until the user saves a
     * choice.
     */
    public static boolean isSettingPush() {
        return SharedPreferenceUtils.getBoolean(TVAPP_SETTING_FILE_NAME,
                TVAPP_KEY_PUSH, ServerSideConfigs.isShowMessageSwitch());
    }

    public static void putSelfStart2Setting(boolean value) {
        SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_SELF_START, value);
    }

    public static void putPush2Setting(boolean value) {
        SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_PUSH, value);
    }
}
