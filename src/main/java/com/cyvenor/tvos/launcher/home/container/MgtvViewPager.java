package com.cyvenor.tvos.launcher.home.container;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The pager of the launcher's tab pages; the tab bar above it picks the page.
 */
public class MgtvViewPager extends ViewPager {

    public MgtvViewPager(Context context) {
        super(context);
    }

    public MgtvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The arrow keys move the focus through the pages' own views (a row brings back its tiles
     * scrolled off); the pager does not search the neighbouring, hidden pages for it.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }
}
