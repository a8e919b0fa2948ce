/*
 * Runs a background diagnosis for a failed request and reports a result code through
 * OnCheckListener. A singleton keeps a map from request URL to the thread checking it:
 * checkNetwork skips URLs already in the map, registers and starts a new thread, and the thread
 * removes its own entry when done. clearTask interrupts every registered thread and empties the
 * map. Every access to the map holds this instance's monitor.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetworkChecker {
    private static NetworkChecker sNetworkChecker;

    /**
     * At most one running check per request URL is tracked here.
     */
    private Map<String, Thread> mCheckTaskMap = new HashMap<>();

    private NetworkChecker() {
    }

    public static synchronized NetworkChecker getInstance() {
        if (sNetworkChecker == null) {
            sNetworkChecker = new NetworkChecker();
        }
        return sNetworkChecker;
    }

    /**
     * 错误上报：网络检测
     * @param errorObject
     * @param listener
     */
    public void checkNetwork(final ErrorObject errorObject, final OnCheckListener listener) {
        // A check for a URL that is already being checked is dropped, so repeated errors on one
        // endpoint start only one thread.
        if (listener == null || errorObject == null || containKey(errorObject.getRequestUrl())) {
            // 没有外部获取结果的监听，或者数据异常，或者该地址已在检测中，忽略此任务
            return;
        }

        // 开启检测线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The general route is tested first against ping addresses from the server-side
                // config; only if it is up is the failing server itself tested.
                boolean available = NetWorkUtils.isRouteAvailable(ServerSideConfigs.getOutnetPingIps());
                if (available) {
                    // Result codes: "1" means the route is down, "2" means the route is up but the
                    // server is unreachable, and "-1" means the server answered or there was no
                    // URL to test.
                    if (StringUtils.equalsNull(errorObject.getRequestUrl())) {
                        listener.onChecked("-1");
                        return;
                    }
                    String [] checkUrl = {errorObject.getRequestUrl()};
                    boolean serverAvailable = NetWorkUtils.isServerAvailable(checkUrl,
                            errorObject.getRequestParam(), errorObject.getRequestMethod());
                    if (serverAvailable) {
                        listener.onChecked("-1");
                    } else {
                        listener.onChecked("2");
                    }
                } else {
                    listener.onChecked("1");
                }

                // This locks the outer instance, the same monitor the other methods use through
                // synchronized(this).
                synchronized (NetworkChecker.this) {
                    mCheckTaskMap.remove(errorObject.getRequestUrl());
                }
            }
        });

        synchronized (this) {
            // The entry is put before start so the thread's removal at the end cannot run before
            // the insertion and leave a stale entry.
            mCheckTaskMap.put(errorObject.getRequestUrl(), thread); // 锁住集合
        }

        thread.start();
    }

    public void clearTask() {
        synchronized (this) {
            Iterator<Map.Entry<String, Thread>> iterator = mCheckTaskMap.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    Map.Entry<String, Thread> entry = iterator.next();
                    Thread thread = entry.getValue();

                    // interrupt only sets the thread's flag; whether a check already in progress
                    // stops depends on how the NetWorkUtils calls respond to it.
                    thread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // After clearing, new checks for the same URLs are accepted even if the interrupted
            // threads are still finishing.
            mCheckTaskMap.clear();
        }
    }

    /**
     * Does a linear scan of the keys and returns false whenever StringUtils.equalsNull holds for
     * k; the nested lock is on the same monitor and is reentrant.
     */
    private boolean containKey(String k) {
        boolean found = false;
        synchronized (this) {
            if (!StringUtils.equalsNull(k)) {
                synchronized (this) {
                    Iterator<Map.Entry<String, Thread>> iterator
                            = mCheckTaskMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, Thread> entry = iterator.next();
                        String key = entry.getKey();
                        if (k.equals(key)) {
                            found = true;
                            break;
                        }
                    }
                }
            }
            return found;
        }
    }

    public interface OnCheckListener {
        void onChecked(String source);
    }
}
