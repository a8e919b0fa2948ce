package com.cyvenor.mx.network.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs tasks on the main thread (UI) or on one shared background thread (Nui).
 */
public class HandlerUtils {

    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());
    private static Handler sNuiHandler;

    private static synchronized Handler getNuiHandler() {
        if (sNuiHandler == null) {
            HandlerThread thread = new HandlerThread("nui-task");
            thread.start();
            sNuiHandler = new Handler(thread.getLooper());
        }
        return sNuiHandler;
    }

    public static void runUITask(Runnable runnable) {
        sUIHandler.post(runnable);
    }

    public static void runUITask(Runnable runnable, long delayMillis) {
        sUIHandler.postDelayed(runnable, delayMillis);
    }

    public static void runNuiTask(Runnable runnable) {
        getNuiHandler().post(runnable);
    }

    public static void removeNuiTask(Runnable runnable) {
        getNuiHandler().removeCallbacks(runnable);
    }
}
