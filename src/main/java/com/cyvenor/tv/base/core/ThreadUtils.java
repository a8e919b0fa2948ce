package com.cyvenor.tv.base.core;

import com.cyvenor.tv.base.core.thread.GlobalThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService sSingleExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService sReportExecutor = Executors.newSingleThreadExecutor();

    public static void startRunInThread(Runnable runnable) {
        GlobalThreadPool.startRunInThread(runnable);
    }

    /**
     * Runs the tasks one after another on one thread, in the order given.
     */
    public static void startRunInSingleThread(Runnable runnable) {
        sSingleExecutor.execute(runnable);
    }

    /**
     * Reports go out one at a time on their own thread.
     */
    public static void startRunInReportThread(Runnable runnable) {
        sReportExecutor.execute(runnable);
    }
}
