/*
 * Pairs a DesktopFragment.CommonCallback with a PageEntry; the constructor stores the given
 * callback and creates a fresh PageEntry, and both can later be read or replaced through getters
 * and setters.
 */
package com.cyvenor.tvos.bridge.model;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.fragment.PageEntry;

/**
 * 首页注入类
 */
public class TabInject {
    private String TAG = TabInject.class.getSimpleName();
    private DesktopFragment.CommonCallback callback;
    private PageEntry mPageEntry;

    public TabInject(DesktopFragment.CommonCallback callback) {
        this.callback = callback;
        // Starts with a new PageEntry so getmPageEntry is non-null until a setter replaces it.
        mPageEntry = new PageEntry();
    }


    public DesktopFragment.CommonCallback getCallback() {
        return callback;
    }

    public void setCallback(DesktopFragment.CommonCallback callback) {
        this.callback = callback;
    }

    public PageEntry getmPageEntry() {
        return mPageEntry;
    }

    public void setmPageEntry(PageEntry mPageEntry) {
        this.mPageEntry = mPageEntry;
    }
}
