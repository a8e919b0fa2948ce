/*
 * Presents a vertical stack of child views that scrolls by moving its own scrollY, driven by D-pad
 * keys. A key goes to the children first. If none of them handles it, arrowScroll asks focusSearch
 * for the next focus and moves focus there. It then computes a scroll delta from the direct child
 * holding the new focus and animates it with CustomScroller, whose frames are applied in
 * computeScroll. Registered OnScrollListeners hear when a scroll starts and ends, and when each
 * child enters or leaves the viewport, using a per-child list that layout rebuilds after children
 * are added or removed.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.utils.CommonViewUtils;
import com.cyvenor.tv.sdk.templateview.Interface.FocusParent;
import com.cyvenor.tv.sdk.templateview.Interface.OnScrollListener;
import com.cyvenor.tv.sdk.templateview.Interface.Scrollable;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalCardScrollView extends ScaleLinearLayout implements Scrollable, FocusParent, ViewGroup.OnHierarchyChangeListener {
	private static final String TAG = "VerticalCardScrollView";

	
	private static final String SP_KEY = "toast";
	private static final String SP_NAME = "cardlist";
	private static int TOAST = -1;
	private static long mLastAnimation = 0;
	private Toast mToast;

	private CustomScroller mScroller;

	/**
	 * These sizes are pixels for a 1920-wide screen; initView rescales them to the actual display
	 * width.
	 */
	private int defaultScroll = 250;
	private int minScroll = 87;
	private int mTitleMargin = 21;
	private int scrollOffset = 100;
	private int mborder = 6;

	private boolean mScrollable = true;

	private boolean clipChildren = true;

	private boolean campatibleMode = false;

	private boolean mLayoutDirty = true;

	private List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>(1);

	/**
	 * One entry per child, index-aligned with getChildAt, holding the last visibility reported to
	 * listeners; it is resized only in onLayout after a hierarchy change.
	 */
	private List<Boolean> mChildrenVisibility = new ArrayList<Boolean>(10);

	private KeyHandler mKeyHandler = new KeyHandler(12);

	public VerticalCardScrollView(Context context) {
		super(context);
		initView(context);
	}

	public VerticalCardScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VerticalCardScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		campatibleMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
		// Example: on a 1280-pixel-wide display the rate is 0.6667, so defaultScroll becomes 166
		// and scrollOffset 66 after truncation.
		float rate = context.getResources().getDisplayMetrics().widthPixels / 1920.0f;
		defaultScroll = (int) (defaultScroll * rate);
		minScroll = (int) (minScroll * rate);
		mTitleMargin = (int) (mTitleMargin * rate);
		scrollOffset = (int) (scrollOffset * rate);
		mScroller = new CustomScroller(context, new LinearInterpolator());
		mScroller.setScrollListener(mScrollListener);
		setOrientation(VERTICAL);
		// Needed so getChildDrawingOrder is consulted and the focused child can be drawn last.
		setChildrenDrawingOrderEnabled(true);
		// The hierarchy callbacks mark the visibility list stale whenever a child is added or
		// removed.
		setOnHierarchyChangeListener(this);
		// The container itself does not take focus, so focus lands on a descendant.
		setFocusable(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// TOAST is static, so the preference is read only on the first attach in the process; a
		// missing key yields 0.
		if (TOAST < 0) {
			TOAST = getContext().getSharedPreferences(SP_NAME, 0).getInt(SP_KEY, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A toast still on screen is cancelled when the view leaves the window, and likewise when
		// the window loses focus.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (mToast != null && !hasWindowFocus) {
			mToast.cancel();
			mToast = null;
		}
	}

	public boolean addViewInLayout(View child, ViewGroup.LayoutParams params) {
		// The child is appended at the end (index -1) through addViewInLayout, which does not
		// request a new layout pass.
		if (child.getParent() != null) {
			throw new IllegalStateException(
					"The specified child already has a parent. "
					+ "You must call removeView() on the child's parent first.");
		}

		return super.addViewInLayout(child, -1, params);
	}
	
	@Override
	public void reset() {
		// Jumps back to the top with no animation; when a layout is already pending, onLayout
		// reports the visibility changes instead.
		if (getScrollY() != 0) {
			setScrollY(0);
			if (!isLayoutRequested()) {
				dispatchChildrenVisibility();
			}
		}
	}

	public void setScrollable(boolean scrollable) {
		// A layout is requested because measureChild and measureChildWithMargins depend on
		// mScrollable.
		if (mScrollable != scrollable) {
			mScrollable = scrollable;
			requestLayout();
		}
	}

	public void setClipChildren(boolean clipChildren) {
		super.setClipChildren(clipChildren);
		this.clipChildren = clipChildren;
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		// Older platforms do not redraw children outside the bounds when clipping is off,
		// so the dirty region is widened to the whole view.
		if (campatibleMode && !clipChildren) {
			// The offsets move the rect into this view's coordinates for the union, then back to
			// the child-relative form before it is passed up.
			dirty.offset(location[0] - getScrollX(), location[1] - getScrollY());
			dirty.union(0, 0, getWidth(), getHeight());
			dirty.offset(getScrollX() - location[0], getScrollY() - location[1]);
		}
		return super.invalidateChildInParent(location, dirty);
	}

	public void onChildViewAdded(View parent, View child) {
		// The next onLayout rebuilds the visibility list to match the new child count.
		mLayoutDirty = true;
	}

	public void onChildViewRemoved(View parent, View child) {
		mLayoutDirty = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After a hierarchy change every entry restarts at false, so each child now on screen is
		// reported as newly visible; otherwise only changes since the last report go out.
		if (mLayoutDirty) {
			resetChildrenVisibility();
			mLayoutDirty = false;
		} else {
			dispatchChildrenVisibility();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Children wholly outside the viewport are not drawn; e.g. with scrollY 500 and height
		// 1080, a child whose top is at 1700 gives 1200 > 1080 and is skipped.
		int sy = getScrollY();
		return (child.getTop() - sy > getHeight() || child.getBottom() - sy < 0)
				? false : super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		final ViewGroup.LayoutParams lp = child.getLayoutParams();
		// A negative height means MATCH_PARENT or WRAP_CONTENT; when scrollable and vertical, such
		// a child is measured with an UNSPECIFIED height so it takes its full content height
		// instead of being capped at this view's height, which lets the content overflow and
		// scroll.
		if (lp.height < 0 && mScrollable && getOrientation() != HORIZONTAL) {
			final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
					getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width);
			final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		} else {
			super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
		}
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		
		if (lp.height < 0 && mScrollable && getOrientation() != HORIZONTAL) {
			final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
					getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
							+ widthUsed, lp.width);
			// Same rule as measureChild, but the margins are given as the size of the UNSPECIFIED
			// spec, which only serves as a hint.
			final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin
					+ lp.bottomMargin, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		} else {
			super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
					parentHeightMeasureSpec, heightUsed);
		}
	}

	private void resetChildrenVisibility() {
		mChildrenVisibility.clear();
		mChildCount = getChildCount();
		for (int i = 0; i < mChildCount; i++) {
			mChildrenVisibility.add(false);
		}
		dispatchChildrenVisibility();
	}

	/**
	 * True only when scrolling is enabled and the last child's bottom plus bottom padding exceeds
	 * the view height; with no children getChildAt returns null, so the result is false.
	 */
	public boolean canScroll() {
		boolean result = false;
		if (mScrollable) {
			View child = getChildAt(getChildCount() - 1);
			int height = getHeight();
			int length = child == null ? 0 : child.getBottom() + getPaddingBottom();
			if (height < length) {
				result = true;
			}
		}
		return result;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The focused child is drawn last so it stays on top of its siblings.
		if (hasFocus() && !isFocused()) {
			// Example: with four children and focus inside child 1, drawing positions 0, 1, 2, 3
			// map to children 0, 2, 3, 1.
			int indexOfChild = indexOfChild(getFocusedChild());
			if (i == childCount - 1) {
				return indexOfChild;
			}
			if (i >= indexOfChild) {
				return i + 1;
			}
		}
		return i;
	}

	/**
	 * Only redraws. Reordering the children would shift the indices that computeScrollDelta and
	 * the visibility list rely on, and getChildDrawingOrder already draws the focused child on
	 * top.
	 */
	public void bringChildToFront(View child) {
		invalidate();
	}

	@Override
	public View focusSearchInDescendants(View focused, int direction) {
		// Without a focused child, the search enters the first child whose top is at or below
		// scrollY, or the last child if there is none such. With a focused child, it first looks
		// inside that child, then moves to the neighbour (next for down/right, previous
		// otherwise), which is null past either end.
		View child = getFocusedChild();
		if (child == null) {
			int sy = getScrollY();
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				child = getChildAt(i);
				if (child.getTop() >= sy) {
					break;
				}
			}
		} else {
			if (child instanceof ViewGroup) {
				View next = FocusFinder.getInstance().findNextFocus((ViewGroup) child, focused,
						direction);
				if (next != null) {
					return next;
				}
			}
			int idx = indexOfChild(child);
			child = getChildAt(idx + ((direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT) ? 1 : -1));
		}
		// Only FocusParent children are searched; otherwise null is returned, and focusSearch
		// falls back to the platform search.
		if (child instanceof FocusParent) {
			return ((FocusParent) child).focusSearchInDescendants(focused, direction);
		}

		return null;
	}

	@Override
	public View focusSearch(View focused, int direction) {
		View v = focusSearchInDescendants(focused, direction);
		return v == null ? super.focusSearch(focused, direction) : v;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// When focus enters from outside and the child starts above the viewport, the view jumps
		// so that child's top sits at the top edge. The start/end notifications let listeners see
		// the jump, and the end event refreshes visibility.
		if (!hasFocus() && child.getTop() < getScrollY()) {
			dispatchScrollState(true);
			setScrollY(child.getTop());
			dispatchScrollState(false);
		}
		super.requestChildFocus(child, focused);
		bringChildToFront(child);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This view acts only on keys the children leave unhandled, and the sound effect plays
		// only for handled keys.
		boolean dispatched = super.dispatchKeyEvent(event);
		if (!dispatched) {
			dispatched = executeKeyEvent(event);
		}
		if (dispatched) {
			CommonViewUtils.callPlaySoundEffect(this, event);
		}

		return dispatched;
	}

	public boolean executeKeyEvent(KeyEvent event) {
		boolean consumed = false;
		// Back only dismisses the toast and is not consumed, so it keeps propagating.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
			}
		} else if (canScroll()) {
			if (mKeyHandler.executeKeyEvent(event)) {
				consumed = true;
			} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					consumed = arrowScroll(FOCUS_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					consumed = arrowScroll(FOCUS_RIGHT);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					consumed = arrowScroll(FOCUS_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					consumed = arrowScroll(FOCUS_LEFT);
					break;
				default:
					break;
				}
			}
		}
		return consumed;
	}
	public void lastYAnimation(View focus, int direction) {
		// Shakes the focused view when focus cannot move further. mLastAnimation is static, so at
		// most one shake starts per 500 ms across all instances.
		if (AnimationUtils.currentAnimationTimeMillis() - mLastAnimation > 500) {
			Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.sdk_templateview_shake_y);
			focus.startAnimation(shakeAnimation);
			mLastAnimation = AnimationUtils.currentAnimationTimeMillis();
		}
	}

	public boolean arrowScroll(int direction) {
		boolean handled = false;
		View currentFocused = findFocus();
		if (currentFocused == this) {
			return false;
		}

		View nextFocused = focusSearch(currentFocused, direction);
		if (nextFocused == null) {
			lastYAnimation(currentFocused, direction);
		} else if (nextFocused.requestFocus(direction)) {
			handled = true;

			boolean up = (direction == FOCUS_UP || direction == FOCUS_LEFT);

			// If the last child (moving down) or the first child (moving up) already lies inside
			// the padded viewport, focus moves but no scroll is needed. E.g. last bottom 2000,
			// scrollY 1000, height 1080 and no padding give 2000 <= 2080.
			if (!up) {
				int count = getChildCount();
				if (getChildAt(count - 1).getBottom() <= getScrollY() + getHeight() - getPaddingBottom()) {
					return true;
				}
			} else {
				if (getChildAt(0).getTop() >= getScrollY() + getPaddingTop()) {
					return true;
				}
			}

			// Scroll by the direct child of this view that contains the new focus.
			View scrollView = nextFocused;
			ViewParent parent = nextFocused.getParent();
			while (parent != null && parent instanceof View && parent != this) {
				scrollView = (View) parent;
				parent = parent.getParent();
			}

			if (scrollView != this) {
				final int delta = computeScrollDelta(scrollView, up);
				doScrollY(delta);
			}
		}
		return handled;
	}

	/**
	 * Moving down, the target scrollY is the summed heights and bottom paddings of the children
	 * before prev, plus prev's height and focused's bottom padding, minus 10. E.g. heights 300 and
	 * 400, no padding, focus on child 2 and scrollY 200 give 300 + 400 - 200 - 10 = 490. Moving up
	 * subtracts focused's height and bottom padding, or returns to 0 at child 0.
	 */
	public int computeScrollDelta(View focused, boolean isUp) {
		int offset = 0;
		int count = getChildCount();
		if (count != 0 && focused != null) {
			int scrollY = getScrollY();
			int index = indexOfChild(focused);
			MGLog.d(TAG, "computeScrollDelta scrollY : " + scrollY + ", index : " + index
					+ ", count : " + getChildCount());
			if (!isUp) {
				if (index > 0) {
					int sum = 0;
					View prev = getChildAt(index - 1);
					for (int i = 0; i < index - 1; i++) {
						final View vi = getChildAt(i);
						if (vi != null) {
							MGLog.d(TAG, "getPaddingBottom == " + vi.getPaddingBottom());
							sum += vi.getHeight() + vi.getPaddingBottom();
						}
					}

					offset = sum + prev.getHeight() - scrollY - 10;
					if (focused != null) {
						offset += focused.getPaddingBottom();
					}
				}
			} else {
				if (index > 0) {
					offset = -focused.getHeight() - focused.getPaddingBottom();
				} else {
					offset = -scrollY;
				}
			}
		}
		return offset;
	}

	private int offsetScroll(int index, int scrollY, int offset) {
		int newOffset = offset;
		View prev = getChildAt(index - 1);
		int top = scrollY + newOffset;
		while (prev != null && prev.getTop() - top > 0) {
			prev = getChildAt(--index - 1);
		}

		if (prev != null && prev.getBottom() - top > 0) {
			int toGet = prev.getBottom() - top;
			if (toGet <= scrollOffset - getTop() && toGet > 0) {
				newOffset = newOffset + mborder + toGet;
			}
		}
		return newOffset;
	}

	private void doScrollY(int delta) {
		if (delta != 0) {
			int start = getScrollY();
			smoothScroll(start, delta);
		}
	}

	public final void smoothScroll(int start, int delta) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}

		int defScroll = defaultScroll;
		// A long press uses three times the reference distance and a running scroll 1.5 times, so
		// the same delta plays faster. The running scroll is cancelled and the new one starts from
		// the given position.
		if (mKeyHandler.isKeyLongPress()) {
			defScroll = (int) (defaultScroll * 3.0f);
		} else if (mScroller.isRunning()) {
			defScroll = (int) (defaultScroll * 1.5f);
		}
		if (mScroller.isRunning()) {
			mScroller.cancel();
		}
		float pageDelta = (float) Math.abs(delta) / defScroll;
		// Duration is 150 ms plus 100 ms per reference distance; with defaultScroll 250, a
		// 500-pixel idle scroll takes 150 + 200 = 350 ms, and during a long press 150 + 66 = 216
		// ms.
		int duration = (int) (100.0f * pageDelta) + 150;

		mScroller.startScroll(0, start, 0, delta, duration);
	}

	/**
	 * Maps scroller start and end to listener notifications; a cancel sends nothing.
	 */
	private CustomScroller.ScrollListener mScrollListener = new CustomScroller.ScrollListener() {
		@Override
		public void onScrollStart() {
			dispatchScrollState(true);
		}

		@Override
		public void onScrollEnd() {
			dispatchScrollState(false);
		}

		@Override
		public void onScrollCancel() {

		}
	};

	private long lastMillis = 0L;
	@Override
	public void computeScroll() {

		long ms = System.currentTimeMillis();
		lastMillis = ms;

		// While the scroller runs, each frame moves to its current position and schedules another
		// frame, until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	private int mChildCount;

	private void dispatchChildrenVisibility() {
		mChildCount = getChildCount();
		for (int i = 0; i < mChildCount; i++) {
			View child = getChildAt(i);
			// A child counts as visible if any part of it, edges included, lies within scrollY to
			// scrollY + height.
			boolean visible = child.getBottom() >= getScrollY()
					&& child.getTop() <= getHeight() + getScrollY();
			// Only changes are sent; the size check skips children added since the list was
			// rebuilt, until the next layout.
			if (i < mChildrenVisibility.size() && visible != mChildrenVisibility.get(i)) {
				mChildrenVisibility.set(i, visible);
				for (OnScrollListener listener : mScrollListeners) {
					listener.onChildVisiblityChange(child, visible);
				}
			}
		}
	}

	private void dispatchScrollState(boolean isStart) {
		if (mScrollListeners.size() > 0) {
			// With no listeners nothing runs. At the end of a scroll, visibility is refreshed
			// before listeners hear that scrolling stopped.
			if (!isStart) {
				dispatchChildrenVisibility();
			}

			for (OnScrollListener listener : mScrollListeners) {
				listener.onScrollStateChanged(isStart);
			}
		}
	}

	@Override
	public void addOnScrollListener(OnScrollListener listener) {
		if (!mScrollListeners.contains(listener)) {
			mScrollListeners.add(listener);
		}
	}

	@Override
	public void removeOnScrollListener(OnScrollListener listener) {
		mScrollListeners.remove(listener);
	}
}
