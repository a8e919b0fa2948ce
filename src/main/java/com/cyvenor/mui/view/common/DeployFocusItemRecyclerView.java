/*
 * Vertical list for D-pad use that pads the focused row and keeps it aligned while focus moves.
 * Setting a LinearLayoutManager caches it and appends a DeployItemDecoration; the public
 * decoration methods replace, drop or re-add the last decoration so that offsets are recomputed
 * for the new focus. DOWN and UP presses update current_scroll_index from the focused child and
 * scroll before the framework moves focus, and when a scroll settles the listener realigns the
 * focused row through moveToFirstPosition.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tvos.base.utils.LogEx;

public class DeployFocusItemRecyclerView extends ScaleRecyclerView {
	private String TAG = DeployFocusItemRecyclerView.class.getSimpleName();
	/**
	 * Linear scroller whose Y progress computeScroll turns into scrollBy steps while it runs.
	 */
	private Scroller mScroller = null;
	private int mLastY = 0;
	private float mPxPerMillsec = 0;
	private Boolean move = false;
	LinearLayoutManager mLinearLayoutManager;
	/**
	 * Adapter position the key handling treats as the anchor row; it is -1 until a key or a
	 * settled scroll sets it, and UP can push it below -1.
	 */
	private int current_scroll_index = -1;
	private static final int KEY_HAND_TIME = 100;
	private long preKeyHandlerTime = 0;


	public DeployFocusItemRecyclerView(Context context)
    {
        super(context);
        setChildrenDrawingOrderEnabled(true);
        initData(context);
    }

    public DeployFocusItemRecyclerView(Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
		initData(context);
    }

    public DeployFocusItemRecyclerView(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
		setChildrenDrawingOrderEnabled(true);
		initData(context);
    }


	private void initData(Context context){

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
				Log.i(TAG,"---onScrollStateChanged--newState-"+newState);
				// Once motion stops, anchor on whichever row holds focus and align it with
				// moveToFirstPosition.
				if (newState == RecyclerView.SCROLL_STATE_IDLE){
					int position = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
					current_scroll_index = position;
					move = false;
					moveToFirstPosition(current_scroll_index);
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	// set scroller properies
	public void setScroller(Scroller scroller) {
		if(mScroller != scroller) {
			mScroller = scroller;
		}
	}


	// if mScroller not null, computeScrollOffset
	public void computeScroll() {
		super.computeScroll();
		if((mScroller!=null) && mScroller.computeScrollOffset()) {
			Log.d(TAG, "getCurrX = " + mScroller.getCurrX());
			// Scrolls by the negative of the scroller's Y advance: last 0 and current 30 gives
			// scrollBy(0, -30); postInvalidate keeps frames coming until the scroller finishes.
			scrollBy(0, mLastY - mScroller.getCurrY());
			mLastY = mScroller.getCurrY();
			postInvalidate();
		}
	}

	// keep the linear layout manager and append the deploy decoration
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		// Key handling and the idle listener read this cached manager, so a LinearLayoutManager
		// must be set before keys arrive or a scroll settles.
		if(layout instanceof LinearLayoutManager){
			mLinearLayoutManager = (LinearLayoutManager)getLayoutManager();
		}
		// RecyclerView throws IllegalStateException when decorations change during layout or
		// scroll; such failures are only logged and the decoration is not added.
		try {
			DeployItemDecoration sourceItemDecoration = new DeployItemDecoration(getContext());
			sourceItemDecoration.setOrientation(LinearLayout.VERTICAL);
			int count = getItemDecorationCount();
			addItemDecoration(sourceItemDecoration,count);
		} catch (IndexOutOfBoundsException e) {
			LogEx.e(TAG, "updateItemDecoration:" + e.toString());
		} catch (IllegalStateException e){
			LogEx.e(TAG, "IllegalStateException:" + e.toString());
		}
	}

	/**
	 * Seeds mLastY with start, then requests a smooth scroll of start px on x and end px on y.
	 */
	private void autoAdjustScroll(int start, int end){
		Log.d(TAG, "start:" + start + " end:" + end);
		int curY = start;
		mLastY = curY;
		smoothScrollBy(start, end);
		postInvalidate();
	}

	/**
	 * Places row n by where it sits relative to the visible range: with rows 3 to 8 visible, n = 2
	 * or 3 is pinned to the top with its edge 20 px above the list's, n = 5 is already on screen
	 * and only sets move, and n = 8 or more is brought into view by scrollToPosition.
	 */
	private void moveToFirstPosition(int n){
		int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
		int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
		if (n <= firstItem) {
			mLinearLayoutManager.scrollToPositionWithOffset(n,-20);
		} else if ( n < lastItem){
			View firstView = getChildAt(n - firstItem);
			if (firstView != null){
				int top = firstView.getTop() ;
				move = true;
			}
		} else {
			scrollToPosition(n);
		}

	}

	/**
	 * Replaces the last decoration with a fresh one: with count 3, the last is removed and the new
	 * one is inserted at index 2, the end again; with count 0, index -1 makes RecyclerView append
	 * it.
	 */
	public void updateItemDecoration(){
		try {
			int count = getItemDecorationCount();
			if (count > 0) {
				ItemDecoration sourceItemDecoration = getItemDecorationAt(count - 1);
				if (sourceItemDecoration != null) {
					removeItemDecoration(sourceItemDecoration);
				}
			}

			DeployItemDecoration sourceItemDecoration = new DeployItemDecoration(getContext());
			sourceItemDecoration.setOrientation(LinearLayout.VERTICAL);
			addItemDecoration(sourceItemDecoration,(count-1));
		} catch (IndexOutOfBoundsException e) {
			LogEx.e(TAG, "updateItemDecoration:" + e.toString());
		} catch (IllegalStateException e){
			LogEx.e(TAG, "IllegalStateException:" + e.toString());
		}
	}

	/**
	 * Drops only the last decoration; nothing happens when there are none.
	 */
	public void RemoveItemDecoration(){
		try {
			int count = getItemDecorationCount();
			if (count > 0) {
				ItemDecoration sourceItemDecoration = getItemDecorationAt(count - 1);
				if (sourceItemDecoration != null) {
					removeItemDecoration(sourceItemDecoration);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			LogEx.e(TAG, "updateItemDecoration:" + e.toString());
		} catch (IllegalStateException e){
			LogEx.e(TAG, "IllegalStateException:" + e.toString());
		}
	}

	/**
	 * 重新添加RecyclerView中最后一个ItemDecoration
	 */
	public void addItemDecoration(){
		// Order is unchanged, but removal and re-adding mark item insets dirty and request a
		// layout, so offsets are recomputed for the current focus.
		try {
			int count = getItemDecorationCount();
			LogEx.d(TAG, "count:" + count);
			if (count > 0) {
				ItemDecoration sourceItemDecoration = getItemDecorationAt(count - 1);
				if (sourceItemDecoration != null) {
					// Removes the instance first so re-adding it leaves it in the list only once.
					removeItemDecoration(sourceItemDecoration);
					addItemDecoration(sourceItemDecoration);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			LogEx.e(TAG, "updateItemDecoration:" + e.toString());
		} catch (IllegalStateException e){
			LogEx.e(TAG, "IllegalStateException:" + e.toString());
		}
	}


	/**
	 * Tells the framework this view does not overlap itself, so alpha can be applied without an
	 * offscreen buffer.
	 */
	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() ==KeyEvent.ACTION_DOWN){
			// Focused row's adapter position, or -1 (RecyclerView.NO_POSITION) when no child holds
			// focus.
			int position = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
			int view = 0;
			int viewComp = 0;
			try {
				view = mLinearLayoutManager.findFirstVisibleItemPosition();
			}catch (Exception e){
				e.printStackTrace();
			}
			viewComp = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

			if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()){

				// Focus on the first visible row resets the anchor: first visible 4, anchor 2 and
				// focus on 4 make the anchor 4, then row 5 is aligned before focus moves down.
				if(position == view){
					current_scroll_index = position;
				}

				if(position>=current_scroll_index){
					current_scroll_index = position;
					move=true;

					if (current_scroll_index>=0) {
						moveToFirstPosition(current_scroll_index+1);
					}

				}
				return super.dispatchKeyEvent(event);

			}else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()){
				// With nothing focused but an anchor set, the press is reported unhandled and
				// default handling is skipped.
				if(position<=-1&&current_scroll_index>=0){
					return false;
				}
				// With nothing focused and the first visible position at 2 or more, focus goes to
				// the first attached child.
				if(position<=-1&&view>1){
					requestChildFocus(getChildAt(0),getChildAt(0));
				}
				// Moving up from the anchor: focus on 6 with anchor 6 sets the anchor to 5 and
				// smooth-scrolls there, stamping preKeyHandlerTime.
				if(position<=current_scroll_index){
					current_scroll_index = position-1;
					if (current_scroll_index>=0) {
						move=false;
						long preTime = preKeyHandlerTime;
						long currTime = System.currentTimeMillis();
						if (currTime - preTime > KEY_HAND_TIME) {
							preKeyHandlerTime = currTime;
							smoothScrollToPosition(current_scroll_index);
						}else{
							preKeyHandlerTime = currTime;
							smoothScrollToPosition(current_scroll_index);
						}
					}
					if (position==-1&&current_scroll_index>-1) {
						requestChildFocus(getChildAt(current_scroll_index), getChildAt(current_scroll_index));
					}
				}
				return super.dispatchKeyEvent(event);
			}else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
				return super.dispatchKeyEvent(event);

			}else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
				return super.dispatchKeyEvent(event);
			}else if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
				return super.dispatchKeyEvent(event);
			}
			return super.dispatchKeyEvent(event);
		}else if(KeyEvent.ACTION_UP == event.getAction()){
			int position = getChildAdapterPosition(mLinearLayoutManager.getFocusedChild());
			if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
				return super.dispatchKeyEvent(event);
			}else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
				return super.dispatchKeyEvent(event);
			}else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
				return super.dispatchKeyEvent(event);
			}else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
				return  super.dispatchKeyEvent(event);
			}
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

}
