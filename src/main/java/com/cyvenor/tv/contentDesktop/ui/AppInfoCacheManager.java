/*
 * Keeps a process-wide cache of per-package update state and progress, fed by a listener
 * registered with DataTransfer4AppManager when the singleton is first created. Each state or
 * progress callback updates the package's UpdateInfo and then notifies every registered
 * AppUpdateCallback. A state of 5 also notifies every ILocalUpdate listener. A package has an
 * entry from its first state callback until a state of 5, 6 or 7 removes it, which is what isCache
 * reports. The list of packages that may not be installed is read once in the constructor and
 * backs isForbid.
 */
package com.cyvenor.tv.contentDesktop.ui;

import android.content.Context;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.contentDesktop.core.presenter.ILocalUpdate;
import com.cyvenor.tvos.support.api.DataTransfer4AppManagerListener;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.databiz.DataTransfer4AppManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用状态缓存管理类
 * 也用于状态回调通知。
 */
public final class AppInfoCacheManager {
    private static final String TAG = "AppInfoCacheManager";

    private static AppInfoCacheManager sAppInfoCacheManager;
    /**
     * Wrapped with Collections.synchronizedMap, so each single get, put or remove is done under
     * the map's lock.
     */
    private Map<String, UpdateInfo> sUpdateCache;
    /**
     * Copy-on-write lists let the notification loops iterate over a snapshot, so a callback may
     * add or remove listeners during a notification without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AppUpdateCallback> mCallbackList;
    private CopyOnWriteArrayList<ILocalUpdate> mLocalUpdateList;
    private final List<String> mAppBlackList;
    private DataTransfer4AppManagerListener mUpdateCallbackListener;

    private AppInfoCacheManager() {
        //初始化变量
        sUpdateCache = Collections.synchronizedMap(new HashMap<String, UpdateInfo>());
        mCallbackList = new CopyOnWriteArrayList<>();
        mLocalUpdateList = new CopyOnWriteArrayList<>();

        mUpdateCallbackListener = new DataTransfer4AppManagerListener() {
            @Override
            public void notifyAppState(String pkgName, int state) {
                MGLog.i(TAG, "--->>>notifyAppState,pkg:" + pkgName+",state:"+state);
                if (!StringUtils.equalsNull(pkgName)) {
                    UpdateInfo updateInfo;
                    // The first state for a package creates its entry; pkgName in UpdateInfo is
                    // set only later, by notifyAppProgress.
                    if (!sUpdateCache.containsKey(pkgName)) {
                        updateInfo = new UpdateInfo();
                        sUpdateCache.put(pkgName, updateInfo);
                    } else {
                        updateInfo = sUpdateCache.get(pkgName);
                    }

                    updateInfo.state = state;

                    //回调状态码7\6\的时候，去掉缓存
                    if (state == 7 || state == 6) {
                        // The state is written before removal, so UI callbacks still run for the
                        // package, but findUpdateInfo then returns null for it.
                        sUpdateCache.remove(pkgName);
                    }

                    //时间复杂度为O(n)
                    if (state == 5) {
                        // The entry is removed first, so ILocalUpdate listeners already see the
                        // package as no longer cached; they run before the UI callbacks below.
                        sUpdateCache.remove(pkgName);
                        Iterator<ILocalUpdate> iterator = mLocalUpdateList.iterator();

                        while (iterator.hasNext()) {
                            ILocalUpdate nextLisiter = iterator.next();
                            nextLisiter.updateAppUpdateInfo();
                        }
                    }

                    notifyUiChange(pkgName);
                }
            }

            @Override
            public void notifyAppProgress(String pkgName, int progress) {
                MGLog.i(TAG, "--->>>notifyAppProgress,pkg:" + pkgName+",progress:"+progress);
                if (!StringUtils.equalsNull(pkgName)) {
                    UpdateInfo updateInfo = sUpdateCache.get(pkgName);
                    // Progress for a package with no entry is ignored and triggers no UI callback,
                    // so progress counts only after a state callback.
                    if (updateInfo != null) {
                        updateInfo.pkgName = pkgName;
                        updateInfo.progress = progress;
                        notifyUiChange(pkgName);
                    }
                }
            }
        };

        // Registration happens here, so no callbacks arrive until getInstance is called for the
        // first time.
        Context context = ContextProvider.getApplicationContext();
        //注册
        DataTransfer4AppManager.getInstance(context).setTransfer4AppManagerListener(mUpdateCallbackListener);
        //禁止安装应用列表
        mAppBlackList = DataManager4App.getInstance(context).getBlackAppList(context);
    }

    public static AppInfoCacheManager getInstance() {
        // Created lazily on first call; the second check inside the lock stops a second
        // construction when two threads pass the first check together.
        if (sAppInfoCacheManager == null) {
            synchronized (AppInfoCacheManager.class) {
                if (sAppInfoCacheManager == null) {
                    sAppInfoCacheManager = new AppInfoCacheManager();
                }
            }
        }

        return sAppInfoCacheManager;
    }

    /**
     * True only while the package has an entry, that is, between its first state callback and a
     * removing state.
     */
    public boolean isCache(final String pkgName) {
        if (!StringUtils.equalsNull(pkgName)) {
            UpdateInfo updateInfo = sUpdateCache.get(pkgName);
            if (updateInfo != null) {
                return true;
            }
        }

        return false;
    }

    public boolean isForbid(String pkgName) {
        // Returns false when the blacklist could not be read or the package name is empty.
        if (mAppBlackList != null && !StringUtils.equalsNull(pkgName)) {
            return mAppBlackList.contains(pkgName);
        }
        return false;
    }

    public UpdateInfo findUpdateInfo(String pkgName) {
        return sUpdateCache.get(pkgName);
    }

    public void addAppUpdateCallback(AppUpdateCallback callback) {
        if (callback != null) {
            mCallbackList.add(callback);
        }
    }

    public void removeAppUpdateCallback(AppUpdateCallback callback) {
        if (callback != null) {
            mCallbackList.remove(callback);
        }
    }

    public void addILocalUpdateListener(ILocalUpdate listener) {
        if (listener != null) {
            mLocalUpdateList.add(listener);
        }
    }

    public void removeILocalUpdateListener(ILocalUpdate listener) {
        if (listener != null) {
            mLocalUpdateList.remove(listener);
        }
    }

    private void notifyUiChange(String pkgName) {
        for (AppUpdateCallback listener : mCallbackList) {
            listener.onAppUpdate(pkgName);
        }
    }

    /**
     * Only requests the event; any resulting state and progress changes arrive later through the
     * registered listener.
     */
    public void performAppUpdate(String pkgName) {
        if (!StringUtils.equalsNull(pkgName)) {
            Context context = ContextProvider.getApplicationContext();
            DataTransfer4AppManager.getInstance(context).requestAppEvent(pkgName, "event_act_click");
        }
    }

    public interface AppUpdateCallback {
        void onAppUpdate(String pkgName);
    }

    /**
     * Fields are written only by the listener above; outside code reads them through the getters.
     */
    public class UpdateInfo {
        int state;
        int progress;
        String pkgName;

        public String getPkgName() {
            return pkgName;
        }

        public int getProgress() {
            return progress;
        }

        public int getState() {
            return state;
        }
    }
}
