/*
 * Lays children out in one horizontal row for d-pad navigation, moves focus one child at a time on
 * left/right keys, and smoothly scrolls so the newly focused child sits as near the horizontal
 * center as the row's ends allow. Keys go to children first; unhandled ones pass through
 * KeyHandler, which swallows fast repeats, then arrowScroll picks the neighbour, requests its
 * focus and starts CustomScroller with a delta from computeScrollDelta, while computeScroll
 * applies each frame. Scroller start and end callbacks pause and later resume image loading and
 * notify OnScrollListeners, and a per-child visibility list reports children entering or leaving
 * the window. mLastFocus remembers the focused child so focus re-entering the row returns to it.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.sdk.templateview.Interface.FocusObservable;
import com.cyvenor.tv.sdk.templateview.Interface.FocusParent;
import com.cyvenor.tv.sdk.templateview.Interface.OnScrollListener;
import com.cyvenor.tv.sdk.templateview.Interface.Scrollable;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * a horizontal scroll view that dispatches keyevents and handles
 * custom focusing and scrolling of its children.
 */
public class HorizontalCardScrollView extends ScaleLinearLayout
        implements Scrollable, FocusParent, View.OnFocusChangeListener,
        ViewGroup.OnHierarchyChangeListener {

    private static final String TAG = "HorizonCardScrollView";

    /**
     * Target scale handed to the animator for the focused view in scaleFocusView.
     */
    private static final float DEFAULT_SCALE = 1.1f;
    private static final int DEFAULT_SCROLL_PIC_TIME = 500;//滚动结束后恢复加载图片的延时
    /**
     * Pixels scrolled per 200 ms in smoothScrollBy; initView rescales it by screen width against
     * 1920, so a 1280-wide screen turns 300 into 200.
     */
    private int mDefaultScroll = 300;
    private CustomScroller mScroller;// 滚动效果
    private int mIntersection; // 控件是同行时候的间隙
    /**
     * When false, the first child added keeps its left margin and only loses mIntersection from
     * its right margin.
     */
    private boolean mHeadIntersectable = false;
    /**
     * Recomputed on every layout that has children; arrowScroll starts a scroll only when it is
     * true.
     */
    private boolean mCanScroll = false;

    /**
     * Set by child add/remove; the next layout then rebuilds the visibility list instead of only
     * reporting changes.
     */
    private boolean mLayoutDirty = true;

    private List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>(1);

    /**
     * Last reported visibility per child index; dispatchChildrenVisibility compares against it so
     * listeners hear only changes.
     */
    private List<Boolean> mChildrenVisiblity = new ArrayList<Boolean>(20);

    /**
     * Direct child that last took focus; restored when focus re-enters, cleared in onLayout once
     * it is no longer a child.
     */
    private View mLastFocus; // view有聚焦
    /**
     * Center of the padded content area, recomputed only when layout bounds change.
     */
    private int mCenterX;
    /**
     * Static, so the 500 ms shake throttle is shared by every instance.
     */
    private static long mLastAnimation = 0;
    private static final int DEFAULT_DURATION = 30;
    /**
     * Only left and right keys are throttled here.
     */
    private KeyHandler mKeyHandler = new KeyHandler(KeyHandler.CHECK_LEFT | KeyHandler.CHECK_RIGHT);

    /**
     * View that the runnable posted from requestChildFocus will focus.
     */
    private View mNextFocus;
    /**
     * Used only to delay the image-loading resume; each scroll state change clears its pending
     * callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 30 ms linear animator that runs the focus scale.
     */
    private AnimatorEx mAnimator;

    public HorizontalCardScrollView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalCardScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public HorizontalCardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // For example a 1280-pixel-wide display gives scale 0.667, so 300 becomes 200.
        float scale = context.getResources().getDisplayMetrics().widthPixels / 1920f;
        mDefaultScroll = (int) (scale * mDefaultScroll);

        mAnimator = new AnimatorEx(0.0f, 1.0f);
        mAnimator.setDuration(DEFAULT_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());

        mScroller = new CustomScroller(context, new LinearInterpolator());
        mScroller.setScrollListener(mScrollListener);
        setOrientation(LinearLayout.HORIZONTAL);
        // Lets getChildDrawingOrder draw the focused child last so it overlaps its neighbours.
        setChildrenDrawingOrderEnabled(true);
        setOnHierarchyChangeListener(this);
        // Scaled focus views and negative margins draw outside child bounds, so clipping is turned
        // off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * reset to default status
     */
    public void reset() {
        // Jumping back to the start moves children in or out of view, hence the visibility
        // dispatch.
        if (getScrollX() != 0) {
            setScrollX(0);
            dispatchChildrenVisibility(); // must called
        }

        // With focus inside, move it to the first child; otherwise forget the remembered child so
        // the next entry is not redirected.
        if (hasFocus() && (getChildCount() > 0)) {
            getChildAt(0).requestFocus();
        } else {
            mLastFocus = null;
        }
    }

    /**
     * set the last focused child
     *
     * @param lastFocus the specified focused view
     */
    public void setLastFocus(View lastFocus) {
        mLastFocus = lastFocus;
    }

    /**
     * For width 1920 and padding 60/60 this gives 900 + 60 = 960.
     */
    private int getCenterX() {
        return
                ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2) + getPaddingLeft();
    }

    private int getCenterXOfView(View childView) {
        // Subtracting the scroll offset puts the child's center in the same visible coordinates as
        // mCenterX.
        return childView.getLeft() + (childView.getWidth() / 2) - getScrollX();
    }

    /**
     * set the intersection distance between two adjacent children, it's by left
     * & right
     *
     * @param pixel the specified pixel
     */
    public void setChildIntersectionLeftRight(int pixel) {
        mIntersection = pixel;
    }

    public int getChildIntersectionLeftRight() {
        return mIntersection;
    }

    /**
     * whether the head view can intersect the scrollview, default is false
     *
     * @param enable the specified status
     */
    public void enableHeadIntersect(boolean enable) {
        mHeadIntersectable = enable;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Skips drawing children wholly outside the window from scrollX to scrollX + width; with
        // scrollX 500 and width 1920 a child whose left is 2500 is not drawn.
        int sx = getScrollX();

        return (((child.getRight() - sx) >= 0)
                && ((child.getLeft() - sx) <= getWidth()))
                && super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        // In a horizontal row, a negative width (match or wrap) is measured with an unspecified
        // width so the child takes its natural size and the row can grow past the view; height
        // still follows the parent spec.
        if (getOrientation() != LinearLayout.VERTICAL
                && lp.width < 0) {
            int childWidthMeasureSpec = 0;
            int childHeightMeasureSpec = 0;

            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height);

            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child
                .getLayoutParams();

        if (getOrientation() != LinearLayout.VERTICAL
                && lp.width < 0) {
            int childWidthMeasureSpec = 0;
            int childHeightMeasureSpec = 0;

            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin
                            + lp.bottomMargin + heightUsed, lp.height);

            // Margin sum is only a hint here because the mode is UNSPECIFIED.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    lp.leftMargin + lp.rightMargin,
                    MeasureSpec.UNSPECIFIED);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec,
                    heightUsed);
        }
    }

    /**
     * Called through the hierarchy listener set in initView.
     */
    public void onChildViewAdded(View parent, View child) {
        mLayoutDirty = true;
    }

    public void onChildViewRemoved(View parent, View child) {
        mLayoutDirty = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // mCenterX is only refreshed when bounds change, so scroll math between such layouts uses
        // the stored value.
        if (changed) {
            mCenterX = getCenterX();
        }

        // Guarded because canScroll reads the last child and would fail on an empty row.
        if (getChildCount() > 0) {
            // we must calculate whether the scroll body can scroll
            mCanScroll = canScroll();
            // removed the last focused view, clear it, and make scroll to
            // start
            if ((mLastFocus != null) && (indexOfChild(mLastFocus) < 0)) {
                mLastFocus = null;

                if (getScrollX() != 0) {
                    setScrollX(0);
                }
            }

            // After an add or remove indices shift, so the whole list is rebuilt; otherwise only
            // changes since the last scroll are reported.
            if (mLayoutDirty) {
                resetChildrenVisiblity();
            } else {
                // contents scrolled
                // so we should tell children displayed
                dispatchChildrenVisibility();
            }
        }

        // Cleared even with no children, so later additions set it again through the hierarchy
        // listener.
        mLayoutDirty = false;
    }

    /**
     * Rebuilds the list as all false so the dispatch reports every visible child as newly visible,
     * then tells listeners how many leading children are visible; flags true, true, true, false
     * report 3.
     */
    private void resetChildrenVisiblity() {
        int i = 0;
        int defaultVisibleCount = 0;

        mChildrenVisiblity.clear();

        int childCount = getChildCount();
        for (i = 0; i < childCount; i++) {
            mChildrenVisiblity.add(false);
        }

        dispatchChildrenVisibility();

        childCount = getChildCount();
        // give default visible count of children to listeners
        for (i = 0; i < childCount; i++) {
            if (mChildrenVisiblity.get(i)) {
                defaultVisibleCount++;
            } else {
                // the first child is not visible, nothing to report
                if (i == 0) {
                    // Returns before notifying, so listeners get no count at all in this case.
                    return;
                }
                break;
            }
        }
        for (OnScrollListener listener : mScrollListeners) {
            listener.onDefaultVisibleChildCount(
                    defaultVisibleCount);
        }
    }

    /**
     * Same margin adjustment and listener registration as addView, for children added during
     * layout; params are changed in place.
     */
    public boolean addViewInLayout(View child, ViewGroup.LayoutParams params) {
        if (child.getParent() != null) {
            throw new IllegalStateException(
                    "The specified child already has a parent. "
                            + "You must call removeView() on the child's parent first.");
        }

        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) params;
            // With mIntersection 10 and zero margins, the first child gets right margin -10 and
            // later children -10 on both sides, so neighbours overlap by 20 pixels.
            if ((getChildCount() == 0) && !mHeadIntersectable) {
                lp.rightMargin =
                        lp.rightMargin - mIntersection;
            } else {
                lp.leftMargin =
                        lp.leftMargin -
                                mIntersection;
                lp.rightMargin =
                        lp.rightMargin - mIntersection;
            }
        }

        if (child instanceof FocusObservable) {
            ((FocusObservable) child).registerFocusChangeListener(this);
        }

        // Index -1 appends the child at the end of the row.
        return super.addViewInLayout(child, -1, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) params;
            // Same overlap rule as addViewInLayout: the head child keeps its left edge unless head
            // intersection is enabled.
            if ((getChildCount() == 0) && !mHeadIntersectable) {
                lp.rightMargin =
                        lp.rightMargin - mIntersection;
            } else {
                lp.leftMargin =
                        lp.leftMargin -
                                mIntersection;
                lp.rightMargin =
                        lp.rightMargin - mIntersection;
            }
        }

        // Registering lets onFocusChange receive focus changes from inside this child.
        if (child instanceof FocusObservable) {
            ((FocusObservable) child).registerFocusChangeListener(this);
        }

        super.addView(child, params);
    }

    /**
     * When a descendant, not this view, holds focus, the focused child is drawn last and the rest
     * shift down; with 5 children and focus at 1, drawing order is 0, 2, 3, 4, 1.
     */
    protected int getChildDrawingOrder(int childCount, int i) {
        if (hasFocus() && (!isFocused())) {
            int fi = indexOfChild(getFocusedChild());

            if (i == (childCount - 1)) {
                return fi;
            }

            if (i >= fi) {
                return i + 1;
            }
        }

        return i;
    }

    /**
     * Only redraws so child indices, which navigation relies on, stay unchanged;
     * getChildDrawingOrder brings the focused child forward.
     */
    @Override
    public void bringChildToFront(View child) {
        invalidate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children get the key first; this view only acts on keys they do not consume.
        boolean ret = super.dispatchKeyEvent(event);

        if (!ret) {
            ret = executeKeyEvent(event);
        }

        return ret;
    }

    /**
     * Empty hook for subclasses; called only for focus changes of mLastFocus.
     */
    protected void onChildFocusChange(View child, boolean hasFocus) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MGLog.d(TAG, "onFocusChange()---hasFocus = " + hasFocus);
        // Drops focus changes from any child other than the remembered one.
        if (v != mLastFocus) {
            MGLog.d(TAG, "onFocusChange()---return because of v != mLastFocus");
            return;
        }
        onChildFocusChange(v, hasFocus);
    }

    public boolean executeKeyEvent(KeyEvent event) {
        boolean ret = false;
        // True means a repeated key down arrived too soon, so the event is consumed without moving
        // focus.
        if (mKeyHandler.executeKeyEvent(event)) {
            return true;
        }

        // Only key downs move focus; key ups just reset KeyHandler state above.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    ret = arrowScroll(FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    ret = arrowScroll(FOCUS_RIGHT);
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    private boolean isDescendant(View child) {
        // Returns true for this view itself and walks parents recursively, returning false once
        // the chain leaves ViewGroups.
        boolean ret = true;

        if (child != this) {
            ViewParent theParent = child.getParent();

            if ((theParent instanceof ViewGroup)
                    && isDescendant((View) theParent)) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public void lastXAnimation(View view, int direction) {
        long now = AnimationUtils.currentAnimationTimeMillis();

        // Plays the shake at most once per 500 ms so a held key at the row's end does not restart
        // it each repeat.
        if (now - mLastAnimation > 500) {

            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sdk_templateview_shake);

            view.startAnimation(animation);

            mLastAnimation =
                    AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public boolean canScroll() {
        // Needs at least one child; true when the last child's right edge plus right padding
        // exceeds the view width.
        View child = getChildAt(getChildCount() - 1);
        return getWidth() < (child.getRight() + getPaddingRight());
    }

    public boolean arrowScroll(int direction) {

        boolean ret = true;

        View currentFocused = findFocus();

        // Focus on this view itself, or a vertical move, returns false so other handlers can take
        // the key.
        if (currentFocused == this) {
            ret = false;
        } else if ((direction == FOCUS_UP) || (direction == FOCUS_DOWN)) {
            ret = false;
        } else {
            View nextFocused = null;
            int current = indexOfChild(currentFocused);

            // Focus is deeper inside a child, so the platform finder searches within this view.
            if (current < 0) {
                // not our child
                nextFocused =
                        FocusFinder.getInstance().findNextFocus(this, currentFocused,
                                direction);
            } else {
                // A direct child moves to its index neighbour; getChildAt returns null past either
                // end, which leads to the shake below.
                nextFocused = getChildAt(current + ((direction == FOCUS_LEFT) ? -1 : 1));
            }

            if (nextFocused == null) {
                // The key still counts as handled at the row's end, so focus does not leave
                // sideways.
                lastXAnimation(currentFocused, direction);
            } else {

                if (!nextFocused.requestFocus(direction)) {
                    ret = false;
                } else {
                    boolean needScroll = true;
                    // No scroll when moving right and the last child already ends inside the
                    // window, or moving left and the first child already starts inside it.
                    if (((direction == FOCUS_RIGHT) && (getChildAt(getChildCount() - 1).getRight() <= (getScrollX()
                            + getWidth())))
                            || ((direction == FOCUS_LEFT)
                            && (getChildAt(0).getLeft() >= getScrollX()))) {
                        needScroll = false;
                    }

                    if (needScroll && mCanScroll) {
                        ViewParent parent = nextFocused.getParent();
                        View child = nextFocused;

                        // find the direct child of this view that holds the next focus
                        while (true) {
                            if (parent == null) {
                                break;
                            } else if (!(parent instanceof View)) {
                                break;
                            } else if (parent == this) {
                                break;
                            }

                            child = (View) parent;
                            parent = parent.getParent();
                        }

                        doScrollX(computeScrollDelta(child));
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Compute the amount to scroll in the X direction in order to get
     * a specified view into the visible portion of the scroll's content
     *
     * @param focused The view that should become visible.
     * @return The pixels to scroll in order to bring <code>focused</code> as close as
     * possible to the horizontal center of the visible area.
     */
    public int computeScrollDelta(View focused) {
        // Example: mCenterX 960, scrollX 0, child center 1400 gives 440; last child right 3000,
        // width 1920, right padding 60 caps it at 1140, and -scrollX floors it at 0, so 440
        // stands.
        int ret = 0;

        if ((getChildCount() != 0) && (focused != null)) {
            ret = getCenterXOfView(focused) - mCenterX;

            View end = getChildAt(getChildCount() - 1);

            // Caps the delta so the last child's right edge plus padding stops at the view's right
            // edge.
            ret = Math.min(ret,
                    end.getRight() - getScrollX() - getWidth() + getPaddingRight());
            // Floors the delta so scrolling never goes before offset 0.
            ret = Math.max(ret, -getScrollX());
        }

        return ret;
    }

    private void doScrollX(int delta) {
        if (delta != 0) {
            smoothScrollBy(delta);
        }
    }

    public final void smoothScrollBy(int dx) {
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }

        int defScroll = mDefaultScroll;
        int defMinDuration = 30;

        // 长按速度
        if (mKeyHandler.isKeyLongPress()) {
            // A held key triples the speed and a scroll interrupted mid-way gets 1.5 times, so
            // fast navigation keeps up.
            defScroll = defScroll * 3;
        } else if (mScroller.isRunning()) {
            defScroll = (int) (defScroll * 1.5F);
        }

        if (mScroller.isRunning()) {
            // The running scroll is stopped and the new one starts from the current offset, so
            // deltas do not stack.
            mScroller.cancel();
        }

        // Duration is |dx| / defScroll × 200 ms, at least 30; dx 440 at 300 takes 293 ms, and with
        // a long press (900) 97 ms.
        float caluDuration = (float) Math.abs(dx) / defScroll * 200.0F;
        int duration = ((int) caluDuration < defMinDuration) ? defMinDuration : (int) caluDuration;

        int scrollX = getScrollX();

        mScroller.startScroll(scrollX, 0, dx, 0, duration);
    }

    public void computeScroll() {

        // The framework calls this while drawing; postInvalidate keeps frames coming until the
        // scroller reports it is done.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean ret = false;

        // Focus entering the row goes back to the remembered child instead of the default
        // descendant search.
        if (mLastFocus != null) {
            ret = mLastFocus.requestFocus(direction);
        } else {
            ret = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }

        return ret;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The row's own index-based search runs first; the normal search through parents is used
        // only when it finds nothing.
        View v = focusSearchInDescendants(focused, direction);

        if (v == null) {
            v = super.focusSearch(focused, direction);
        }

        return v;
    }

    @Override
    public View focusSearchInDescendants(View focused, int direction) {
        MGLog.d(TAG, "focusSearchInDescendants focused : " + focused.getId() + " ,indexOfChild(focused):" + indexOfChild
                (focused) + ". direction = " + direction);
        View v = null;
        View focusedChild = getFocusedChild();

        // No child holds focus, so focus is entering: use the remembered child, else the first
        // one.
        if (focusedChild == null) {
            if (mLastFocus != null) {
                v = mLastFocus;
            } else {
                v = getChildAt(0);
            }
        } else {
            // Left or right picks the index neighbour; vertical directions and moves past either
            // end give null.
            if ((direction == FOCUS_LEFT) || (direction == FOCUS_RIGHT)) {
                int i = indexOfChild(focusedChild);
                v = getChildAt(i + ((direction == FOCUS_RIGHT) ? 1 : -1));
            }
        }

        return v;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        MGLog.d(TAG, "requestChildFocus child : " + child + ", focused : " + focused.getId() + ", indexOfChild(child) : "
                + indexOfChild(child) + " ,indexOfChild(focused):" + indexOfChild(focused));

        int needManualFocus = 0;

        if (mLastFocus != null) {
            // The previous focus view is reset to scale 1 before the new one is scaled.
            mLastFocus.setScaleX(1);
            mLastFocus.setScaleY(1);
        }

        // Focus is entering from outside the row; it may land on a child other than the one that
        // should get it.
        if (getFocusedChild() == null) {
            if (mLastFocus == null) {
                // With nothing remembered, entry on any child but the first sets mNextFocus to
                // that same child.
                if (indexOfChild(child) != 0) {
                    needManualFocus = 1;
                    mNextFocus = getChildAt(indexOfChild(child));
                }
            } else {
                // With a remembered child, entry elsewhere is redirected to it.
                if (child != mLastFocus) {
                    needManualFocus = 2;
                    mNextFocus = mLastFocus;
                }
            }
        }

        if (needManualFocus == 0) {
            // Normal path: accept focus, remember the child and redraw so it draws on top.
            super.requestChildFocus(child, focused);

            mLastFocus = child;

            bringChildToFront(child);
        } else {
            // Accepts focus now and requests focus on mNextFocus once the current focus pass
            // finishes.
            mNextFocus.post(new Runnable() {
                @Override
                public void run() {
                    if (mNextFocus != null) {
                        mNextFocus.requestFocus();
                        mNextFocus = null;
                    }
                }
            });
            super.requestChildFocus(child, focused);

            mLastFocus = child;
        }
        // Runs on both paths, scaling the innermost focused view rather than the direct child.
        scaleFocusView(focused);
    }

    private void scaleFocusView(View focused) {
        if (focused == null) {
            return;
        }

        if (mAnimator != null) {
            // Cancelling first keeps a fast focus change from overlapping the previous scale.
            mAnimator.cancel();
            mAnimator.addAnimator(
                    new ScaleHolder(focused, 1.0f, DEFAULT_SCALE, 1.0f,
                            DEFAULT_SCALE));

            // 长按模式 瞬间加载下
            if (mKeyHandler.isKeyLongPress()) {
                mAnimator.bingo(); //走到终点 接着下个动画 超快~~
            } else {
                mAnimator.start();
            }
        }
    }

    public void dispatchChildrenVisibility() {
        int i = 0;
        boolean newly = false;
        // The minimum guards against a list that has not yet been rebuilt after children changed.
        int count = Math.min(getChildCount(), mChildrenVisiblity.size());
        View v = null;

        for (i = 0; i < count; i++) {
            v = getChildAt(i);

            // A child counts as visible when it overlaps the window from scrollX to scrollX +
            // width, edges included.
            newly = ((v.getRight() >= getScrollX())
                    && (v.getLeft() <= (getWidth() + getScrollX())));

            if (newly != mChildrenVisiblity.get(i)) {
                mChildrenVisiblity.set(i, newly);

                for (OnScrollListener listener : mScrollListeners) {
                    listener.onChildVisiblityChange(v, newly);
                }
            }
        }
    }

    private void dispatchScrollState(boolean start) {
        MGLog.d(TAG, "dispatchScrollState : " + start);

        // A new scroll start also cancels a pending resume, so loading stays paused across
        // back-to-back scrolls.
        mHandler.removeCallbacksAndMessages(null);

        if (start) {
            // pause image loading while scrolling
            ImageLoader.get().pauseRequest(getContext());
        } else {
            // Loading resumes only 500 ms after the scroll ends, so a quick next key press keeps
            // it paused.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.get().resumeRequest(getContext());
                }
            }, DEFAULT_SCROLL_PIC_TIME);
        }

        if (mScrollListeners.size() > 0) {
            // Visibility is reported once per finished scroll rather than every frame.
            if (!start) {
                dispatchChildrenVisibility();
            }
            for (OnScrollListener listener : mScrollListeners) {
                listener.onScrollStateChanged(start);
            }
        }
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        // Duplicate registrations are ignored, so each listener is notified once.
        if (!mScrollListeners.contains(listener)) {
            mScrollListeners.add(listener);
        }
    }

    @Override
    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    /**
     * Bridges scroller lifecycle to dispatchScrollState: start pauses loading, end resumes it and
     * notifies listeners.
     */
    private CustomScroller.ScrollListener mScrollListener
            = new CustomScroller.ScrollListener() {

        @Override
        public void onScrollStart() {
            MGLog.d(TAG, "onAnimationStart()");
            dispatchScrollState(true);
        }

        @Override
        public void onScrollEnd() {
            MGLog.d(TAG, "onAnimationEnd()---do dispatchScrollState");
            dispatchScrollState(false);
        }

        @Override
        public void onScrollCancel() {
            // Cancel dispatches nothing; when smoothScrollBy cancels, a new scroll starts right
            // away.
            MGLog.d(TAG, "onAnimationCancel()---do canceled");
        }
    };
}
