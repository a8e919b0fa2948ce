/*
 * Declares a layout manager for the tab bar that adds nothing to ExtendLayoutManager; each
 * constructor passes its arguments straight through.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.tvos.launcher.home.extendview.ExtendLayoutManager;

public class TabBarLayoutManager  extends ExtendLayoutManager {
    private String TAG = TabBarLayoutManager.class.getSimpleName();
    public TabBarLayoutManager(Context context) {
        super(context);
    }

    public TabBarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This constructor is used for XML inflation and passes on the attributes and style resources.
     */
    public TabBarLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
