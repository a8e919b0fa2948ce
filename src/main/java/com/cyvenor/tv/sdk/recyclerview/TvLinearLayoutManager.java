/*
 * A LinearLayoutManager whose focus scrolling is worked out by a LayoutManagerCommonLogic created
 * around itself, in the same way as TvGridLayoutManager. Requests to show a child go to that
 * logic, which can keep margins, pin the item at a start offset or centre it. The public methods
 * only forward settings and position requests, and all state lives in the logic object.
 * Orientation and layout direction come from this manager when each scroll is worked out.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TvLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "TvLinearLayoutManager";
    /**
     * Constructed with this, so the logic reads this list's current padding and orientation
     * whenever a child asks to be shown.
     */
    private LayoutManagerCommonLogic mLogic = new LayoutManagerCommonLogic(this);

    public TvLinearLayoutManager(Context context) {
        super(context);
    }

    public TvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TvLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns true only when a scroll was started. A zero delta gives false and no scroll.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child,
                                                 Rect rect, boolean immediate, boolean focusedChildVisible) {
        return mLogic.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
    
    public void setSelectedItemFixed(int offsetStart) {
        mLogic.setSelectedItemFixed(offsetStart);
    }

    public void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        mLogic.setSelectedItemOffset(offsetStart, offsetEnd);
    }

    public void setSelectedItemAtCentered(boolean isCentered) {
        mLogic.setSelectedItemAtCentered(isCentered);
    }

    /**
     * setPosition scrolls only when the item is off screen. The overloads that take a view then
     * post a focus request to it.
     */
    public final void setPosition(int position) {
        mLogic.setPosition(position);
    }

    public final void setPosition(final int position, View recyclerView) {
        mLogic.setPosition(position, recyclerView);
    }

    public final void setPosition(int position, int offset) {
        mLogic.setPosition(position, offset);
    }

    public final void setPosition(int position, int offset, View recyclerView) {
        mLogic.setPosition(position, offset, recyclerView);
    }

    public final void fastScrollEnable(boolean enable) {
        mLogic.fastScrollEnable(enable);
    }
}
