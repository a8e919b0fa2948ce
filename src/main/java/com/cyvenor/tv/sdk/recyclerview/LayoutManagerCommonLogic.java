/*
 * Works out how far a RecyclerView must scroll so that a child asking to be shown sits inside the
 * padded viewport with chosen margins, then scrolls either at once or smoothly. Both Tv layout
 * managers pass their requestChildRectangleOnScreen and position setters to one instance of this
 * class. That instance reads size, padding, orientation and direction from the manager it was
 * built with. The offset fields are shared state: setSelectedItemOffset and setSelectedItemFixed
 * write them, centered mode rewrites them from each child's size on every request, and setPosition
 * reuses the start offset when no offset is given.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyvenor.tv.base.core.log.MGLog;

final class LayoutManagerCommonLogic {
    private static final String TAG = "LayoutManagerCommonLogic";
    private final int DEFAULT_OFFSET_START = 0;
    private final int DEFAULT_OFFSET_END = 0;
    /**
     * When true, the item's leading edge is pinned at mSelectedItemOffsetStart, rather than
     * scrolling only far enough to keep the item inside the margins.
     */
    private boolean mSelectedItemFixed;
    private boolean mSelectedItemCentered;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Instant scrolling during key repeat needs both this flag and the parent's long-press state
     * to be true.
     */
    private boolean mFastScrollEnable = true;
    /**
     * This is the margin kept between the viewport's start edge and the item. The setters
     * overwrite it, and so does centered mode on each request.
     */
    private int mSelectedItemOffsetStart = DEFAULT_OFFSET_START;
    private int mSelectedItemOffsetEnd = DEFAULT_OFFSET_END;

    LayoutManagerCommonLogic(LinearLayoutManager manager) {
        this.mLinearLayoutManager = manager;
    }

    /**
     * Returns false with no scroll when both deltas are zero, and true after scrolling. The parent
     * is invalidated in both cases.
     */
    boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                          boolean focusedChildVisible) {

        // Centering has to run first, because both scroll calculations read the offsets it writes.
        if (mSelectedItemCentered) {
            reCalculateOffset(child);
        }

        int[] segments;
        if (mSelectedItemFixed) {
            segments = getChildRectangleOnScreenScrollAmountWhenFixed(parent, child);
        } else {
            segments = getChildRectangleOnScreenScrollAmount(child, rect);
        }

        int dx = segments[0];
        int dy = segments[1];

        if (dx == 0 && dy == 0) {
            parent.postInvalidate();
            return false;
        } else {
            // Immediate requests, and held keys when fast scroll is allowed, jump with scrollBy.
            // Anything else animates with a decelerating smooth scroll.
            if (immediate || isFastScrollEnable(parent)) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy, new DecelerateInterpolator());
            }
            parent.postInvalidate();
        }
        return true;
    }

    private boolean isFastScrollEnable(RecyclerView parent) {
        boolean fastScroll = false;
        if (parent instanceof TvRecyclerView) {
            TvRecyclerView tvRecyclerView = (TvRecyclerView) parent;
            fastScroll = tvRecyclerView.isLongPress();
        }
        return fastScroll && mFastScrollEnable;
    }

    /**
     * Splits the leftover space evenly. For example, a free height of 1000 and a child height of
     * 200 give start and end offsets of 400, which puts the child in the middle. A null child
     * leaves the offsets unchanged.
     */
    private void reCalculateOffset(View child) {
        if (child != null) {
            mSelectedItemOffsetStart = isVertical() ? getFreeHeight() - child.getHeight() : getFreeWidth() - child.getWidth();
            mSelectedItemOffsetStart /= 2;
            mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
        }
    }

    private int getFreeWidth() {
        return mLinearLayoutManager == null ? 0 : mLinearLayoutManager.getWidth() - mLinearLayoutManager.getPaddingLeft() - mLinearLayoutManager
                .getPaddingRight();
    }

    private int getFreeHeight() {
        return mLinearLayoutManager == null ? 0 : mLinearLayoutManager.getHeight() - mLinearLayoutManager.getPaddingTop() - mLinearLayoutManager.getPaddingBottom();
    }

    private boolean isVertical() {
        return mLinearLayoutManager != null && LinearLayoutManager.VERTICAL == mLinearLayoutManager.getOrientation();
    }

    /**
     * The rect is relative to the child, so the child's position plus the rect, minus the child's
     * own scroll, gives bounds in parent coordinates. offScreenLeft goes negative when the child
     * is nearer than the start offset to the left edge. offScreenRight goes positive when the
     * child is within the end offset of the right edge. Example in LTR: parentLeft 0, offset 50
     * and childLeft 30 give offScreenLeft -20, so dx is -20 and the child moves to x 50.
     */
    private int[] getChildRectangleOnScreenScrollAmount(View child, Rect rect) {
        int[] segments = new int[]{0, 0};
        if (mLinearLayoutManager == null) {
            return segments;
        }
        final int parentLeft = mLinearLayoutManager.getPaddingLeft();
        final int parentTop = mLinearLayoutManager.getPaddingTop();
        final int parentRight = mLinearLayoutManager.getWidth() - mLinearLayoutManager.getPaddingRight();
        final int parentBottom = mLinearLayoutManager.getHeight() - mLinearLayoutManager.getPaddingBottom();

        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        final int offScreenLeft = Math.min(0, childLeft - parentLeft - mSelectedItemOffsetStart);
        final int offScreenRight = Math.max(0, childRight - parentRight + mSelectedItemOffsetEnd);

        final int offScreenTop = Math.min(0, childTop - parentTop - mSelectedItemOffsetStart);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom + mSelectedItemOffsetEnd);

        int dx = 0;
        // In RTL the right edge wins and Math.max caps the move, so the child's right edge is not
        // pushed past the right padding. In LTR the left edge wins and Math.min caps it at the
        // left padding.
        if (mLinearLayoutManager.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
        } else {
            dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // The vertical axis follows the LTR rule, with top in place of left.
        int dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);

        segments[0] = dx;
        segments[1] = dy;
        return segments;
    }

    /**
     * Maps the containing item's top-left corner into parent coordinates and scrolls by the
     * distance to the start offset along the orientation. The cross axis takes the raw distance.
     * Example for a vertical list: an item top of 700 and an offset of 100 give dy 600, which
     * brings the top to 100. Returns zeros when the child is inside no item view.
     */
    private int[] getChildRectangleOnScreenScrollAmountWhenFixed(RecyclerView parent, View child) {
        int[] segments = new int[]{0, 0};
        Rect disRect = new Rect();
        View itemView = mLinearLayoutManager.findContainingItemView(child);
        if (itemView != null) {
            parent.offsetDescendantRectToMyCoords(itemView, disRect);
            final int scrollX = parent.getScrollX(), scrollY = parent.getScrollY();
            int dx = disRect.left - scrollX, dy = disRect.top - scrollY;
            if (mLinearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                dx -= mSelectedItemOffsetStart;
            } else {
                dy -= mSelectedItemOffsetStart;
            }
            segments[0] = dx;
            segments[1] = dy;
        }

        return segments;
    }

    /**
     * Turns centering off and zeroes the end offset, since fixed scrolling reads only the start
     * offset. No method here clears mSelectedItemFixed again.
     */
    void setSelectedItemFixed(int offsetStart) {
        setSelectedItemAtCentered(false);
        mSelectedItemOffsetStart = offsetStart;
        mSelectedItemOffsetEnd = 0;
        mSelectedItemFixed = true;
    }

    /**
     * Turns centering off so these margins are not overwritten on the next request. Fixed mode is
     * left as it is.
     */
    void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        setSelectedItemAtCentered(false);
        mSelectedItemOffsetStart = offsetStart;
        mSelectedItemOffsetEnd = offsetEnd;
    }

    void setSelectedItemAtCentered(boolean isCentered) {
        mSelectedItemCentered = isCentered;
    }

    void setPosition(int position) {
        setPosition(position, null);
    }

    void setPosition(final int position, View recyclerView) {
        setPosition(position, mSelectedItemOffsetStart, recyclerView);
    }

    void setPosition(int position, int offset) {
        setPosition(position, offset, null);
    }

    /**
     * Scrolls only when the item at this position is not laid out, so a visible item stays where
     * it is. When a view is given, focus is requested from a runnable posted to that view. The
     * runnable runs later on the message queue, so a layout caused by the scroll can create the
     * target first. The log records whether the target was found.
     */
    void setPosition(final int position, int offset, View recyclerView) {
        if (mLinearLayoutManager != null) {
            View positionItemView = mLinearLayoutManager.findViewByPosition(position);
            if (positionItemView == null) {
                mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
            }
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        View targetView = mLinearLayoutManager.findViewByPosition(position);

                        MGLog.d(TAG, "targetView == null ? : " + (targetView == null));

                        if (targetView != null) {
                            targetView.requestFocus();
                        }

                    }
                });
            }
        }
    }

    void fastScrollEnable(boolean enable) {
        mFastScrollEnable = enable;
    }
}
