/*
 * Opens two system screens on one device family by starting activities: settings through an
 * implicit action and the Wi-Fi list through an explicit package and class name. Both jumps return
 * the result of JumpAdapterUtil.startByIntent unchanged, so false means the start threw.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class Universal1JumpAdapter extends BaseDeviceAdapter {
    private String TAG = Universal1JumpAdapter.class.getSimpleName();

    public Universal1JumpAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public boolean jumptoSetting() {
        Intent intent = new Intent("com.cyvenor.mui.setting");
        // Needed because mContext may not be an Activity, and Android rejects an activity start
        // from such a context unless it asks for a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Intent intent = new Intent();
        intent.setClassName("com.cyvenor.mgui", "com.cyvenor.setting.ui.network.wifi.activity.WifiListActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
