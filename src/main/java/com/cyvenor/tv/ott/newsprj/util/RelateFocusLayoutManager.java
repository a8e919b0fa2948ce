/*
 * Scrolls a RecyclerView so the item holding the newly focused view lines up a set distance from
 * the list's start edge, instead of using the default "just make it visible" scrolling. The offset
 * comes from setFirstPadding and is applied along whichever axis getOrientation reports.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Desc: 相关热点使用的LinearLayoutManager
 */

public class RelateFocusLayoutManager extends LinearLayoutManager {

    /**
     * Gap in pixels kept between the start edge and the focused item; it stays 0 until set.
     */
    private int firstPadding;

    public void setFirstPadding(int firstPadding) {
        this.firstPadding = firstPadding;
    }

    public RelateFocusLayoutManager(Context context) {
        super(context);
    }

    public RelateFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RelateFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Starts as an empty rect at 0,0, so after the offset call its left and top are the item's
        // own position in parent coordinates.
        final Rect disRect = new Rect();
        final View itemView = findContainingItemView(child);
        boolean scrolled = false;
        if (itemView != null) {
            parent.offsetDescendantRectToMyCoords(itemView, disRect);
            final int scrollX = parent.getScrollX();
            final int scrollY = parent.getScrollY();
            // Example: item left 300, scrollX 0, firstPadding 40 gives dx 260, which leaves the
            // item at 40.
            int dx = (disRect.left - scrollX);
            int dy = (disRect.top - scrollY);
            // keep the item firstPadding away from the start edge
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                dx -= firstPadding;
            } else {
                dy -= firstPadding;
            }
            // No scroll happens when the focused child is reported visible, and false is returned.
            if (!focusedChildVisible) {
                if (dx != 0 || dy != 0) {
                    if (immediate) {
                        parent.scrollBy(dx, dy);
                    } else {
                        parent.smoothScrollBy(dx, dy);
                    }
                    scrolled = true;
                }
            }
        }
        return scrolled;
    }
}
