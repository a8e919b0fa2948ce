/*
 * A Handler base that reaches its owner only through a WeakReference, so queued messages do not
 * keep that owner reachable.
 */
package com.cyvenor.setting.view.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有Activity对象的Handler
 * 避免由Handler引发的内存泄露
 */
public class SettingHandler<T> extends Handler {
    protected WeakReference<T> mWeakActivityRef;

    public SettingHandler(T activity) {
        super();
        mWeakActivityRef = new WeakReference<>(activity);
    }
}
