/*
 * Grid layout manager that steps in on D-pad focus search. It works out the target adapter
 * position from the focused item's position and the span count. A move that would leave the item
 * range keeps focus where it is. A target beyond the last visible row is scrolled into place
 * first, and GridLayoutManager then picks the actual view.
 */
package com.cyvenor.tv.search.view.suggest;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SuggestLayoutManager extends GridLayoutManager {
    private static final String TAG = "SuggestLayoutManager";

    public SuggestLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SuggestLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SuggestLayoutManager(Context context, int spanCount, int orientation,
            boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {

        View result = focused;

        if (result.getLayoutParams() instanceof RecyclerView.LayoutParams) {

            // currentPos holds the item count, newPos starts at the focused item's position, and
            // lastPos is the last visible position.
            int currentPos = getItemCount();
            int newPos = getPosition(focused);
            int lastPos = findLastVisibleItemPosition();

            switch (direction) {
                case View.FOCUS_UP:
                    // Up moves back one span and clamps at 0. With span 2, position 5 goes to 3
                    // and position 1 goes to 0.
                    if (newPos - getSpanCount() >= 0) {
                        newPos -= getSpanCount();
                    } else {
                        newPos = 0;
                    }
                    break;
                case View.FOCUS_DOWN:
                    // Down moves forward one span and clamps to the last item. With 7 items and
                    // span 2, position 5 goes to 6.
                    if (newPos + getSpanCount() < currentPos) {
                        newPos += getSpanCount();
                    } else {
                        newPos = currentPos - 1;
                    }
                    break;
                case View.FOCUS_LEFT:
                    newPos--;
                    break;
                case View.FOCUS_RIGHT:
                    newPos++;
                    break;
            }
            // Left from position 0 or right from the last item falls outside the range and keeps
            // the current focus. An in-range target past lastPos is scrolled to first, so its view
            // exists when the base search runs.
            if (newPos >= 0 && newPos < currentPos) {
                if (newPos > lastPos) {
                    scrollToPosition(newPos);
                }
            } else {
                return focused;
            }
        }

        result = super.onInterceptFocusSearch(focused, direction);

        return result;
    }
}
