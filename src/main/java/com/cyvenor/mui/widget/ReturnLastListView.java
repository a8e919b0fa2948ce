/*
 * List view that restores its earlier selection and saved state when it regains focus, reports
 * touch mode while unfocused on API 19, and keeps focus from leaving it downward.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 
 * 针对 获取焦点的时候定位到上次选中项
 * 
 * */

public class ReturnLastListView extends ListView {

	public ReturnLastListView(Context context) {
		super(context);
	}

	public ReturnLastListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReturnLastListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Captured before super.onFocusChanged, which may change the selection, and restored only
		// on focus gain.
		int lastSelectItem = getSelectedItemPosition();
		Parcelable stateParcelable = onSaveInstanceState();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			setSelection(lastSelectItem);
			onRestoreInstanceState(stateParcelable);
		}
	}
	
	@Override
	public boolean isInTouchMode() {
	    // On API 19, report touch mode whenever the view has no focus
	    if (19 == Build.VERSION.SDK_INT) {
	        return !hasFocus() || super.isInTouchMode();
	    }
	    return super.isInTouchMode();
	}

	@Override
	public View focusSearch(int direction) {
		// Returning this for FOCUS_DOWN means a down search from inside the list finds the list
		// itself, so focus never leaves it downward; other directions use the normal search.
		if (direction == View.FOCUS_DOWN) {
			return this;
		} else {
			return super.focusSearch(direction);
		}

	}

}
