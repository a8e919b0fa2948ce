/*
 * Clears the cache of every app that DataManager4App lists when CLEAR_ALLAPP_ACTION arrives, then
 * reports the total size in one broadcast. For each package a new thread calls PackageManager's
 * getPackageSizeInfo through reflection. Its stats callback adds that package's cache size to
 * allSize and starts a second reflective call, deleteApplicationCacheFiles. The removal callback
 * counts completions. The fields are shared by these threads and callbacks, and sendBrocast sends
 * at most once per receiver object, so whichever caller reaches it first, the last completion or
 * an early failure, decides the reported size.
 */
package com.cyvenor.myapp.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;
import android.text.format.Formatter;

import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.model.db.Data4AppResultListener;
import com.cyvenor.myapp.utils.DataManager4App;
import com.cyvenor.myapp.utils.LogEx;

import java.lang.reflect.Method;
import java.util.List;

public class ClearCacheReceiver extends BroadcastReceiver {
    public static final String CLEAR_ALLAPP_ACTION = "com.cyvenor.myapp.action.CLEAR_ALLAPP_ACTION";
    public static final String CLEAR_ALLAPP_CACHE_SUCCESS_ACTION = "com.cyvenor.myapp.action.CLEAR_ALLAPP_CACHE_SUCCESS_ACTION";
    /**
     * 存放缓存大小
     */
    private long allSize = 0;
    private Context mContext;
    private PackageManager packageManager;
    /**
     * Number of apps in the list, set before any scan starts; count is compared with it.
     */
    private int position;
    /**
     * Removal callbacks seen so far: with three apps, the third onRemoveCompleted makes count
     * equal position and triggers the broadcast.
     */
    private int count = 0;
    /**
     * isScanSend and isClearSend become true after the first reflective call that succeeds and are
     * never reset; isSend limits sendBrocast to a single broadcast.
     */
    private boolean isClearSend = false, isScanSend = false, isSend = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both are stored before any thread starts, because the worker threads and sendBrocast
        // read them later.
        mContext = context;
        packageManager = context.getPackageManager();
        String action = intent.getAction();
        LogEx.i(ClearCacheReceiver.class.getSimpleName(), action);
        if (action.equals(CLEAR_ALLAPP_ACTION)) {
            LogEx.i(ClearCacheReceiver.class.getSimpleName(), "package cache clear all");
            DataManager4App.getInstance(context).getAllAppList(context, -1, new Data4AppResultListener() {
                @Override
                public void onSuccess(List<AppModel> appModels) {
                    // An empty list leaves position at zero and starts no scan, so no callback
                    // runs and no success broadcast is sent.
                    position = appModels.size();
                    for (AppModel model : appModels) {
                        scanCache(model.getPackageName());
                    }
                }

                @Override
                public void onFail(String msg) {
                    // A failed list lookup reports at once, with allSize still zero.
                    sendBrocast("error");
                }
            });
        }

    }


    private void scanCache(final String name) {
        new Thread() {
            public void run() {
                // The method is found by name among PackageManager's public methods. The first
                // match is invoked and the loop stops.
                for (Method method : PackageManager.class.getMethods()) {
                    if ("getPackageSizeInfo".equals(method.getName())) {
                        try {
                            method.invoke(packageManager, name, new MyDataObserver());
                            isScanSend = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // If the method is missing or the call throws, and no other thread has succeeded
                // yet, the result is broadcast now instead of waiting for callbacks.
                if (!isScanSend)
                    sendBrocast("on scan method");


            }

        }.start();
    }

    private void clearCache(final String name) {
        new Thread() {
            public void run() {
                for (Method method : PackageManager.class.getMethods()) {
                    if ("deleteApplicationCacheFiles".equals(method.getName())) {
                        try {
                            method.invoke(packageManager, name, new MypackDataObserver());
                            isClearSend = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if (!isClearSend)
                    sendBrocast("on scan method");
            }

        }.start();
    }

    private class MyDataObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                throws RemoteException {
            // The cache is cleared only after its size has been added, so allSize sums the sizes
            // measured before clearing.
            allSize += pStats.cacheSize;
            LogEx.d(ClearCacheReceiver.class.getSimpleName(), pStats.cacheSize + ":");
            clearCache(pStats.packageName);
        }
    }

    private class MypackDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String name, boolean succeeded)
                throws RemoteException {
            LogEx.d(ClearCacheReceiver.class.getSimpleName(), "当前清理的包名:" + name);
            if (succeeded) {
                LogEx.d(ClearCacheReceiver.class.getSimpleName(), "清理成功！");
            } else {
                LogEx.d(ClearCacheReceiver.class.getSimpleName(), "清理失败！");
            }
            // The lock makes the increment and the comparison one step, since completions for
            // different packages can arrive on different binder threads.
            synchronized (ClearCacheReceiver.this) {
                count++;
                if (position == count)
                    sendBrocast("clear finish");
            }
        }
    }

    /**
     * Asks the system, through a reflective freeStorageAndNotify, to free as much storage as it
     * can. Its completion also goes to MypackDataObserver and so also adds to count.
     */
    private void clearCache() {
        new Thread() {
            public void run() {
                for (Method method : PackageManager.class.getMethods()) {
                    if ("freeStorageAndNotify".equals(method.getName())) {
                        try {
                            method.invoke(packageManager, Long.MAX_VALUE, new MypackDataObserver());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

        }.start();
    }

    /**
     * Puts the formatted allSize under cache_size; log only labels the trigger in the log line.
     */
    public void sendBrocast(String log) {
        if (!isSend) {
            Intent intent = new Intent();
            intent.setAction(CLEAR_ALLAPP_CACHE_SUCCESS_ACTION);
            LogEx.d(ClearCacheReceiver.class.getSimpleName(), log + " send broadcast");
            intent.putExtra("cache_size", Formatter.formatFileSize(mContext, allSize));
            mContext.sendBroadcast(intent);
            isSend = true;
        }
    }


}
