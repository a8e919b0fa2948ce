package com.cyvenor.apkmanager.service;

import android.app.Service;
import android.content.Intent;

/**
 * Base of the long-lived background services: asks to be restarted when the system kills them.
 */
public abstract class GrayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
