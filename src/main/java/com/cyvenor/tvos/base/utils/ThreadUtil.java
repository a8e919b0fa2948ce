/*
 * Keeps three lazily built static executors: a data pool (5 core, 8 max threads), a log pool (3
 * core, 4 max), each with a two-slot queue, and a single-thread worker. Each getter builds its
 * executor on first use inside a lock on the class and then returns the same instance. The
 * shutDown methods stop a pool and null its field, so the next getter call builds a new one. When
 * a bounded pool rejects a task, its handler shuts that pool down, builds a replacement through
 * the getter when the pool is still the current one, and submits the task there.
 */
package com.cyvenor.tvos.base.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    /**
     * Set by getThreadPoolObject and set back to null by shutDownDataThreadPool or the rejection
     * handler, so a later getter call creates a fresh pool.
     */
    private static ThreadPoolExecutor dataThreadPool;
    private static ThreadPoolExecutor logThreadPool;
    private static ExecutorService singleWorkThreadPool;

    private static final String TAG = ThreadUtil.class.getSimpleName();


    public static void shutDownDataThreadPool() {
        if (dataThreadPool != null) {
            try {
                if (!dataThreadPool.isShutdown()) {
                    // shutdown lets running and queued tasks finish but accepts no new ones. The
                    // finally block nulls the field even if shutdown throws.
                    dataThreadPool.shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dataThreadPool = null;
            }
        }
    }

    public static void shutDownLogThreadPool() {
        if (logThreadPool != null) {
            try {
                if (!logThreadPool.isShutdown()) {
                    // shutdownNow interrupts running tasks and drops queued ones, unlike the data
                    // pool's shutdown.
                    logThreadPool.shutdownNow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                logThreadPool = null;
            }
        }
    }


    public static ThreadPoolExecutor getThreadPoolObject() {
        // The outer null check skips the lock when a pool exists. The inner check repeats it under
        // the lock so racing callers build only one pool, and it also replaces a pool found shut
        // down.
        if (dataThreadPool == null) {
            //线程池不存在，才需要同步
            synchronized (ThreadUtil.class) {
                if (dataThreadPool == null || dataThreadPool.isShutdown()) {
                    LogEx.i(TAG, "new thread pool object");
                    ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(2);
                    // With every thread busy, tasks 1 to 5 start core threads, 6 and 7 wait in the
                    // queue, and 8 to 10 add threads up to the maximum. The 11th is rejected.
                    // Threads beyond the core five exit after one idle second.
                    dataThreadPool = new ThreadPoolExecutor(5,
                            8, 1, TimeUnit.SECONDS, queue
                            , new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            LogEx.e(TAG, "rejectedExecution");
                            if (executor != null) {
                                try {
                                    if (!executor.isShutdown()) {
                                        synchronized (ThreadUtil.class) {
                                            LogEx.e(TAG, "rejectedExecution,shutdown data thread pool");
                                            // shutdown lets the rejecting executor finish its
                                            // running and queued tasks.
                                            executor.shutdown();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // If the rejecting pool is still the current one, the field is
                                    // nulled so the getter builds a new pool, and the rejected
                                    // task is submitted to it. A rejection from an older pool
                                    // sends the task to whatever getThreadPoolObject returns.
                                    if (executor == dataThreadPool) {
                                        synchronized (ThreadUtil.class) {
                                            dataThreadPool = null;
                                            dataThreadPool = getThreadPoolObject();
                                            dataThreadPool.submit(r);
                                        }
                                    } else {
                                        getThreadPoolObject().submit(r);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        LogEx.i(TAG, "Data Thread pool status:" + dataThreadPool
                + ",core pool size:" + dataThreadPool.getCorePoolSize()
                + " ,max pool size:" + dataThreadPool.getMaximumPoolSize()
                + " ,activity count:" + dataThreadPool.getActiveCount()
                + " ,task count:" + dataThreadPool.getTaskCount()
                + ",complete task count:" + dataThreadPool.getCompletedTaskCount());
        return dataThreadPool;
    }

    public static ThreadPoolExecutor getLogThreadPoolObject() {
        if (logThreadPool == null) {
            //线程池不存在，才需要同步
            synchronized (ThreadUtil.class) {
                if (logThreadPool == null || logThreadPool.isShutdown()) {
                    // With every thread busy, tasks 1 to 3 start core threads, 4 and 5 are queued,
                    // and 6 adds the fourth thread; the 7th is rejected.
                    ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(2);
                    logThreadPool = new ThreadPoolExecutor(3,
                            4, 1, TimeUnit.SECONDS, queue
                            , new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            LogEx.e(TAG, "rejectedExecution");
                            if (executor != null) {
                                try {
                                    if (!executor.isShutdown()) {
                                        synchronized (ThreadUtil.class) {
                                            LogEx.e(TAG, "rejectedExecution,shutdown log thread pool");
                                            executor.shutdown();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Only a rejection from the current log pool is resubmitted to
                                    // a new pool; from an older pool the task is only logged and
                                    // not run.
                                    if (executor == logThreadPool) {
                                        synchronized (ThreadUtil.class) {
                                            logThreadPool = null;
                                            logThreadPool = getLogThreadPoolObject();
                                            logThreadPool.submit(r);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        LogEx.i(TAG, "Log Thread pool status,core pool size:"
                + logThreadPool.getCorePoolSize() + " , max pool size:"
                + logThreadPool.getMaximumPoolSize() + " ,activity count:"
                + logThreadPool.getActiveCount() + " ,task count:"
                + logThreadPool.getTaskCount() + ",complete task count:"
                + logThreadPool.getCompletedTaskCount());
        return logThreadPool;
    }

    public static ExecutorService getSingleWorkThreadPool() {
        if (singleWorkThreadPool == null) {
            //线程池不存在，才需要同步
            synchronized (ThreadUtil.class) {
                if (singleWorkThreadPool == null || singleWorkThreadPool.isShutdown()) {
                    // The single thread runs submitted tasks one at a time, in submission order.
                    singleWorkThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleWorkThreadPool;
    }
}
