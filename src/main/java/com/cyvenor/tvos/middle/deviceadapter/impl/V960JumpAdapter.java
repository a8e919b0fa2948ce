/*
 * Replaces only the source jump of NunaiJumpAdapter. It starts the source list activity of the
 * droidlogic tvinput package by explicit class name in a new task, and returns false if the start
 * throws.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public class V960JumpAdapter extends NunaiJumpAdapter {

    private String TAG = V960JumpAdapter.class.getSimpleName();

    public V960JumpAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public boolean jumptoSource() {
        Log.i(TAG, "start920Source");
        Intent intent = new Intent();
        intent.setClassName("com.droidlogic.tvinput", "com.droidlogic.tvinput.shortcut.SourceListActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
