package com.cyvenor.biforst.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts tasks to the main thread (UI) or to one background thread (Nui).
 */
public class HandlerUtils {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static Handler sNuiHandler;

    private static synchronized Handler getNuiHandler() {
        if (sNuiHandler == null) {
            HandlerThread thread = new HandlerThread("HandlerUtils-nui");
            thread.start();
            sNuiHandler = new Handler(thread.getLooper());
        }
        return sNuiHandler;
    }

    public static void runUITask(Runnable task) {
        sUiHandler.post(task);
    }

    public static void runUITask(Runnable task, long delay) {
        sUiHandler.postDelayed(task, delay);
    }

    public static void runNuiTask(Runnable task) {
        getNuiHandler().post(task);
    }

    /**
     * Callers post delayed tasks with runUITask and cancel them here, so the task is removed from
     * both threads.
     */
    public static void removeNuiTask(Runnable task) {
        sUiHandler.removeCallbacks(task);
        getNuiHandler().removeCallbacks(task);
    }
}
