/*
 * Maps a key string to a settings backend singleton: the OS key selects SettingConfigOfOS, while
 * the app key and any unrecognized key fall back to SettingConfigOfApp.
 */
package com.cyvenor.tv.adapter.config.setting;

import com.cyvenor.tv.adapter.config.setting.config.ISettingConfig;
import com.cyvenor.tv.adapter.config.setting.config.SettingConfigOfApp;
import com.cyvenor.tv.adapter.config.setting.config.SettingConfigOfOS;

public class SettingConfigOriginFactory {

    public static final String SETTING_CONFIG_OF_APP = "app_setting_config";
    public static final String SETTING_CONFIG_OF_OS = "os_setting_config";

    public static ISettingConfig create(String key) {

        ISettingConfig settingConfig = null;
        // A switch on a String calls hashCode on the key, so a null key throws
        // NullPointerException instead of reaching the default case.
        switch (key) {
            case SETTING_CONFIG_OF_OS:
                settingConfig = SettingConfigOfOS.getInstance();
                break;
            case SETTING_CONFIG_OF_APP:
                settingConfig = SettingConfigOfApp.getInstance();
                break;
            default:
                settingConfig = SettingConfigOfApp.getInstance();
                break;
        }
        return settingConfig;
    }
}
