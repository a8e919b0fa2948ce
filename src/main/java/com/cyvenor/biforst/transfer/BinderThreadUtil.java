package com.cyvenor.biforst.transfer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs binder calls off the caller's thread, one after another, since they may block until the
 * service is bound.
 */
public class BinderThreadUtil {
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

    public static void runOnWorkerThread(Runnable runnable) {
        sWorker.execute(runnable);
    }
}
