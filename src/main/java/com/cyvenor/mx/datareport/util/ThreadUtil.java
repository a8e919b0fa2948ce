/*
 * Holds two lazily built, process-wide thread pools, one for data tasks and one for log tasks, in
 * static fields guarded by the class lock. The getters build a pool when its field is null, and
 * the shut-down methods clear the field so that the next getter call builds a fresh pool. Each
 * pool has a two-slot queue; when it overflows, the pool's rejection handler shuts that pool down,
 * builds a replacement through the getter and resubmits the rejected task there.
 */
package com.cyvenor.mx.datareport.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {

    private static final String TAG = ThreadUtil.class.getSimpleName();

    private static ThreadPoolExecutor dataThreadPool;

    private static ThreadPoolExecutor logThreadPool;


    /**
     * shutdown lets running and queued data tasks finish; the finally block clears the field even
     * if shutdown throws.
     */
    public static void shutDownDataThreadPool() {
        if (dataThreadPool != null) {
            try {
                if (!dataThreadPool.isShutdown()) {
                    dataThreadPool.shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dataThreadPool = null;
            }
        }
    }

    /**
     * Unlike the data pool, shutdownNow interrupts running log tasks and discards the queued ones.
     */
    public static void shutDownLogThreadPool() {
        if (logThreadPool != null) {
            try {
                if (!logThreadPool.isShutdown()) {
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

        // The unlocked null check skips the lock on the common path, and the check is repeated
        // under the lock so that two racing threads build only one pool.
        if (dataThreadPool == null) {

            synchronized (ThreadUtil.class) {

                if (dataThreadPool == null || dataThreadPool.isShutdown()) {
                    DataReportLOG.d(TAG, "new thread pool object");
                    // With 5 core threads, a queue of 2 and a maximum of 8 threads, the 11th task
                    // in flight at once (8 running plus 2 queued) is rejected; extra threads above
                    // the core end after 1 idle second.
                    ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(2);
                    dataThreadPool = new ThreadPoolExecutor(5, 8, 1, TimeUnit.SECONDS, arrayBlockingQueue, new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            DataReportLOG.e(TAG, "rejectedExecution");

                            if (executor != null) {
                                try {

                                    // shutdown stops the full pool from taking new work while its
                                    // running and queued tasks carry on.
                                    if (!executor.isShutdown()) {

                                        synchronized (ThreadUtil.class) {
                                            DataReportLOG.e(TAG, "rejectedExecution,shutdown data thread pool");
                                            executor.shutdown();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // 用新建的线程池重新提交被拒绝的任务
                                    if (executor == dataThreadPool) {
                                        synchronized (ThreadUtil.class) {
                                            dataThreadPool = null;
                                            dataThreadPool = getThreadPoolObject();
                                            dataThreadPool.submit(r);
                                        }
                                    } else {
                                        // A rejection from an older pool resubmits the task to
                                        // whatever pool the getter now returns.
                                        getThreadPoolObject().submit(r);
                                    }
                                }
                            }
                        }
                    });
                }

            }

        }

        DataReportLOG.d(TAG, "Data Thread pool status:" + dataThreadPool + ",core pool size:" + dataThreadPool.getCorePoolSize() +
                " ,max pool size:" + dataThreadPool.getMaximumPoolSize() + " ,activity count:" + dataThreadPool.getActiveCount() +
                " ,task count:" + dataThreadPool.getTaskCount() +
                ",complete task count:" + dataThreadPool.getCompletedTaskCount());

        return dataThreadPool;
    }

    public static ThreadPoolExecutor getLogThreadPoolObject() {

        if (logThreadPool == null) {

            synchronized (ThreadUtil.class) {

                if (logThreadPool == null || logThreadPool.isShutdown()) {

                    ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(2);
                    // With 3 core threads, a queue of 2 and a maximum of 4 threads, the 7th log
                    // task in flight at once (4 running plus 2 queued) is rejected.
                    logThreadPool = new ThreadPoolExecutor(3, 4, 1, TimeUnit.SECONDS, arrayBlockingQueue, new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            DataReportLOG.e(TAG, "rejectedExecution");

                            if (executor != null) {
                                try {
                                    if (!executor.isShutdown()) {

                                        synchronized (ThreadUtil.class) {
                                            DataReportLOG.e(TAG, "rejectedExecution,shutdown log thread pool");
                                            executor.shutdown();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // 用新建的线程池重新提交被拒绝的任务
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

        DataReportLOG.d(TAG, "Log Thread pool status,core pool size:" + logThreadPool.getCorePoolSize() + " , max pool size:" +
                logThreadPool.getMaximumPoolSize() + " ,activity count:" + logThreadPool.getActiveCount() +
                " ,task count:" + logThreadPool.getTaskCount() + ",complete task count:" + logThreadPool.getCompletedTaskCount());

        return logThreadPool;

    }

}
