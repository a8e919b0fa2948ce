/*
 * Single entry point for the boot ad that forwards every call to one BootAdPresenter created
 * together with the manager. Callers can check the cache with getCacheInfo, fetch data with
 * requestAd, and show the cached ad with showCacheAd. Keys are routed through dispatchKeyEvent,
 * and release frees the presenter.
 */
package com.cyvenor.tv.sdk.ad.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.sdk.ad.boot.BootAdPresenter;

/**
 * BootAdManager.java
 *
 * @Description: 启播广告管理类
 */
public class BootAdManager {
    private static BootAdManager sInstance;

    /**
     * Created in the constructor and never replaced. After release, later calls on the singleton
     * still reach this same presenter.
     */
    private IBootAdPresenter mBootAdPresenter;

    private BootAdManager() {
        mBootAdPresenter = new BootAdPresenter();
    }

    /**
     * Only the first call builds the manager. The whole method holds the class lock, so concurrent
     * first calls still produce a single instance.
     */
    public static synchronized BootAdManager getInstance() {
        if (sInstance == null) {
            synchronized (BootAdManager.class) {
                if (sInstance == null) {
                    sInstance = new BootAdManager();
                }
            }
        }
        return sInstance;
    }

    public void getCacheInfo(OnGetBootAdCacheCallBack callBack) {
        mBootAdPresenter.getCacheInfo(callBack);
    }

    /**
     * Fetches ad data through the presenter, separately from showing the cached ad.
     */
    public void requestAd() {

        mBootAdPresenter.requestAd();
    }

    /**
     * 播放旧的启播广告
     */
    public void showCacheAd(ViewGroup parent, OnBootAdResultCallBack callBack,Context context) {
        // initView runs first so the presenter has its parent container before showCacheAd
        // displays the cached ad.
        mBootAdPresenter.initView(parent);
        mBootAdPresenter.showCacheAd(callBack,context);
    }


    /**
     * Returns the presenter's answer on whether it handled the key.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mBootAdPresenter.dispatchKeyEvent(event);
    }

    public void release(){
        mBootAdPresenter.release();
    }
}
