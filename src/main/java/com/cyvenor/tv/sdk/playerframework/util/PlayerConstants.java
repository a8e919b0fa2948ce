/*
 * Reads and writes the player menu settings for quality, picture scaling and head/tail skipping.
 * Each setting is read from SettingConfigManager first, and SharePreferTools is used when that
 * returns the unset value -1. Setters write these three settings to both stores. The two barrage
 * flags exist only in SharePreferTools.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

public class PlayerConstants {
    /**
     * The settings manager returns this value when a setting is unset, and it triggers the
     * fallback to SharePreferTools.
     */
    private static final int NULL_INT = -1;
    private static final int VALUE_OFF = 1;
    private static final int VALUE_ON = 2;

    /**
     * 获取菜单中当前码率类型
     *
     * @return 码率类型
     */
    public static int getMenuQuality () {
        int tmpQuality;
        int setValue = SettingConfigManager.getInstance().getSettingDefinition();
        if (setValue != NULL_INT) {
            // Any value other than -1 is returned as the quality without further checks.
            tmpQuality = setValue;
        } else {
            tmpQuality = SharePreferTools.getQuality();
        }

        return tmpQuality;
    }

    /**
     * 获取菜单中画面比例
     * @return AdjustType 已映射的类型
     */
    public static AdjustType getMenuScaling() {
        int setValue = SettingConfigManager.getInstance().getVideoRatio();
        AdjustType adjustType = null;
        if (setValue != NULL_INT) {
            // The raw ratio value is wrapped in a new AdjustType, while the fallback returns the
            // stored AdjustType directly.
            adjustType = new AdjustType(setValue);
        } else {
            adjustType = SharePreferTools.getScalingType();
        }
        return adjustType;
    }

    /**
     * 获取菜单中片头片尾跳过开关状态
     *
     * @return true 开
     */
    public static boolean getMenuSkipHeadAndTail() {
        int setValue = SettingConfigManager.getInstance().getSettingSkipHeadAndTail();
        boolean ret = false;

        if (setValue != NULL_INT) {
            // Only 2 means on. Both 1 and any other non-unset value read as off.
            ret = setValue == VALUE_ON;

        } else {
            ret = SharePreferTools.getSkipHeadAndTail();
        }

        return ret;
    }


    public static boolean getBarrageEnable() {
        return SharePreferTools.getBarrageEnable();
    }

    public static boolean getBarrageLowTransparency() {
        return SharePreferTools.getBarrageLowTransparency();
    }
    /**
     * 设置菜单中片头跳过开关状态
     *
     * @param isSkip true-开
     *               false-关
     */
    public static void setMenuSkipHeadAndTail(boolean isSkip) {
        SharePreferTools.setSkipHeadAndTail(isSkip);
        SettingConfigManager.getInstance().putSkipHeadAndTail2Setting(isSkip);
    }

    /**
     * 设置菜单中画面比例
     */
    public static void setMenuScaling(AdjustType scaling) {
        // A null scaling is ignored, so neither store is written.
        if (null != scaling) {
            SettingConfigManager.getInstance().putVideoRatio2Setting(scaling.getType());
            SharePreferTools.setScalingType(scaling.getType());
        }
    }

    /**
     * 设置菜单中码率
     *
     * @param quality 码率类型
     */
    public static void setMenuQuality(int quality) {
        SettingConfigManager.getInstance().putDefinition2Setting(quality);
        SharePreferTools.setQuality(quality);
    }


    public static void setBarrageEnable(boolean isBarrageOn) {
        SharePreferTools.setBarrageEnable(isBarrageOn);
    }

    public static void setBarrageLowTransparency(boolean isOpenLowTran) {
        SharePreferTools.setBarrageLowTransparency(isOpenLowTran);
    }
}
