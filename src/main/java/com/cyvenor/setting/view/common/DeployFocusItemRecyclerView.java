/*
 * Extends a scaling RecyclerView for D-pad lists. It tracks the focused adapter position in
 * current_scroll_index, updates it on key presses and releases, and scrolls so the focused item
 * stays in view, re-anchoring it again when scrolling goes idle. It also keeps a
 * DeployItemDecoration that spaces out the focused item; one is appended in setLayoutManager and
 * can later be replaced, removed or added. Key handling and the idle listener read
 * mLinearLayoutManager, so a LinearLayoutManager must be set before events arrive. computeScroll
 * separately plays back any running mScroller animation.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tvos.base.utils.LogEx;

public class DeployFocusItemRecyclerView extends ScaleRecyclerView {
    private String TAG = DeployFocusItemRecyclerView.class.getSimpleName();

    /**
     * Linear-interpolated scroller read by computeScroll; setScroller can replace it, and null
     * turns that path off.
     */
    private Scroller mScroller = null;
    LinearLayoutManager mLinearLayoutManager;

    /**
     * Scroller Y already applied, so each computeScroll step scrolls only the change since the
     * last frame.
     */
    private int mLastY = 0;
    private float mPxPerMillsec = 0;
    /**
     * Set true on Down presses and by moveToFirstPosition for a visible target; cleared when
     * scrolling goes idle and on Up presses that scroll.
     */
    private Boolean move = false;
    /**
     * Starts at -1. Up handling can push it to -2 when nothing is focused.
     */
    private int current_scroll_index = -1;

    public DeployFocusItemRecyclerView(Context context) {
        super(context);
        // Lets getChildDrawingOrder decide the order in which children are drawn.
        setChildrenDrawingOrderEnabled(true);
        initData(context);
    }

    public DeployFocusItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
        initData(context);
    }

    public DeployFocusItemRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        initData(context);
    }

    private void initData(Context context) {
        // Identity interpolation keeps the Scroller's speed constant over the whole run.
        mScroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int scrollState = newState;
                switch (scrollState) {
                    //滑动结束
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // With nothing focused this gives NO_POSITION (-1), which is stored and
                        // passed on like any other index.
                        int item = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
                        current_scroll_index = item;
                        move = false;
                        moveToFirstPosition(current_scroll_index);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setScroller(Scroller scroller) {
        if (mScroller != scroller) {
            mScroller = scroller;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            Log.d(TAG, "getCurrX = " + mScroller.getCurrX());
            // The step is the last Y minus the current Y, so the list moves against the Scroller's
            // direction: going from 0 to 30 scrolls by -30.
            scrollBy(0, mLastY - mScroller.getCurrY());
            mLastY = mScroller.getCurrY();
            // Requests another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        }
    }

    @Override
    public void setLayoutManager(final LayoutManager layout) {
        super.setLayoutManager(layout);
        // Other layout managers are not cached, so mLinearLayoutManager keeps its earlier value,
        // which is initially null.
        if (layout instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
        }
        try {
            DeployItemDecoration sourceItemDecoration = new DeployItemDecoration(getContext());
            sourceItemDecoration.setOrientation(DeployItemDecoration.VERTICAL);
            int count = getItemDecorationCount();
            // Appends at the end. Every call adds one more decoration, so setting a layout manager
            // twice stacks two.
            addItemDecoration(sourceItemDecoration, count);
        } catch (IndexOutOfBoundsException e) {
            LogEx.e(TAG, "updateItemDecoration:" + e.toString());
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "IllegalStateException:" + e.toString());
        }
    }

    private void autoAdjustScroll(int start, int end) {
        Log.d(TAG, "start:" + start + " end:" + end);
        // start and end are passed to smoothScrollBy as its x and y distances, and start also
        // seeds the Y that computeScroll compares against.
        mLastY = start;
        smoothScrollBy(start, end);
        postInvalidate();
    }

    private void moveToFirstPosition(int n) {
        // With visible items 3 to 8, n = 2 is pinned 15 px from the top. n = 5 is already visible
        // and only sets move, with no scroll. n = 8 or 9 goes to scrollToPosition, which brings it
        // just into view.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //固定位置滚动
            mLinearLayoutManager.scrollToPositionWithOffset(n, 15);
        } else if (n < lastItem) {
            // Children are laid out in adapter order from the first visible item, so n - firstItem
            // is the child index.
            View child = getChildAt(n - firstItem);
            if (child != null) {
                int top = child.getTop();
                move = true;
            }
        } else {
            //直接移动到当前位置
            scrollToPosition(n);
        }
    }

    public void updateItemDecoration() {
        try {
            int count = getItemDecorationCount();
            if (count > 0) {
                // Takes whichever decoration is last, without checking its type.
                ItemDecoration tabBarDecoration = getItemDecorationAt(count - 1);
                if (tabBarDecoration != null) {
                    removeItemDecoration(tabBarDecoration);
                }
            }
            DeployItemDecoration sourceItemDecoration = new DeployItemDecoration(getContext());
            sourceItemDecoration.setOrientation(DeployItemDecoration.VERTICAL);
            // After the removal the list holds count - 1 entries, so this index appends; with
            // count 0 the index is -1, which RecyclerView also treats as an append. Adding a
            // decoration makes RecyclerView recompute item offsets, so the focused-item spacing
            // follows the current focus.
            addItemDecoration(sourceItemDecoration, count - 1);
        } catch (IndexOutOfBoundsException e) {
            LogEx.e(TAG, "updateItemDecoration:" + e.toString());
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "IllegalStateException:" + e.toString());
        }
    }

    public void RemoveItemDecoration() {
        try {
            int count = getItemDecorationCount();
            if (count > 0) {
                // Like updateItemDecoration, this removes only the last decoration, but adds none
                // back.
                ItemDecoration tabBarDecoration = getItemDecorationAt(count - 1);
                if (tabBarDecoration != null) {
                    removeItemDecoration(tabBarDecoration);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            LogEx.e(TAG, "updateItemDecoration:" + e.toString());
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "IllegalStateException:" + e.toString());
        }
    }

    public void addItemDecoration() {
        try {
            int count = getItemDecorationCount();
            LogEx.d(TAG, "count:" + count);
            if (count == 0) {
                // Adds a new decoration only when none is present.
                DeployItemDecoration sourceItemDecoration = new DeployItemDecoration(getContext());
                sourceItemDecoration.setOrientation(DeployItemDecoration.VERTICAL);
                addItemDecoration(sourceItemDecoration);
            }
        } catch (IndexOutOfBoundsException e) {
            LogEx.e(TAG, "updateItemDecoration:" + e.toString());
        } catch (IllegalStateException e) {
            LogEx.e(TAG, "IllegalStateException:" + e.toString());
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Tells the framework that alpha can be applied without an offscreen buffer.
        return false;
    }

    /**
     * Milliseconds compared against the time since the previous Up press that led to a smooth
     * scroll.
     */
    private static final int KEY_HAND_TIME = 100;
    private long preKeyHandlerTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断选择的是第几个菜单选项
            int item = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
            // 获取第一个可见的菜单选项
            int firstItem = 0;
            // If the visible-range lookup throws, firstItem stays 0.
            try {
                 firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

            // 处理方向键
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                // 如果当前选择的是第一个可见项，将其记为当前位置
                if (item == firstItem) {
                    current_scroll_index = item;
                }
                // 将选择的项设置为当前位置
                if (item >= current_scroll_index) {
                    // The index is set before super moves focus, so it trails by one until the key
                    // release catches it up. Asking moveToFirstPosition for item + 1 brings the
                    // next row into view first: with visible items 2 to 7 and focus on 7, position
                    // 8 is scrolled in before the focus search.
                    current_scroll_index = item;
                    move = true;
                    if (current_scroll_index >= 0) {
                        moveToFirstPosition(current_scroll_index + 1);
                    }
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                if (item <= -1 && current_scroll_index >= 0) {
                    // With nothing focused but a tracked index, the press is reported as unhandled
                    // and super is not called, so this view runs no focus search.
                    return false;
                }
                if (item <= -1 && firstItem > 1) {
                    // When nothing is focused and the list is scrolled past its second item, the
                    // first attached child is passed to requestChildFocus.
                    requestChildFocus(getChildAt(0), getChildAt(0));
                }

                // 将选择的项设置为当前位置
                if (item <= current_scroll_index) {
                    // Moves the index one above the focused item: index 5 with focus on 5 becomes
                    // 4, and the list smooth-scrolls to 4. With nothing focused and index -1 it
                    // becomes -2, and nothing scrolls.
                    current_scroll_index = item - 1;
                    if (current_scroll_index >= 0) {
                        move = false;
                        long now = System.currentTimeMillis();
                        if (now - preKeyHandlerTime > KEY_HAND_TIME) {
                            preKeyHandlerTime = now;
                            this.smoothScrollToPosition(current_scroll_index);
                        } else {
                            preKeyHandlerTime = now;
                            this.smoothScrollToPosition(current_scroll_index);
                        }

                    }
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                // Sideways presses keep the focused item in view and make it the current index.
                if (item != RecyclerView.NO_POSITION) {
                    this.smoothScrollToPosition(item);
                    current_scroll_index = item;
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (item != RecyclerView.NO_POSITION) {
                    this.smoothScrollToPosition(item);
                    current_scroll_index = item;
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                //遥控器的返回键按下时清除焦点并滚动回第一项
                if (getFocusedChild() != null) {
                    clearChildFocus(getFocusedChild());
                }
                current_scroll_index = 0;
                this.scrollToPosition(0);
                // Back still reaches super after the reset, so outer handlers see it too.
                return super.dispatchKeyEvent(event);
            }

            // 其他按键交给父类处理
            return super.dispatchKeyEvent(event);
        } else if (KeyEvent.ACTION_UP == event.getAction()) {
            // 判断选择的是第几个菜单选项
            int item = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());

            // 处理松开事件
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (item > -1) {
                   // Releasing a sideways key scrolls the focused item into view once more.
                   this.smoothScrollToPosition(item);
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (item > -1) {
                    this.smoothScrollToPosition(item);
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                // On release the index only moves forward to the focused position, then the list
                // settles on it.
                if (current_scroll_index < item) {
                    current_scroll_index = item;
                }
                if (current_scroll_index > -1) {
                    this.smoothScrollToPosition(current_scroll_index);
                }
                return super.dispatchKeyEvent(event);
            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                // On release after Up the index only moves back, and only when something is
                // focused.
                if (item > -1 && current_scroll_index > item) {
                    current_scroll_index = item;
                }
                if (current_scroll_index > -1) {
                }
                // When Up leaves nothing focused, focus is forced onto the view at the tracked
                // adapter position.
                if (item==-1){
                    View target = mLinearLayoutManager.findViewByPosition(current_scroll_index);
                    if (target != null) {
                        requestChildFocus(target, target);
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        }
        // Other actions reach super unchanged.
        return super.dispatchKeyEvent(event);

    }
}
