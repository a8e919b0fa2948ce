package com.cyvenor.tv.base.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app-wide pool for short background jobs.
 */
public class GlobalThreadPool {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void startRunInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
