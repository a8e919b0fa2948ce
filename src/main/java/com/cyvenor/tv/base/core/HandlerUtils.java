package com.cyvenor.tv.base.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Shared handlers: one on the main thread, one on a single background thread.
 */
public class HandlerUtils {

    private static Handler sUiHandler;
    private static Handler sWorkingHandler;

    public static synchronized Handler getUiThreadHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static synchronized Handler getWorkingThreadHandler() {
        if (sWorkingHandler == null) {
            HandlerThread thread = new HandlerThread("HandlerUtils-working");
            thread.start();
            sWorkingHandler = new Handler(thread.getLooper());
        }
        return sWorkingHandler;
    }
}
