/*
 * Linear layout manager that, when a child asks to be brought on screen, scrolls the list so the
 * item holding it starts a fixed distance from the leading edge. That distance is the first-item
 * padding when the parent is MXHeadFootRecyclerView, and zero otherwise.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MXFixedFocusLayoutManager extends LinearLayoutManager {

    public MXFixedFocusLayoutManager(Context context) {
        super(context);
    }

    public MXFixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MXFixedFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        int firstItemPadding = 0;
        if (parent instanceof MXHeadFootRecyclerView) {
            firstItemPadding = ((MXHeadFootRecyclerView) parent).getFirstItemPadding();
        }
        Rect disRect = new Rect();
        View childView = findContainingItemView(child);
        if (childView == null) {
            return false;
        }
        // disRect starts at 0,0, so after conversion its left and top are the item's position in
        // parent coordinates. The requested rect is not used.
        parent.offsetDescendantRectToMyCoords(childView, disRect);
        int parentLeft = parent.getScrollX();
        int parentTop = parent.getScrollY();
        int dx = disRect.left - parentLeft;
        int dy = disRect.top - parentTop;
        if (getOrientation() == VERTICAL) {
            // For example, a vertical item with top 400 and padding 100 gives dy 300, so the item
            // ends with its top at 100.
            dy -= firstItemPadding;
        } else {
            dx -= firstItemPadding;
        }
        // Nothing scrolls when the focused child is reported visible or the item already sits at
        // the padding, and false is returned then.
        if (!focusedChildVisible && (dx != 0 || dy != 0)) {
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }
        return false;
    }

}
