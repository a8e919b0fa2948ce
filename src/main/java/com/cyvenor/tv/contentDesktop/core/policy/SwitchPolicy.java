package com.cyvenor.tv.contentDesktop.core.policy;

public enum SwitchPolicy {
    /**
     * Delays are in milliseconds, with video and image both at 2000 and common at 4000.
     */
    SWITCH_VIDEO(2000), SWITCH_IMG(2000), SWITCH_COMMON(
            4000);

    public int getDelayTime() {
        return delayTime;
    }

    private int delayTime;

    SwitchPolicy(int delayTime) {
        this.delayTime = delayTime;
    }
}
