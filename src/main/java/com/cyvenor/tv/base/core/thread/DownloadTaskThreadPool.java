/*
 * Holds one lazily created executor shared by every caller; startRunInThread creates it on first
 * use, and shutdownPool drops it so the next call builds a new one.
 */
package com.cyvenor.tv.base.core.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池类
 */
public class DownloadTaskThreadPool {
    private static ThreadPoolExecutor mPool = null;
    /**核心线程数*/
    private static final int SIZE = 3;
    /**最大线程数*/
    private static final int MAX_SIZE = 5;

    /**
     * 获取线程池实例<br>
     * @return 返回线程池的实例
     */
    public static ThreadPoolExecutor getGlobalThreadPoolInstance() {
        if (mPool == null) {
        	synchronized (DownloadTaskThreadPool.class) {
        		if (mPool == null) {
        			// With an unbounded queue, tasks beyond the three core threads wait in the
        			// queue rather than adding threads.
        			mPool = new ThreadPoolExecutor(SIZE, MAX_SIZE, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        		}
        	}
        }
        return mPool;
    }

    public static void startRunInThread(Runnable doSthRunnable) {
        getGlobalThreadPoolInstance().execute(doSthRunnable);
    }
    
    public static void shutdownPool() {
    	if (mPool != null) {
    		// shutdown lets queued tasks finish but refuses new ones.
    		mPool.shutdown();
    		mPool = null;
    	}
    }
}
