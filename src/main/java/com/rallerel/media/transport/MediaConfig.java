/*
 * Fixed settings for the media module: enabled is always true because it compares two equal
 * literals, and the default transport is LOCAL_BROADCAST.
 */
package com.rallerel.media.transport;

/**
 * 媒体模块配置
 */
public class MediaConfig {
    /**
     * 媒体模块是否开放
     */
    public static final boolean enabled = "3".equals("3");

    /**
     * 传输方式
     */
    public static enum TransportType {
        HTTP,
        // 全局广播
        BROADCAST,
        // 局部广播
        LOCAL_BROADCAST,
    }

    /**
     * 默认传输方式
     */
    public static final TransportType defaultTransport = TransportType.LOCAL_BROADCAST;
}
