/*
 * Turns the channel name from ServerSideConfigs into feature switches. A null channel name makes
 * the String switch throw NullPointerException.
 */
package com.cyvenor.tv.adapter.config;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;

/**
 * flavor过滤
 *
 */
public class FlavorFilter {

    private static final String FLAVOR_PBS = "PBS";
    private static final String FLAVOR_NUNAI_MGTV = "NUNAI_MGTV";

    public static boolean isSupportDrm() {
        // Only the PBS channel turns DRM off. Every other name keeps it on.
        switch (ServerSideConfigs.getChannelName()) {
            case FLAVOR_PBS:
                return false;
            default:
                return true;
        }
    }

    public static boolean isUseNunaiOSSetUp() {
        // Only NUNAI_MGTV turns this setup path on.
        switch (ServerSideConfigs.getChannelName()) {
            case FLAVOR_NUNAI_MGTV:
                return true;
            default:
                return false;
        }
    }
}
