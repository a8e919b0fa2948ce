/*
 * Keeps the app database in step with package installs, updates and removals reported by the
 * system, and tells other components about each change. The package name comes from the intent's
 * data URI. Added and replaced packages get their record inserted or updated, while a removal only
 * sends the notifications.
 */
package com.cyvenor.tvos.launcher.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.datadb.AppDbManager;

/**
 * 添加、替换、移除App之后，注册该BroadcastReceiver的进程收到应用改变消息
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    private String TAG = PackageChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogEx.e(TAG, "onReceive intent == null");
        } else {
            String action = intent.getAction();
            String packageName = "";

            if (intent.getData() != null) {
                // For package broadcasts the data URI has the form package:<name>, so the
                // scheme-specific part is the bare package name.
                packageName = intent.getData().getSchemeSpecificPart();
            }

            LogEx.i(TAG, "onReceive:" + action + "," + packageName);
            LogEx.d(TAG, "mPackageReceiver onReceive " + action + " packagename=" + packageName);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Install and upgrade share one path: upsert the record, then announce both a
                // package change and a record change.
                AppDbManager.getInstance(context).insertOrUpdateApp(new AppDbDataBean(packageName));
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.PACKAGE_CHANGED");
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.RECORD_CHANGED");
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                AppDbManager.getInstance(context).insertOrUpdateApp(new AppDbDataBean(packageName));
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.PACKAGE_CHANGED");
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.RECORD_CHANGED");
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // Removal leaves the database untouched here and only sends the two change
                // broadcasts.
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.PACKAGE_CHANGED");
                AppDbManager.sendBroadCast(context, "com.cyvenor.mgui.action.app.RECORD_CHANGED");
            }
        }
    }
}
