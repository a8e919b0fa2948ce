/*
 * Carries one setting change from EventCenter to event-bus subscribers. It holds the tag set
 * through the inherited setTag, plus an int slot and a boolean slot. EventCenter fills only one of
 * the two slots per event.
 */
package com.cyvenor.tv.adapter.config.setting.event;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * @className SettingChangeMessageEvent
 * 通知对象----由{@link EventCenter}发出
 */
public class SettingChangeMessageEvent extends MessageEvent {
    /**
     * Set by the int overload of EventCenter.postSettingConfigChangedEvent. It is 0 in events
     * built by the boolean overload.
     */
    private int mSettingConfigOfInt;
    /**
     * Set by the boolean overload. It is false in events built by the int overload.
     */
    private boolean mSettingConfigOfBool;

    public int getSettingConfigOfInt() {
        return mSettingConfigOfInt;
    }

    public void setSettingConfigOfInt(int settingConfigOfInt) {
        this.mSettingConfigOfInt = settingConfigOfInt;
    }

    public boolean getSettingConfigOfBool() {
        return mSettingConfigOfBool;
    }

    public void setSettingConfigOfBool(boolean settingConfigOfBool) {
        this.mSettingConfigOfBool = settingConfigOfBool;
    }

}
