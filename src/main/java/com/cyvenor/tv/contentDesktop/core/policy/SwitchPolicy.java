/*
 * Defines three splash-item switch kinds. Each carries a delay time, taken from a Constant value
 * when the enum is created and read through getDelayTime.
 */
package com.cyvenor.tv.contentDesktop.core.policy;

import com.cyvenor.tv.contentDesktop.util.Constant;

public enum SwitchPolicy {
    SWITCH_VIDEO(Constant.SPLASH_ITEM_VIDEO_SWITCH), SWITCH_IMG(Constant.SPLASH_ITEM_IMAGE_SWITCH), SWITCH_COMMON(
            Constant.SPLASH_ITEM_COMMON_SWITCH);

    public int getDelayTime() {
        return delayTime;
    }

    private int delayTime;

    SwitchPolicy(int delayTime) {
        this.delayTime = delayTime;
    }
}
