/*
 * Opens settings and network settings on this device by starting activities through two custom
 * actions, each in a new task, and returns the result of JumpAdapterUtil.startByIntent.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class YP3JumpAdapter extends BaseDeviceAdapter {
    private String TAG = YP3JumpAdapter.class.getSimpleName();

    public YP3JumpAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYP3Setting");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Overwrites the ACTION_MAIN passed to the constructor, so the intent resolves on this
        // custom action alone; jumptoNetWork does the same.
        intent.setAction("com.costar.settings.INTENT_Settings");
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYP3NetSetting");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction("com.costar.settings.INTENT_NetworkSettings");
        // The flag is added after the action here, but the order does not matter because both only
        // fill in the intent before it is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
