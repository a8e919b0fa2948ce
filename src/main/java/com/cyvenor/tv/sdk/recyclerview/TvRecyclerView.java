/*
 * A RecyclerView for remote-control navigation. dispatchKeyEvent turns arrow keys into focus
 * directions and tries to move focus to another item view with FocusFinder. If that fails, it
 * swallows the key while a scroll is running, and otherwise passes it to the border listener.
 * requestChildFocus records the focused adapter position and registers a global focus listener.
 * Each draw pass then applies the optional expand offsets to the focused child, and that listener
 * undoes them once no child holds focus. A scroll listener pauses or resumes image loading and
 * fires load-more callbacks near either end. The edge helpers classify a position for grid or
 * linear layouts.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;

import java.util.ArrayList;

/**
 * <p>数据流程为 {@link #dispatchKeyEvent(KeyEvent)} ->
 * {@link #consumeBorderKey(Integer)} ->
 * {@link IBorderListener#onLeftBorder()} -->
 * {@link IBorderListener#onTopBorder()} -->
 * {@link IBorderListener#onRightBorder()} -->
 * {@link IBorderListener#onBottomBorder()}
 */

public class TvRecyclerView extends ScaleRecyclerView {

    private static final String TAG = "TvRecyclerView";

    private boolean mSoundEnable = true;
    private boolean mXExpandEnable = false;
    private boolean mYExpandEnable = false;
    /**
     * True from the first draw pass after a child gains focus until the global focus listener sees
     * that no child is focused; it keeps the Y offset from being reapplied on every frame.
     */
    private boolean mChildHasFocus = false;
    private IBorderListener mBorderListener;
    /**
     * Last child seen focused during a draw pass; it stays null until the first focus, and while
     * null offsets are set at once instead of animated.
     */
    private View mPreView;
    private boolean mIsRecordFocus = false;
    /**
     * Adapter position of the child that last requested focus, or -1 before any; addFocusables
     * uses it to send focus back to that item.
     */
    private int mLastFocusPosition = -1;
    private ILoadMoreListener mLoadMoreListener;
    private TvLongPressHandler mLongPressHandler;
    private final static int LOAD_OFFSET = 3;
    /**
     * Distance from either end, in items, at which the scroll listener fires the load-more
     * callbacks.
     */
    private int mLoadOffset = LOAD_OFFSET;
    private boolean mPauseWhenScroll = true;//滑动时，暂停图片加载；true：滑动时，暂停；false：滑动时，不暂停。

    public TvRecyclerView(Context context) {
        super(context);
        init();
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLongPressHandler = new TvLongPressHandler();
        // Children are offered focus first, so the list itself only takes focus when no item can.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        setHasFixedSize(true);
        // Only skips onDraw; dispatchDraw still runs for this view group, which is where
        // descendantsOffset is applied.
        setWillNotDraw(true);

        // Needed for getChildDrawingOrder to be consulted, which draws the focused item last.
        setChildrenDrawingOrderEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With clipping off, translated items and items beyond the padding can still draw past the
        // list's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // No item animator, so adapter changes are not animated.
        setItemAnimator(null);

        // onAttachedToWindow removes this listener before adding it again, so registering it here
        // as well does not leave it in the list twice.
        addOnScrollListener(mOnScrollListener);
    }

    /**
     * 获取除去左右Padding后，可以放置Item的宽度剩余大小
     */

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 获取除去上下Padding后，可以放置Item的高度剩余大小
     */
    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Returns false when no layout manager is set; any other manager is cast to
     * LinearLayoutManager.
     */
    private boolean isVertical() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            return linearLayoutManager.getOrientation() == RecyclerView.VERTICAL;
        }
        return false;
    }

    /**
     * 设置是否自动加载数据的offset
     *
     * @param loadOffset
     */
    public void setLoadOffset(int loadOffset) {
        mLoadOffset = loadOffset;
    }

    /**
     * 设置切换焦点时是否有音效
     *
     * @param enable true为有音效，false为无音效
     */
    public void setSoundEnable(boolean enable) {
        mSoundEnable = enable;
    }

    /**
     * 是否允许Item在有焦点时展开偏移
     * @param xExpandEnable
     * @param yExpandEnable

     */
    public void setExpandEnable(boolean xExpandEnable, boolean yExpandEnable) {
        mXExpandEnable = xExpandEnable;
        mYExpandEnable = yExpandEnable;
    }

    /**
     * 是否允许记录上次焦点
     *
     * @param recordFocusable true为允许记录，false则不允许
     */
    public void setRecordFocusable(boolean recordFocusable) {
        mIsRecordFocus = recordFocusable;
    }

    /**
     * 设置出滑动时，是否暂停图片加载
     *
     * @param pauseWhenScroll true:滑动时，暂停；false：滑动时，不暂停
     */
    public void setPauseWhenScroll(boolean pauseWhenScroll) {
        mPauseWhenScroll = pauseWhenScroll;
    }

    @Override
    public boolean isInTouchMode() {
        // On KitKat this reports touch mode whenever the list does not hold focus, and defers to
        // the superclass only while it is focused.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return !(hasFocus() && !super.isInTouchMode());
        } else {
            return super.isInTouchMode();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: with 5 children and the focused one at index 1, draw slot 4 returns 1 and slot
        // 1 returns 4, so the focused item is painted over its neighbours.
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            int focusedIndex = indexOfChild(focusedChild);
            if (focusedIndex != -1) {
                // 交换焦点子View与最后一个子View的绘制顺序，使焦点子View最后绘制
                if (i == childCount - 1) {
                    return focusedIndex;
                } else if (i == focusedIndex) {
                    return childCount - 1;
                }
            }
        }
        return i;
    }

    public void requestChildFocusAt(final int position) {
        // Posted so it runs after any pending layout; if no holder is bound for the position (for
        // example it is off screen), nothing gets focus.
        post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View lastFocusView = viewHolder.itemView;
                    if (lastFocusView != null) {
                        lastFocusView.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * 设置child选中样式
     *
     * @param position
     */
    public void requestChildSelectedAt(int position) {
        requestChildSelectedAt(position, false, 0);
    }

    /**
     * Marks the child selected only if it is laid out. With needScroll, first visible 10, 6
     * children and spaceItemCount 1, position 11 scrolls to 10 and position 14 (14−10=4 ≥ 6−1−1)
     * scrolls to 15.
     */
    public void requestChildSelectedAt(int position, boolean needScroll, int spaceItemCount) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            View childView = layoutManager.findViewByPosition(position);
            if (childView != null) {
                childView.setSelected(true);
                //选中项靠近可见区域边缘时，向外多滚动一个位置
                if (needScroll) {
                    int visibleCount = getChildCount();
                    int first = getFirstVisiblePosition();
                    if (position - first <= spaceItemCount) {
                        scrollToPosition(position - 1);
                    } else if (position - first >= visibleCount - 1 - spaceItemCount) {
                        scrollToPosition(position + 1);
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn on every frame, so the X offsets are re-applied
        // whenever the children change.
        descendantsOffset();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // The recorded position may be NO_POSITION when getChildAdapterPosition fails.
        mLastFocusPosition = getChildAdapterPosition(child);

        // Removing first keeps repeated focus requests from registering the same listener more
        // than once; the listener removes itself when focus leaves the list.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // When recording is on and no child is focused, only the last focused item is offered, so
        // focus entering from outside lands on it. It falls back to all focusables when no
        // laid-out view exists for that position.
        if (!mIsRecordFocus) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            if (getFocusedChild() != null) {
                super.addFocusables(views, direction, focusableMode);
            } else {
                View focusView = getLayoutManager().findViewByPosition(mLastFocusPosition);
                if (focusView == null) {
                    super.addFocusables(views, direction, focusableMode);
                } else {
                    views.add(focusView);
                }
            }
        }
    }

    /**
     * The X expansion is applied on every draw while a child is focused; the Y expansion is
     * applied only on the first pass after focus enters.
     */
    private void descendantsOffset() {
        View focusedView = getFocusedChild();
        if (focusedView != null) {
            if (mXExpandEnable) {
                translationXWhenFocusIn(focusedView);
            }
            if (!mChildHasFocus && mYExpandEnable) {
                translationY(focusedView, true);
            }

            mChildHasFocus = true;
            mPreView = focusedView;
        }
    }

    // 获得焦点时，横向的依次偏移 10%
    private void translationXWhenFocusIn(View focusedView) {
        if (focusedView != null) {
            // Example: width 200 gives (int)(200 × 0.100000024) = 20, so the focused child shifts
            // 10 px, later children 20 px and earlier ones 0.
            int offset = (int) (focusedView.getMeasuredWidth() * 0.100000024f);
            int count = getChildCount();
            int focusIndex = indexOfChild(focusedView);
            float translationX;
            for (int i = 0; i < count; i++) {
                if (i == focusIndex) {
                    translationX = offset / 2.0f;
                } else if (i > focusIndex) {
                    translationX = offset;
                } else {
                    translationX = 0;
                }
                View child = getChildAt(i);
                // Only the first pass after focus returns, with a previous focused view known,
                // animates over 200 ms; later passes and the very first focus set values directly.
                if (mChildHasFocus || isChildNeverFocused()) {
                    child.setTranslationX(translationX);
                } else {
                    child.animate().translationX(translationX).setDuration(200).start();
                }
            }
        }
    }

    // 失去焦点时，横向的依次偏移 复位
    private void translationXWhenFocusOut(View focusedOutView) {
        if (focusedOutView != null) {
            int count = getChildCount();
            int focusIndex = indexOfChild(focusedOutView);
            // Resets the children from the old focused index onward. If that view is no longer a
            // child, its index is −1, getChildAt(−1) returns null and the loop stops at once.
            for (int i = focusIndex; i < count; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    return;
                }
                child.animate().translationX(0).setDuration(200).start();
            }
        }
    }

    // 获得焦点时，纵向偏移 5%  失去焦点时复位
    private void translationY(View focusedView, boolean enter) {
        if (focusedView != null) {
            int offset;
            if (enter) {
                // Example: height 300 gives (int)(300 × 0.100000024) = 30, halved to 15 px.
                offset = (int) (focusedView.getMeasuredHeight() * 0.100000024f) / 2;
            } else {
                offset = 0;
            }
            if (isChildNeverFocused()) {
                // This moves the whole list, not the focused child.
                setTranslationY(offset);
            } else {
                animate().translationY(offset).setDuration(200).start();
            }

        }
    }

    private boolean isChildNeverFocused() {
        return mPreView == null;
    }

    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        //长按抬起时，恢复图片加载
        if (isLongPress() && KeyEvent.ACTION_UP == event.getAction()) {
            ImageLoader.get().resumeRequest(getContext());
        }
        MGLog.d(TAG, "dispatchKeyEvent" + event);
        // Every event is recorded, including non-arrow keys and key-ups, before any focus
        // handling.
        mLongPressHandler.recordKeyEvent(event);

        boolean result = false;

        // Only key-down events are handled here. While a scroll is running, every key-down is
        // swallowed, including non-arrow keys, so focus cannot jump during the animation. Border
        // callbacks only see keys that focus search could not handle.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Integer direction = getDirection(event);
            result = handleFocus(direction)
                    || getScrollState() != SCROLL_STATE_IDLE
                    || consumeBorderKey(direction);
        }
        return result || super.dispatchKeyEvent(event);
    }

    private Integer getDirection(KeyEvent event) {
        Integer direction = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                break;
            default:
                break;
        }
        return direction;
    }

    private boolean handleFocus(Integer direction) {
        boolean consume = false;
        if (direction != null) {
            consume = moveFocus(direction);
        }
        return consume;
    }

    /**
     * The listener decides whether a key at the border is consumed; the sound plays only then.
     * Nothing is called while scrolling or for non-arrow keys.
     */
    private boolean consumeBorderKey(Integer direction) {
        boolean consume = false;
        if (direction != null && mBorderListener != null && getScrollState() == SCROLL_STATE_IDLE) {
            switch (direction) {
                case FOCUS_UP:
                    consume = mBorderListener.onTopBorder();
                    break;

                case FOCUS_DOWN:
                    consume = mBorderListener.onBottomBorder();
                    break;

                case FOCUS_LEFT:
                    consume = mBorderListener.onLeftBorder();
                    break;

                case FOCUS_RIGHT:
                    consume = mBorderListener.onRightBorder();
                    break;

                default:
                    break;
            }

            if (consume && mSoundEnable) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }
        }
        return consume;
    }

    public boolean moveFocus(int direction) {
        View currentFocused = findFocus();
        // The search runs with this list as root. Focus moves only when the found view sits inside
        // an item view, so targets outside any item return false and fall through to the border
        // handling.
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        View nextFocusItemView = null;
        if (nextFocus != null) {
            nextFocusItemView = findContainingItemView(nextFocus);
        }

        MGLog.d(TAG, "nextFocusItemView" + nextFocusItemView);

        boolean requestSucceed = false;
        if (nextFocusItemView != null) {
            requestSucceed = requestFocusInternal(nextFocus);
            if (requestSucceed && mSoundEnable) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
            }
        }
        return requestSucceed;
    }

    protected boolean requestFocusInternal(View view) {
        if (view == null) {
            return false;
        }
        return view.requestFocus();
    }

    @Override
    public int getChildAdapterPosition(View child) {
        try {
            return super.getChildAdapterPosition(child);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return NO_POSITION;
        }
    }

    public boolean isLongPress() {
        return mLongPressHandler != null && mLongPressHandler.isLongPress();
    }

    public TvLongPressHandler getLongPressHandler() {
        return mLongPressHandler;
    }

    /**
     * 判断当前 view 位置是否处于右边缘
     *
     * @param childPosition
     * @return true：处于右对齐边缘。false：不处于右对齐边缘。
     */
    public boolean isRightEdge(int childPosition) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first. The
        // last item always counts as a right edge. In a vertical grid with 4 spans, an item at
        // span index 3 with span size 1 sums to 4 and is on the edge.
        boolean isRightEdge = false;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
            int spanCount = glm.getSpanCount();
            int countItem = glm.getItemCount();
            if (childPosition == countItem - 1) {
                isRightEdge = true;
            } else {
                if (isVertical()) {
                    int sizePosition = spanSizeLookup.getSpanIndex(childPosition, spanCount) + spanSizeLookup.getSpanSize(childPosition);
                    if (sizePosition == spanCount) {
                        isRightEdge = true;
                    }
                } else {
                    // In a horizontal grid, span groups are columns, so an item is on the right
                    // edge when it shares the last item's column.
                    int sizePositionGroup = spanSizeLookup.getSpanGroupIndex(childPosition, spanCount);
                    int sizePositionNext = spanSizeLookup.getSpanGroupIndex(countItem - 1, spanCount);
                    if (sizePositionGroup == sizePositionNext) {
                        isRightEdge = true;
                    }
                }
            }
        } else if (lm instanceof LinearLayoutManager) {
            // A vertical linear list has one column, so every item touches the right edge.
            if (isVertical()) {
                isRightEdge = true;
            } else {
                if (childPosition == getLayoutManager().getItemCount() - 1) {
                    isRightEdge = true;
                }
            }
        }
        return isRightEdge;
    }

    /**
     * Position 0 is always a left edge. In a vertical grid that means span index 0; in a
     * horizontal grid it means span group 0, the first column. Every item in a vertical linear
     * list counts.
     */
    public boolean isLeftEdge(int childPosition) {
        boolean isLeftEdge = false;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
            int spanCount = glm.getSpanCount();
            if (childPosition == 0) {
                isLeftEdge = true;
            } else {
                int sizePositionGroup = spanSizeLookup.getSpanGroupIndex(childPosition, spanCount);
                int sizePositionIndex = spanSizeLookup.getSpanIndex(childPosition, spanCount);
                if (isVertical()) {
                    if (sizePositionIndex == 0) {
                        isLeftEdge = true;
                    }
                } else {
                    if (sizePositionGroup == 0) {
                        isLeftEdge = true;
                    }
                }
            }
        } else if (lm instanceof LinearLayoutManager) {
            if (isVertical() || childPosition == 0) {
                isLeftEdge = true;
            }
        }
        return isLeftEdge;
    }

    /**
     * Mirrors isLeftEdge with the axes swapped. In a vertical grid it checks for the first row
     * (group 0); in a horizontal grid it checks for span index 0. Every item in a horizontal
     * linear list counts.
     */
    public boolean isTopEdge(int childPosition) {
        boolean isTopEdge = false;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
            int spanCount = glm.getSpanCount();
            if (childPosition == 0) {
                isTopEdge = true;
            } else {
                int sizePositionGroup = spanSizeLookup.getSpanGroupIndex(childPosition, spanCount);
                int sizePositionIndex = spanSizeLookup.getSpanIndex(childPosition, spanCount);
                if (isVertical()) {
                    if (sizePositionGroup == 0) {
                        isTopEdge = true;
                    }
                } else {
                    if (sizePositionIndex == 0) {
                        isTopEdge = true;
                    }
                }
            }
        } else if (lm instanceof LinearLayoutManager) {
            if (!isVertical() || childPosition == 0) {
                isTopEdge = true;
            }
        }
        return isTopEdge;
    }

    /**
     * Mirrors isRightEdge with the axes swapped. In a vertical grid it checks whether the item
     * shares the last item's row; in a horizontal grid it checks whether span index plus span size
     * reaches the span count. The last item always counts.
     */
    public boolean isBottomEdge(int childPosition) {
        boolean isBottomEdge = false;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
            int spanCount = glm.getSpanCount();
            int countItem = glm.getItemCount();
            if (childPosition == countItem - 1) {
                isBottomEdge = true;
            } else {
                if (isVertical()) {
                    int sizePositionGroup = spanSizeLookup.getSpanGroupIndex(childPosition, spanCount);
                    int sizePositionNext = spanSizeLookup.getSpanGroupIndex(countItem - 1, spanCount);
                    if (sizePositionGroup == sizePositionNext) {
                        isBottomEdge = true;
                    }
                } else {
                    int sizePosition = spanSizeLookup.getSpanIndex(childPosition, spanCount) + spanSizeLookup.getSpanSize(childPosition);
                    if (sizePosition == spanCount) {
                        isBottomEdge = true;
                    }
                }
            }

        } else if (lm instanceof LinearLayoutManager) {
            if (!isVertical()) {
                isBottomEdge = true;
            } else {
                if (childPosition == getLayoutManager().getItemCount() - 1) {
                    isBottomEdge = true;
                }
            }
        }
        return isBottomEdge;
    }

    public void setBorderListener(IBorderListener l) {
        mBorderListener = l;
    }

    public void setLoadMoreListener(ILoadMoreListener l) {
        mLoadMoreListener = l;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so a view attached again does not receive each scroll event twice.
        removeOnScrollListener(mOnScrollListener);
        addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The scroll and focus listeners are removed on detach; the scroll listener is added
        // again on attach.
        removeOnScrollListener(mOnScrollListener);
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
    }

    /**
     * The scroll listener calls onLoadNext when the last visible item is within the offset of the
     * end and onLoadLast when the first visible item is within the offset of the start.
     */
    public interface ILoadMoreListener {
        /**
         * 使用两个回调来实现自动加载下一页与上一页数据
         */
        void onLoadNext();

        void onLoadLast();
    }

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            MGLog.d(TAG, "onScrollStateChanged,newState is :" + newState);
            dealLoadMore(newState);

            // Image requests are paused for any non-idle state, such as dragging or settling, and
            // resumed only on idle.
            if (mPauseWhenScroll) {
                // 滑动停止后恢复图片加载，滑动中暂停图片加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.get().resumeRequest(getContext());
                } else {
                    ImageLoader.get().pauseRequest(getContext());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled also fires during layout with the state idle, so load-more callbacks can
            // run without a user scroll. Listeners must tolerate repeated calls.
            dealLoadMore(getScrollState());

            // 长按滚动时，暂停图片加载
            if (mPauseWhenScroll && isLongPress() && !Glide.with(TvRecyclerView.this.getContext()).isPaused()) {
                ImageLoader.get().pauseRequest(getContext());
            }
        }

        private void dealLoadMore(int newState) {
            if (getAdapter() != null && mLoadMoreListener != null && newState == SCROLL_STATE_IDLE) {
                int count = getAdapter().getItemCount();
                int last = getLastVisiblePosition();
                int childCount = getChildCount();
                // Example: 50 items with offset 3 fires onLoadNext once the last visible position
                // reaches 47. childCount > 0 blocks it before any child is laid out.
                if (last >= count - mLoadOffset && childCount > 0) {
                    mLoadMoreListener.onLoadNext();
                }

                int first = getFirstVisiblePosition();
                // This check is independent of the one above, so a short list near both ends can
                // fire both callbacks in one pass.
                if (first <= mLoadOffset) {//判定支持最左offset的上一页翻页
                    mLoadMoreListener.onLoadLast();
                }
            }
        }
    };

    // 子View全部失去焦点时，复位偏移并移除监听
    private ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Fires for any focus change in the window but acts only once no child of this
                    // list is focused. It unregisters itself, and requestChildFocus registers it
                    // again.
                    if (TvRecyclerView.this.getFocusedChild() == null) {
                        TvRecyclerView.this.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
                        mChildHasFocus = false;
                        if (null != mPreView) {
                            if (mXExpandEnable) {
                                translationXWhenFocusOut(mPreView);
                            }
                            if (mYExpandEnable) {
                                translationY(mPreView, false);
                            }
                        }
                    }
                }
            };
}
