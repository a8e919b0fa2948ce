/*
 * Registers the report receiver with the application's local broadcast manager, so that
 * core-player and self-player report broadcasts reach the event classes. The channel value given
 * to register(String) is stored in DrmReportEvent first, so DRM reports sent later carry it.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvenor.tv.base.core.ContextProvider;

public class CorePlayReportTools {

    /**
     * Holds the receiver from the latest register call; unregister removes exactly this instance,
     * so it expects a register call before it.
     */
    private static CorePlayerReportBroadcastReceiver broadcastReceiver;

    public static void register(String canl) {
        DrmReportEvent.setDrmData(canl);
        register();
    }

    public static void register(){
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastReceiver = new CorePlayerReportBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CorePlayerReportBroadcastReceiver.ACTION_CORE_PLAYER_REPORT_EVENT);
        intentFilter.addAction(CorePlayerReportBroadcastReceiver.ACTION_SELF_PLAYER_REPORT_EVENT);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public static void unregister(){
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
