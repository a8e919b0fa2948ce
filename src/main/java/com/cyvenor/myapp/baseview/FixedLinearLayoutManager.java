/*
 * Replaces the scroll-to-focused-child behaviour so that the item holding the focused view scrolls
 * to the list's start edge. The position is inset by the first-item padding when the parent is a
 * HeadFootRecyclerView, then shifted by a fixed vertical offset.
 */
package com.cyvenor.myapp.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;

public class FixedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Added to the vertical scroll amount in both orientations.
     */
    private int mAdjustOffsetY = -400;

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int padding = 0;
        if (parent instanceof HeadFootRecyclerView) {
            padding = ((HeadFootRecyclerView) parent).getFirstItemPadding();
        }
        // Mapping an empty Rect into parent coordinates yields the containing item's top-left
        // corner.
        Rect childRect = new Rect();
        View targetChild = findContainingItemView(child);
        if (targetChild == null) {
            return false;
        } else {
            parent.offsetDescendantRectToMyCoords(targetChild, childRect);
            int offsetX = parent.getScrollX();
            int offsetY = parent.getScrollY();
            int dx = childRect.left - offsetX;
            int dy = childRect.top - offsetY;
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                dx -= padding;
            } else {
                dy -= padding;
            }
            // The zero check uses the offsets before the adjustment is added. Example, vertical
            // list: item top 500, scroll 0 and padding 40 give dy 460, and a scroll of 460 - 400 =
            // 60.
            if (!focusedChildVisible && (dx != 0 || dy != 0)) {
                if (immediate) {
                    parent.scrollBy(dx, dy + mAdjustOffsetY);
                } else {
                    parent.smoothScrollBy(dx, dy + mAdjustOffsetY);
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
