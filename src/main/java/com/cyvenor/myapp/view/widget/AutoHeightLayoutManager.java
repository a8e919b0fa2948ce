package com.cyvenor.myapp.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The My Apps grid: a vertical grid of spanCount columns whose rows take the height of their
 * tiles (auto-measured, so the list can also wrap its content).
 */
public class AutoHeightLayoutManager extends GridLayoutManager {

    public AutoHeightLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
