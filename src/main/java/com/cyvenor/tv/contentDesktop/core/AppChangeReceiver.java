/*
 * Logs every broadcast it receives and asks ILocalUpdate to refresh app info when a package is
 * installed or removed; other actions are only logged.
 */
package com.cyvenor.tv.contentDesktop.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.contentDesktop.core.presenter.ILocalUpdate;

public class AppChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "AppChangeReceiver";
    public static final String ACTION_PACKAGE_SCHEMA = "package";
    public static final String ACTION_APP_ADD = "android.intent.action.PACKAGE_ADDED";
    public static final String ACTION_APP_REMOVE = "android.intent.action.PACKAGE_REMOVED";

    private ILocalUpdate mLocalUpdate;

    public AppChangeReceiver(ILocalUpdate localUpdate) {
        mLocalUpdate = localUpdate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MGLog.i(TAG, "--->onReceive,action:" + action);

        // Only the action string is checked; the package in the intent data is not read, so every
        // install or removal triggers the same updateAppInfo call.
        if (ACTION_APP_ADD.equals(action) || ACTION_APP_REMOVE.equals(action)) {
            mLocalUpdate.updateAppInfo();
        }
    }
}
