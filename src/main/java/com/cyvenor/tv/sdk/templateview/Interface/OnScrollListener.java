package com.cyvenor.tv.sdk.templateview.Interface;

import android.view.View;

/**
 * Told by a scrolling card view when its scroll starts or stops and when a child enters or
 * leaves the visible area.
 */
public interface OnScrollListener {
    void onDefaultVisibleChildCount(int count);

    void onScrollStateChanged(boolean start);

    void onChildVisiblityChange(View child, boolean visible);
}
