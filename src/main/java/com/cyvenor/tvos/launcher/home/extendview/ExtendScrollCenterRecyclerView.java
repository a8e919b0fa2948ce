/*
 * A horizontal list that keeps the focused item in the centre as the D-pad moves left and right.
 * dispatchKeyEvent accepts at most one arrow press every 60 ms, tracks the target position in
 * current_scroll_index and calls moveToCenterPosition for the neighbouring item. That call either
 * jumps to the position or smooth-scrolls by the gap between the item's centre and the list's
 * centre. The move flag makes onScrolled re-centre the focused child on every scroll step until
 * scrolling goes idle. focusSearch, onScrolled and the centring code read mLinearLayoutManager
 * without checking it, so a LinearLayoutManager must be set first.
 */
package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ExtendScrollCenterRecyclerView extends RecyclerView {
    private Scroller mScroller = null;
    /**
     * Set by autoAdjustScroll to the requested distance and advanced by computeScroll to the
     * Scroller's current x.
     */
    private int mLastX = 0;

    /**
     * True while a centring scroll is in progress. Only then does onScrolled re-centre, and a
     * scroll that goes idle clears it.
     */
    private Boolean move = false;
    /**
     * Cached by setLayoutManager only when the manager is a LinearLayoutManager; it is null until
     * then.
     */
    LinearLayoutManager mLinearLayoutManager;

    /**
     * A child index, not an adapter position: the index of the focused child at the last focus
     * search, used to give focus back when the list regains it.
     */
    int select = 0;
    /**
     * Adapter position that the key handling last centred on. It only moves toward the focused
     * position in the direction of travel.
     */
    private int current_scroll_index = 0;


    public ExtendScrollCenterRecyclerView(Context context) {
        super(context);
        initData(context);
    }

    public ExtendScrollCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ExtendScrollCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }


    /**
     * Called from every constructor, so the Scroller and the scroll listener exist before any
     * layout or key event.
     */
    private void initData(Context context) {
        mScroller = new Scroller(context, new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                // An identity interpolator, so the Scroller advances at constant speed.
                return input;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clearing the flag on idle stops later scrolls, such as scrolls by touch or by
                // code, from snapping back to the centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    move = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // keep item in center when items movement is complete .
                int pos = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
                int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                if (move) {
                    // Converts the adapter position to a child index. For example, focused
                    // position 7 with first visible item 5 gives child 2. Out-of-range values are
                    // skipped.
                    int index = pos - firstItem;
                    if (index >= 0 && index < getChildCount()) {
                        View child = getChildAt(index);
                        if (child != null) {
                            // Re-measures the remaining distance on every scroll step, so the
                            // centre target follows the item as the layout changes during the
                            // move.
                            int scrollValue = computeScrollToCenter(mLinearLayoutManager.getFocusedChild());
                            autoAdjustScroll(scrollValue, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Callers always pass 0 for y. The x distance is also stored in mLastX so that computeScroll
     * can measure against it.
     */
    private void autoAdjustScroll(int x_to, int y_to) {
        mLastX = x_to;
        smoothScrollBy(x_to, y_to);
        postInvalidate();
    }

    /**
     * Returning false lets alpha changes draw the list directly, without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  @Nullable Rect previouslyFocusedRect) {
        // State is captured before focus moves, because handing focus to a child can scroll the
        // list. Restoring it afterwards puts the scroll position back.
        Parcelable p = onSaveInstanceState();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // select is a child index, so if that index is no longer attached, getChildAt returns
            // null and no child is given focus.
            if (null != getChildAt(getSelect())) {
                getChildAt(getSelect()).requestFocus();
            }
            onRestoreInstanceState(p);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        focused.getId();
        // indexOfChild gives -1 when no child has focus, and getChildAt(-1) later returns null.
        int position = indexOfChild(mLinearLayoutManager.getFocusedChild());
        setSelect(position);
        // left and right are searched inside this list only
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            FocusFinder focusFinder = FocusFinder.getInstance();
            View nextFocus = focusFinder.findNextFocus(this, focused, direction);
            return nextFocus;
        } else {
            return super.focusSearch(focused, direction);
        }
    }


    @Override
    public View findFocus() {
        return super.findFocus();
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Any exception from the default handling is caught here and does not reach the caller.
        try {
            super.requestChildFocus(child, focused);
        } catch (Exception e) {
        }

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                scrollBy(mLastX - mScroller.getCurrX(), 0);
                mLastX = mScroller.getCurrX();
                postInvalidate();
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // If the manager is not a LinearLayoutManager, the previously cached value is kept.
        super.setLayoutManager(layout);
        if (layout instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
        }
    }

    /**
     * Example with first visible 3 and last visible 8: position 3 or lower jumps there without
     * centring; position 5 centres child 2 and sets move; position 10 jumps there and sets move so
     * that onScrolled centres the focused child.
     */
    public void moveToCenterPosition(int pos) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (pos <= firstItem) {
            scrollToPosition(pos);
        } else if (pos <= lastItem) {
            View childView = getChildAt(pos - firstItem);
            if (childView != null) {
                int scrollValue = computeScrollToCenter(childView);
                autoAdjustScroll(scrollValue, 0);
                move = true;
            }
        } else {
            scrollToPosition(pos);
            move = true;
        }
    }

    /**
     * Returns how far to scroll so that the child's centre meets the list's centre. Example: width
     * 1920 gives 960; a child starting at 1200 and 300 wide has its centre at 1350, so the result
     * is 390. A null child gives 0.
     */
    private int computeScrollToCenter(View child) {
        int deltaX = 0;
        if (child == null) {
            deltaX = 0;
        } else {
            int children = mLinearLayoutManager.getWidth() / 2;
            int childCenter = getDecoratedStart(child) + (getDecoratedMeasurement(child) / 2);
            deltaX = childCenter - children;
        }
        return deltaX;
    }

    public int getDecoratedMeasurement(View view) {
        // Assumes that child layout params are RecyclerView.LayoutParams; the margins widen the
        // measured width.
        final LayoutParams params = (LayoutParams) view.getLayoutParams();
        return mLinearLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    public int getDecoratedStart(View view) {
        final LayoutParams params = (LayoutParams) view.getLayoutParams();
        return mLinearLayoutManager.getDecoratedLeft(view) - params.leftMargin;
    }

    /**
     * Arrow presses within 60 ms of the last accepted one are consumed. Example: presses at 1000,
     * 1050 and 1061 ms; the one at 1050 is dropped. Left and right share one timestamp.
     */
    private static final int KEY_HAND_TIME = 60;
    private long preKeyHandlerTime = 0L;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean ret = true;
        if (mLinearLayoutManager == null) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int pos = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
            int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                // keep item in center when items movement is complete .
                long curtime = System.currentTimeMillis();
                if ((curtime - preKeyHandlerTime) <= KEY_HAND_TIME) {
                    return ret;
                } else {
                    preKeyHandlerTime = curtime;
                }
                // When focus is on the first visible item, the tracked index is reset to it so
                // that a stale larger value cannot block centring.
                if (pos == firstItem) {
                    current_scroll_index = pos;
                }
                // Moving right from position 4 with index 3 sets index 4 and centres item 5. From
                // position 0 no centring happens, because the condition needs an index above 0.
                if (pos >= current_scroll_index) {
                    current_scroll_index = pos;
                    move = true;
                    if (current_scroll_index > 0) {
                        moveToCenterPosition(current_scroll_index + 1);
                    }
                }
                int count = mLinearLayoutManager.getItemCount();
                // Consumes the key when the tracked index equals the item count; otherwise the
                // default handling moves focus.
                if (current_scroll_index == count) {
                    return ret;
                } else {
                    ret = super.dispatchKeyEvent(event);
                }

            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                long curtime = System.currentTimeMillis();
                if ((curtime - preKeyHandlerTime) <= KEY_HAND_TIME) {
                    return ret;
                } else {
                    preKeyHandlerTime = curtime;
                }

                // If the index is at or behind the focused position, centre the item to the left
                // unless focus is at 0. If the index is ahead, take the focused position instead,
                // and consume the key when that is 0.
                if (current_scroll_index <= pos) {
                    current_scroll_index = pos;
                    move = true;
                    if (current_scroll_index != 0) {
                        moveToCenterPosition(current_scroll_index - 1);
                    }
                } else {
                    if (pos == 0) {
                        return ret;
                    }
                    move = true;
                    current_scroll_index = pos;
                    moveToCenterPosition(current_scroll_index - 1);
                }
                // An index of 0 means the first item is reached, so the key is consumed and focus
                // stays.
                if (current_scroll_index == 0) {
                    return ret;
                } else {
                    ret = super.dispatchKeyEvent(event);
                }
            } else {
                ret = super.dispatchKeyEvent(event);
            }
        } else if (KeyEvent.ACTION_UP == event.getAction()) {
            int pos = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
            // On key release, the index catches up to the focused position and that item is
            // centred, which covers moves the press handler skipped while throttled.
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (current_scroll_index < pos) {
                    current_scroll_index = pos;
                }

                if (current_scroll_index != -1) {
                    moveToCenterPosition(current_scroll_index);
                }

                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                // Moving left, the index drops to the focused position. Position 0 is not centred,
                // which leaves the list at its start.
                if (current_scroll_index > pos) {
                    current_scroll_index = pos;
                }
                if (current_scroll_index != 0) {
                    moveToCenterPosition(current_scroll_index);
                }
                return super.dispatchKeyEvent(event);
            } else {
                ret = super.dispatchKeyEvent(event);
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Called by focusSearch on each search; the value chooses the child that takes focus in
     * onFocusChanged.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
