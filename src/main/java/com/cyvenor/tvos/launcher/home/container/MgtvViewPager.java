package com.cyvenor.tvos.launcher.home.container;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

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
}
