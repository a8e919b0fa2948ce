/*
 * Reaches settings and Wi-Fi on this device by broadcasting action strings instead of starting
 * activities, so a receiver on the device has to open the screen. It calls sendBroadcast directly
 * rather than JumpAdapterUtil.sendBrocast, with the same try and catch shape.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class YP2JumpAdapter extends AndroidJumpAdapter {
    private static final String TAG = YP2JumpAdapter.class.getSimpleName();

    public YP2JumpAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startYP2Setting");
        boolean jumpsuccess = false;
        try {
            Log.d(TAG, "sendBroadcast");
            mContext.sendBroadcast(new Intent("boot.NewSettings"));
            // True only means the broadcast was handed off; it does not show that any receiver got
            // it.
            jumpsuccess = true;
        } catch (Exception e) {
            jumpsuccess = false;
            Log.e(TAG, "Exception:" + e.toString());
        }
        return jumpsuccess;
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startYP2NetWork");
        boolean jumpsuccess = false;
        try {
            Log.d(TAG, "sendBroadcast");
            mContext.sendBroadcast(new Intent("boot.NewSettings.WIFI"));
            jumpsuccess = true;
        } catch (Exception e) {
            jumpsuccess = false;
            Log.e(TAG, "Exception:" + e.toString());
        }
        return jumpsuccess;
    }
}
