/*
 * Reads and writes the player menu settings (quality, scaling mode, skipping head and tail, and
 * two barrage options) through SharedPreferenceUtils. Each getter supplies a default used when
 * nothing was stored, and each setter stores the raw value under the same key its getter reads.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

/**
 * 偏好数据存储
 */
public class SharePreferTools {

    private static final String KEY_SDKPLAYER_MENU_QUALITY = "sdkplayer_menu_quality";
    private static final String KEY_SDKPLAYER_MENU_SCALING = "sdkplayer_menu_scaling";
    private static final String KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL = "sdkplayer_menu_skip_head_and_tail";
    private static final String KEY_SDKPLAYER_MENU_BARRAGE_ENABLE = "sdkplayer_menu_barrage_enable";
    private static final String KEY_SDKPLAYER_MENU_BARRAGE_SETTING = "sdkplayer_menu_barrage_setting";
    /**
     * Passed unchanged as the store name to every read and write, so all five keys go through the
     * same store argument.
     */
    private static final String SP_NAME = null;


    /**
     * Private constructor, as the class offers only static methods.
     */
    private SharePreferTools() {
    }

    public static int getQuality() {
        // Defaults to 2 when no quality has been saved.
        return SharedPreferenceUtils.getInt(SP_NAME,
                KEY_SDKPLAYER_MENU_QUALITY,
                2);
    }

    public static AdjustType getScalingType() {
        // The scaling mode is stored as a plain int index, defaulting to 0, and wrapped in a new
        // AdjustType on each read; setScalingType stores the int directly.
        int scalingIndex = SharedPreferenceUtils.getInt(SP_NAME,
                KEY_SDKPLAYER_MENU_SCALING,
                0);
        return new AdjustType(scalingIndex);
    }

    public static boolean getSkipHeadAndTail() {
        return SharedPreferenceUtils.getBoolean(SP_NAME,
                KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL, true);
    }

    public static boolean getBarrageEnable() {
        return SharedPreferenceUtils.getBoolean(SP_NAME,
                KEY_SDKPLAYER_MENU_BARRAGE_ENABLE, true);
    }

    /**
     * Reads the flag stored under the barrage setting key, defaulting to false.
     */
    public static boolean getBarrageLowTransparency() {
        return SharedPreferenceUtils.getBoolean(SP_NAME,
                KEY_SDKPLAYER_MENU_BARRAGE_SETTING, false);
    }

    public static void setQuality(int stream) {
        SharedPreferenceUtils.put(SP_NAME, KEY_SDKPLAYER_MENU_QUALITY, stream);
    }

    public static void setSkipHeadAndTail(boolean isSkip) {
        SharedPreferenceUtils.put(SP_NAME, KEY_SDKPLAYER_MENU_SKIP_HEAD_AND_TAIL, isSkip);
    }

    public static void setScalingType(int value) {
        SharedPreferenceUtils.put(SP_NAME, KEY_SDKPLAYER_MENU_SCALING, value);
    }

    public static void setBarrageEnable(boolean isEnable) {
        SharedPreferenceUtils.put(SP_NAME, KEY_SDKPLAYER_MENU_BARRAGE_ENABLE, isEnable);
    }

    public static void setBarrageLowTransparency(boolean isLow) {
        SharedPreferenceUtils.put(SP_NAME, KEY_SDKPLAYER_MENU_BARRAGE_SETTING, isLow);
    }

}
