/*
 * Boot ad events: the ad completed, or the up key was pressed while it ran.
 */
package com.cyvenor.tv.sdk.ad.api;

public enum BootAdEventType {
    EVENT_TYPE_BOOT_AD_COMPLETED,            // 启播广告完成
    EVENT_TYPE_BOOT_AD_CLICK_UP_KEY, // 启播广告期间按上键
}
