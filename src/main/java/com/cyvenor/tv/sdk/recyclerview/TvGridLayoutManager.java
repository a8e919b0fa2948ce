/*
 * A GridLayoutManager that hands focus-driven scrolling to a LayoutManagerCommonLogic built around
 * itself. The grid then scrolls a focused child into configurable margins, to a fixed start
 * offset, or to the centre. Its public setters only forward settings to that logic object, which
 * holds all the state. The logic reads this manager's size, padding and orientation, so it works
 * for horizontal and vertical grids. Scrolling follows the scroll-amount rules described in that
 * class.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TvGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "TvGridLayoutManager";
    /**
     * At construction the logic keeps only the reference; it reads this manager's size and
     * orientation later, on each request.
     */
    private LayoutManagerCommonLogic mLogic = new LayoutManagerCommonLogic(this);

    public TvGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TvGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public TvGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces the superclass calculation entirely. The return value reports whether any scroll
     * was started.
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
     * Without an offset, the logic's current start offset is used. Passing the RecyclerView also
     * requests focus on the item afterwards, once it exists.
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

    /**
     * Fast scrolling takes effect only while the parent TvRecyclerView reports a long press.
     */
    public final void fastScrollEnable(boolean enable) {
        mLogic.fastScrollEnable(enable);
    }
}
