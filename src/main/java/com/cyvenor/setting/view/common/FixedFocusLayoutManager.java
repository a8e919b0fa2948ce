/*
 * Scrolls an item that asks to be shown, as on focus, so its leading edge lands first_item_padding
 * pixels from the list's start, rather than scrolling it just into view. The padding comes from
 * HeadFootRecyclerView parents and is 0 for any other parent. The whole containing item view is
 * placed, and the requested rect is not used.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FixedFocusLayoutManager extends LinearLayoutManager {
    private int[] mLocation = new int[2];
    private Rect mTempRect;

    public FixedFocusLayoutManager(Context context) {
        super(context);
    }

    public FixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param immediate       立即滚动 true;启用动画滚动 false
     * @param focusedChildVisible child是否完整的显示
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int first_item_padding = 0;
        if (parent instanceof HeadFootRecyclerView) {
            first_item_padding = ((HeadFootRecyclerView) parent).getFirstItemPadding();
        }

        //目标区域
        Rect disRect = new Rect();

        // Find parent of the view that we want to be visible
        View itemView = findContainingItemView(child);
        if (itemView == null) {
            return false;
        }

        // offset descendant rect
        parent.offsetDescendantRectToMyCoords(itemView, disRect);

        final int scrollX = parent.getScrollX();
        final int scrollY = parent.getScrollY();

        int dx = disRect.left - scrollX;
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        int[] locationParent = new int[2];
        parent.getLocationOnScreen(locationParent);

        // For a vertical list, an item top at 240, scrollY 0 and padding 40 give dy = 200, so the
        // item ends up 40 px from the top.
        int dy = disRect.top - scrollY;
        if (getOrientation() == HORIZONTAL) {
            dx -= first_item_padding;
        } else {
            dy -= first_item_padding;
        }
        boolean scroll_retult = false;
        // No scroll happens when the caller reports the child fully visible or the item is already
        // in place, and false is returned.
        if (!focusedChildVisible && (dx != 0 || dy != 0)) {
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            scroll_retult = true;
        }
        return scroll_retult;
    }
}
