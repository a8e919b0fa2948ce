/*
 * Supplies the live player's menu configuration: getMenuConfig ignores its argument and returns
 * the same shared static array on every call.
 */
package com.cyvenor.tv.nunai.live.player.impl;

import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;

public class LiveCustomInfoModel implements ICustomInfoModel {
    public static final int[] LIVE_DEFAULT_MENU_CONFIGS = {1, 4, 5};

    @Override
    public int[] getMenuConfig(int[] menuConfig) {
        return LIVE_DEFAULT_MENU_CONFIGS;
    }
}
