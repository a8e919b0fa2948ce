/*
 * Opens settings and Wi-Fi setup on this device by starting activities through two custom actions,
 * each in a new task. The result of JumpAdapterUtil.startByIntent is returned as is.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class YPJumpAdapter extends BaseDeviceAdapter {
    private String TAG = YPJumpAdapter.class.getSimpleName();

    public YPJumpAdapter(Context mcontext) {
        super(mcontext);
    }

    //yp跳转到系统设置
    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYPSetting");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action is set with setAction here but through the constructor in jumptoNetWork; both
        // give an intent with only an action and no explicit component.
        intent.setAction("com.luckstar.intent.action.START_SETTING");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    //yp跳转到wifi连接设置
    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYPNetSetting");
        Intent intent = new Intent("com.luckstar.intent.action.START_WIFI_SETTING");
        // Only the Wi-Fi jump carries this integer extra, with value 1, for the receiving activity
        // to read.
        intent.putExtra("SettingsId", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
