/*
 * Translates setting values between their text names and int codes in both directions through
 * parallel lookup arrays. It also defines the int markers, event tags and desk-mode names used by
 * the setting code. Text-to-int lookups ignore case and return NULL_INT (-1) for blank or unknown
 * input, while int-to-text lookups return null for unknown codes. getDefaultDefinition and
 * getDefaultRatio pick fixed entries from the arrays.
 */
package com.cyvenor.tv.adapter.config.setting;

import com.cyvenor.tv.base.core.StringUtils;

public class SettingConfigConstants {
    public static final int SYSTEM_PLAYER = 1;
    public static final int DEFAULT_PLAYER = 0;
    public static final int SELF_PLAYER = 2;

    /**
     * Skip states use 2 for on and 1 for off, so they cannot be treated as plain booleans; -1
     * marks an unparsed or absent value.
     */
    public static final int SKIP_ON = 2;
    public static final int SKIP_OFF = 1;
    public static final int NULL_INT = -1;

    public static final String TAG_EVENT_QUALITY_CHANGED = "setting_config_quality_changed";
    public static final String TAG_EVENT_RATIO_CHANGED = "setting_config_ratio_changed";
    public static final String TAG_EVENT_SKIP_CHANGED = "setting_config_skip_changed";
    public static final String TAG_EVENT_SELF_START_CHANGED = "setting_config_self_start_changed";
    public static final String TAG_EVENT_PUSH_CHANGED = "setting_config_push_changed";
    public static final String TAG_EVENT_PLAYER_TYPE_CHANGED = "setting_config_player_type_changed";

    /**
     * 默认模式——原始的芒果TV
     */
    public static final String DESK_MODEL_DEFAULT = "model_default";
    /**
     * 独立模式——芒果TV.儿童版
     */
    public static final String DESK_MODEL_CHILD = "model_child";

    /**
     * Each int array is paired by index with the string array below it, and both must stay the
     * same length and order. For example, "4k" sits at index 5 and maps to 9, not 5.
     */
    private static final int[] STREAMS_INT = {0, 1, 2, 3, 4, 9};
    private static final String[] STREAMS_STR = {"low", "std", "hd", "sd", "bl", "4k"};
    private static final int[] SCALES_INT = {0, 1, 2, 3};
    private static final String[] SCALES_STR = {"auto", "4:3", "16:9", "2.35:1"};
    private static final int[] PLAYER_TYPE_INT = {0, 1, 2};
    private static final String[] PLAYER_TYPE_STR = {"default", "system", "user"};

    private static final String TRUE_STR = "true";
    private static final String FALSE_STR = "false";

    public static int getStreamInt(String streamStr) {
        // Input that StringUtils.equalsNull rejects returns NULL_INT before the loop, so the loop
        // never calls equalsIgnoreCase on it.
        if (StringUtils.equalsNull(streamStr)) {
            return NULL_INT;
        }

        for (int i = 0; i < STREAMS_STR.length; i++) {
            if (streamStr.equalsIgnoreCase(STREAMS_STR[i])) {
                return STREAMS_INT[i];
            }
        }

        return NULL_INT;
    }

    public static int getScaleInt(String scaleStr) {
        if (StringUtils.equalsNull(scaleStr)) {
            return NULL_INT;
        }
        for (int i = 0; i < SCALES_STR.length; i++) {
            if (scaleStr.equalsIgnoreCase(SCALES_STR[i])) {
                return SCALES_INT[i];
            }
        }
        return NULL_INT;
    }

    public static int getSkipInt(String skipStr) {
        if (StringUtils.equalsNull(skipStr)) {
            return NULL_INT;
        }

        // Only "true" and "false", in any case, are accepted: "TRUE" gives SKIP_ON (2), while
        // "yes" falls through to NULL_INT.
        if (skipStr.equalsIgnoreCase(TRUE_STR)) {
            return SKIP_ON;
        } else if (skipStr.equalsIgnoreCase(FALSE_STR)) {
            return SKIP_OFF;
        } else {
            return NULL_INT;
        }
    }

    public static int getPlayerInt(String playerStr) {
        if (StringUtils.equalsNull(playerStr)) {
            return NULL_INT;
        }
        for (int i = 0; i < PLAYER_TYPE_STR.length; i++) {
            if (playerStr.equalsIgnoreCase(PLAYER_TYPE_STR[i])) {
                return PLAYER_TYPE_INT[i];
            }
        }

        return NULL_INT;
    }

    /**
     * Linear search over the codes: 9 returns "4k", whereas 5 matches nothing and returns null, so
     * callers must handle null.
     */
    public static String getStreamStr(int streamInt) {
        for (int i = 0; i < STREAMS_INT.length; i++) {
            if (streamInt == STREAMS_INT[i]) {
                return STREAMS_STR[i];
            }
        }
        return null;
    }

    public static String getScaleStr(int scale) {
        for (int i = 0; i < SCALES_INT.length; i++) {
            if (scale == SCALES_INT[i]) {
                return SCALES_STR[i];
            }
        }
        return null;
    }

    public static String getPlayerStr(int playerType) {
        for (int i = 0; i < PLAYER_TYPE_INT.length; i++) {
            if (playerType == PLAYER_TYPE_INT[i]) {
                return PLAYER_TYPE_STR[i];
            }
        }
        return null;
    }

    /**
     * Index 2 of the stream table, which is code 2, named "hd".
     */
    public static int getDefaultDefinition() {
        return STREAMS_INT[2];
    }

    /**
     * Index 0 of the scale table, which is code 0, named "auto".
     */
    public static int getDefaultRatio() {
        return SCALES_INT[0];
    }
}
