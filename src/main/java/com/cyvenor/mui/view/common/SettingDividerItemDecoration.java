package com.cyvenor.mui.view.common;

import android.content.Context;

/**
 * The settings' row divider, under the name mui.view uses.
 */
public class SettingDividerItemDecoration extends com.cyvenor.setting.view.common.SettingDividerItemDecoration {

    public SettingDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
