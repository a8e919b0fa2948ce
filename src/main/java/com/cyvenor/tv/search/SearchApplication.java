/*
 * Registers this application with ContextProvider on start, before SearchConstants reads its
 * application context.
 */
package com.cyvenor.tv.search;

import android.app.Application;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 搜索Application
 */
public class SearchApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextProvider.init(this);

    }
}
