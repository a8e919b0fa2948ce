package com.cyvenor.tvos.share.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.share.R;

/**
 * Started by the application (action com.cyvenor.base.LogService): starts LogEx's file log, which
 * writes when forced or when the Debug/log folder exists, and keeps the process in the foreground.
 */
public class LogService extends Service {
    private static final String TAG = LogService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogEx.init(getApplicationContext(), "LAUNCHER", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogEx.i(TAG, "onStartCommand:" + (intent != null ? intent.getAction() : null));
        startForeground(5259, new Notification.Builder(this).setContentTitle(TAG)
                .setSmallIcon(R.drawable.ic_log_service).build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
