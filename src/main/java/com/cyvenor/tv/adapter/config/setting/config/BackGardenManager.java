/*
 * Works out the pre-mode flag as a string. On the OS build it returns the value that init() read
 * once from SystemUtil, so init() must run first or that value stays null. Otherwise it returns
 * "1" when debug mode is on. Any remaining null result becomes "0".
 */
package com.cyvenor.tv.adapter.config.setting.config;

import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;

public final class BackGardenManager {
    private static final String NORMAL_MODEL = "0";
    private static final String PRE_OPEN = "1";

    private String mOsPreMode;
    private static BackGardenManager sInstance;

    private BackGardenManager() {

    }

    public static BackGardenManager getInstance() {
        if (sInstance == null) {
            synchronized (BackGardenManager.class) {
                if (sInstance == null) {
                    sInstance = new BackGardenManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        mOsPreMode = SystemUtil.getBackGardenMode();
    }

    public String getPreMode() {
        String preMode = null;
        if (AdapterUtils.isNunaiOS()) {
            preMode = mOsPreMode;
        } else if (SettingConfigManager.getInstance().isDebugMode()) {
            preMode = PRE_OPEN;
        }
        // Covers the OS build before init() or with no system value, and non-OS builds outside
        // debug mode.
        if (StringUtils.equalsNull(preMode)) {
            preMode = NORMAL_MODEL;
        }
        return preMode;
    }
}
