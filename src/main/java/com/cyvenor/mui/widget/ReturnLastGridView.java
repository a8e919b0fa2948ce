/*
 * Grid view that goes back to the item selected before focus left when it regains focus, and on
 * API 19 reports touch mode while unfocused.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 
 * 针对 获取焦点的时候定位到上次选中项
 * */
public class ReturnLastGridView extends GridView {

	public ReturnLastGridView(Context context) {
		super(context);
	}

	public ReturnLastGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReturnLastGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Selection and saved state are captured before the super call, which may move the
        // selection, and both are put back on focus gain.
        int lastSelectItem = getSelectedItemPosition();
        Parcelable stateParcelable = onSaveInstanceState();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Losing focus only runs the platform handling; nothing is restored.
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

}
