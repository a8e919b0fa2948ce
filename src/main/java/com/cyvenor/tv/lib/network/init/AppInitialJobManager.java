package com.cyvenor.tv.lib.network.init;

import com.cyvenor.tv.lib.network.init.callback.AppInitialCallback;

/**
 * 持有App绑定的初始化流程，对外提供初始化、重置入口
 */
public class AppInitialJobManager {
    private static AppInitialJobManager sInstance;
    private AppInitialJobWrapper mJob;

    private AppInitialJobManager() {
    }

    public static synchronized AppInitialJobManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppInitialJobManager();
        }
        return sInstance;
    }

    public void bindJob(AppInitialJobWrapper job) {
        mJob = job;
    }

    /**
     * 未绑定流程时什么都不做
     */
    public void initial(AppInitialCallback callback) {
        if (mJob != null) {
            mJob.initial(callback);
        }
    }

    public void reset() {
        if (mJob != null) {
            mJob.reset();
        }
    }
}
