/*
 * Forwards the app-record-changed broadcast to ILocalUpdate as a request to refresh recently used
 * app info; any other action does nothing.
 */
package com.cyvenor.tv.contentDesktop.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.contentDesktop.core.presenter.ILocalUpdate;

public class AppRecordChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_APP_RECORD_CHANGE = "com.cyvenor.mgui.action.app.RECORD_CHANGED";

    private ILocalUpdate mLocalUpdate;

    public AppRecordChangeReceiver(ILocalUpdate localUpdate) {
        mLocalUpdate = localUpdate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_APP_RECORD_CHANGE.equals(action)) {
            mLocalUpdate.updateRecentlyAppInfo();
        }
    }
}
