package com.cyvenor.mui.data.sdk.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.cyvenor.mui.data.sdk.core.receiver.NetStatusBroadcastReceiver;

/**
 * 大数据SDK后台服务：监听网络变化，网络可用时由 NetStatusBroadcastReceiver 补报缓存的数据
 */
public class DataReporterService extends Service {

    private NetStatusBroadcastReceiver mNetStatusReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetStatusReceiver = new NetStatusBroadcastReceiver();
        registerReceiver(mNetStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mNetStatusReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
