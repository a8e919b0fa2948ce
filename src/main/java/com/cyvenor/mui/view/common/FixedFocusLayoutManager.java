/*
 * Linear layout manager that, when a child asks to be shown, scrolls so its item's leading edge
 * sits at a fixed inset from the list's start rather than scrolling the least distance. The inset
 * is the first-item padding when the parent is a HeadFootRecyclerView and 0 otherwise.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FixedFocusLayoutManager extends LinearLayoutManager {
	private Rect mTempRect;
	private int[] mLocation = new int[2];

	public FixedFocusLayoutManager(Context context) {
		super(context);
	}

	public FixedFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public FixedFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
		int firstPadding = 0;
		if (parent instanceof HeadFootRecyclerView) {
			firstPadding = ((HeadFootRecyclerView) parent).getFirstItemPadding();
		}
		Rect disRect = new Rect();
		View itemView = findContainingItemView(child);
		if (itemView == null) {
			return false;
		}

		// Offsets the empty rect by the item's position, giving its top-left corner in the
		// parent's coordinates.
		parent.offsetDescendantRectToMyCoords(itemView,disRect);
		int scrollX = parent.getScrollX();
		int scrollY = parent.getScrollY();

		int dx = disRect.left - scrollX;
		int[] out = new int[2];
		itemView.getLocationOnScreen(out);
		int[] outParent = new int[2];
		parent.getLocationOnScreen(outParent);
		int dy = disRect.top - scrollY;
		if(getOrientation() == HORIZONTAL){
			dx -= firstPadding;
		}else{
			// With no view scroll, a vertical item whose top is at 300 and an inset of 50 give dy
			// 250, leaving the item 50 px below the top.
			dy -= firstPadding;
		}

		if (focusedChildVisible || dx == 0 && dy == 0) {
			return false;
		}
		if (immediate) {
			parent.scrollBy(dx,dy);
		} else {
			parent.smoothScrollBy(dx,dy);
		}
		return true;
	}
}
