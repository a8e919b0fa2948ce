/*
 * A LinearLayoutManager that, when a child asks to be shown, scrolls so that the item lands at a
 * fixed spot instead of scrolling the least distance. Horizontally, the centre of the requesting
 * child moves to firstPadding pixels from the left edge; vertically, the item's top moves to
 * firstPadding from the top. When the parent is a TabHeadRecyclerView, it supplies the padding and
 * the long-press state. Any other parent uses 0 and not pressed.
 */
package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TabFixedFocusLayoutManager extends LinearLayoutManager {
    public TabFixedFocusLayoutManager(Context context) {
        super(context);
    }

    public TabFixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TabFixedFocusLayoutManager(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Example, horizontal: item left 500, width 200, padding 100 gives 500 + 100 − 0 − 100 = 500,
     * which leaves the centre at 100. The method scrolls only when focusedChildVisible is false
     * and the delta is nonzero, and returns whether it scrolled.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        int firstPadding = 0;
        boolean isLongPressed = false;
        if (parent instanceof TabHeadRecyclerView) {
            firstPadding = ((TabHeadRecyclerView) parent).getFirstItemPadding();
            isLongPressed = ((TabHeadRecyclerView) parent).isLongPressed();
        }
        Rect disRect = new Rect();
        // Null when child is not inside one of this list's items; then nothing scrolls and false
        // is returned.
        View focusedChild = findContainingItemView(child);
        boolean scroll = false;
        if (null != focusedChild) {
            parent.offsetDescendantRectToMyCoords(focusedChild, disRect);
            int offsetX = parent.getScrollX();
            int offsetY = parent.getScrollY();
            int deltaScrollX = disRect.left + child.getWidth() / 2 - offsetX;
            int deltaScrollY = disRect.top - offsetY;
            if (getOrientation() == HORIZONTAL) {
                deltaScrollX -= firstPadding;
            } else {
                deltaScrollY -= firstPadding;
            }
            if (!focusedChildVisible && (deltaScrollX != 0 || deltaScrollY != 0)) {
                // A long press or an immediate request jumps at once, so rapid repeated moves do
                // not queue smooth animations; other requests animate.
                if (immediate || isLongPressed) {
                    parent.scrollBy(deltaScrollX, deltaScrollY);
                } else {
                    parent.smoothScrollBy(deltaScrollX, deltaScrollY);
                }
                scroll = true;
            }
        }

        return scroll;
    }
}
