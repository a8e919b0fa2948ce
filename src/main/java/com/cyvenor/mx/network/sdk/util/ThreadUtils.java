/*
 * Runs a task either through HandlerUtils.runNuiTask or on a new thread created per call.
 */
package com.cyvenor.mx.network.sdk.util;

public class ThreadUtils {

    public static void startRunInReportThread(Runnable runnable) {
        HandlerUtils.runNuiTask(runnable);
    }

    public static void startRunInSingleThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
