/*
 * A LinearLayoutManager that, when a child asks to be shown, scrolls so that the item containing
 * it starts at the list's first-item padding. The padding comes from
 * HeadFootRecyclerView.getFirstItemPadding and is 0 for any other RecyclerView.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FixedFocusLayoutManager extends LinearLayoutManager {

    public FixedFocusLayoutManager(Context context) {
        super(context);
    }

    public FixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int headPadding = 0;
        if (parent instanceof HeadFootRecyclerView) {
            headPadding = ((HeadFootRecyclerView) parent).getFirstItemPadding();
        }

        Rect myRect = new Rect();
        // The requested rect is not used; alignment goes by the containing item's top-left corner.
        // A child outside any item is refused.
        View focusedChild = this.findContainingItemView(child);
        if (focusedChild == null) {
            return false;
        } else {
            parent.offsetDescendantRectToMyCoords(focusedChild, myRect);
            int parentLeft = parent.getScrollX();
            int parentTop = parent.getScrollY();
            int dx = myRect.left - parentLeft;
            int dy = myRect.top - parentTop;

            if (this.getOrientation() == HORIZONTAL) {
                // Example: an item at left 500 with padding 100 gives dx 400, which brings the
                // item to x 100.
                dx = dx - headPadding;
            } else {
                dy = dy - headPadding;
            }
            // Returns true only when a scroll was started. With immediate set the list jumps;
            // otherwise it animates.
            if (!focusedChildVisible && (dx != 0 || dy != 0)) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
