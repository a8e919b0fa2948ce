/*
 * Builds a SettingChangeMessageEvent that carries a tag and one setting value, either int or
 * boolean, and posts it through EventBusUtils. Each call creates a new event, so only the field
 * that matches the overload is set, and the other field keeps its Java default.
 */
package com.cyvenor.tv.adapter.config.setting.event;

import com.cyvenor.tv.base.core.EventBusUtils;

/**
 * @className EventCenter
 * 通知中心---提供发送通知消息的入口
 */
public class EventCenter {
    /**
     * 发送通知
     * @param data
     * @param tag
     */
    public static void postSettingConfigChangedEvent(int data, String tag) {
        // Subscribers read getSettingConfigOfInt for events from this overload. The boolean field
        // stays false.
        SettingChangeMessageEvent pageNavigateMessage = new SettingChangeMessageEvent();
        pageNavigateMessage.setTag(tag);
        pageNavigateMessage.setSettingConfigOfInt(data);
        EventBusUtils.post(pageNavigateMessage);
    }

    /**
     * 发送通知
     * @param data
     * @param tag
     */
    public static void postSettingConfigChangedEvent(boolean data, String tag) {
        // Subscribers read getSettingConfigOfBool for events from this overload. The int field
        // stays 0.
        SettingChangeMessageEvent pageNavigateMessage = new SettingChangeMessageEvent();
        pageNavigateMessage.setTag(tag);
        pageNavigateMessage.setSettingConfigOfBool(data);
        EventBusUtils.post(pageNavigateMessage);
    }

}
