package com.cyvenor.nunai.hotfix.task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 热更新任务的线程: 一个工作线程(可延时)和一个下载线程, 各自按提交顺序执行
 */
public class TaskManager {
    private static final ScheduledExecutorService sWorker = newThread("hotfix-worker");
    private static final ScheduledExecutorService sDownloader = newThread("hotfix-download");

    private static ScheduledExecutorService newThread(final String name) {
        return new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static void runOnWorkerThread(Task task) {
        sWorker.execute(task);
    }

    public static void runOnWorkerThread(Task task, long delayMillis) {
        sWorker.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnDownloadThread(Task task) {
        sDownloader.execute(task);
    }
}
