/*
 * Contract a boot ad presenter fulfils for BootAdManager: attach to a parent view, fetch ad data
 * or read and show the cache, react to BootAdEventType events, route keys and release.
 */
package com.cyvenor.tv.sdk.ad.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

public interface IBootAdPresenter {
    void initView(ViewGroup parentView);//获取数据后，创建广告视图，根据条件选择显示
    void requestAd();//请求广告，获取广告数据

    void showCacheAd( OnBootAdResultCallBack callback,Context context);

    void getCacheInfo(OnGetBootAdCacheCallBack callBack);
    /**
     * Receives a boot ad event together with its event-specific extra values.
     */
    void dealEvent(BootAdEventType type, Object... extra);

    void release();

    // 键盘事件分发
    boolean dispatchKeyEvent(KeyEvent event);
}
