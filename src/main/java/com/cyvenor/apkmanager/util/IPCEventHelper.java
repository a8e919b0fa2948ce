package com.cyvenor.apkmanager.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.transfer.RemoteTransfer;

/**
 * Publishes app events over biforst to tvos.support's AppInfoSyncService.
 */
public class IPCEventHelper {
    public static final String ACTION_APP_INFO_SYNC = "com.cyvenor.tvos.support.action.APP_INFO_SYNC";
    public static final String TOPIC_SYNC_APP_START_INFO = "topic_sync_app_info";
    public static final String TOPIC_NOTIFY_APP_EVENT_STATE = "topic_notify_app_event_state";
    public static final String TOPIC_NOTIFY_APP_EVENT_PROGRESS = "topic_notify_app_event_progress";
    public static final String BUNDLE_ARGS_PACKAGENAME = "bundle_args_packagename";
    public static final String BUNDLE_ARGS_STATE = "state";
    public static final String BUNDLE_ARGS_PROGRESS = "progress";

    public static void init(Context context) {
        RemoteTransfer.getInstance().init(context.getApplicationContext(), new Intent(ACTION_APP_INFO_SYNC));
    }

    public static void pulishAppStateEvent(String pkg, int state) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ARGS_PACKAGENAME, pkg);
        bundle.putInt(BUNDLE_ARGS_STATE, state);
        RemoteTransfer.getInstance().publish(new Event(TOPIC_NOTIFY_APP_EVENT_STATE, bundle));
    }

    public static void pulishAppProgressEvent(String pkg, int progress) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ARGS_PACKAGENAME, pkg);
        bundle.putInt(BUNDLE_ARGS_PROGRESS, progress);
        RemoteTransfer.getInstance().publish(new Event(TOPIC_NOTIFY_APP_EVENT_PROGRESS, bundle));
    }

    public static void pulishAppClickEvent(String pkg) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ARGS_PACKAGENAME, pkg);
        RemoteTransfer.getInstance().publish(new Event(TOPIC_SYNC_APP_START_INFO, bundle));
    }
}
