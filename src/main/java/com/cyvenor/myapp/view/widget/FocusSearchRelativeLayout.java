/*
 * Sends focus back to the last focused descendant when the layout itself gains focus. Every
 * focusSearch call records the view the search starts from in select. onFocusChanged then hands
 * focus to that view, or to the first child when none is recorded, before letting the base class
 * finish.
 */
package com.cyvenor.myapp.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class FocusSearchRelativeLayout extends RelativeLayout {
    /**
     * The last view passed to focusSearch. It stays null until the first search and can be
     * whatever view that search started from.
     */
    View select = null;
    public FocusSearchRelativeLayout(Context context) {
        super(context);
    }

    public FocusSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusSearchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        Log.i("FocusSearchRe","---onFocusChanged--gainFocus:->"+gainFocus);
        // The layout's saved state is captured before focus is handed on and restored afterwards;
        // super runs on both gaining and losing focus.
        Parcelable stateParcelable = onSaveInstanceState();
        if(gainFocus){
            if(getSelect() != null){
                getSelect().requestFocus();
            }else if(getChildAt(0) != null){
                getChildAt(0).requestFocus();
            }
            onRestoreInstanceState(stateParcelable);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        Log.i("FocusSearchRe","---onFocusChanged--focused:->"+focused);
        setSelect(focused);
        return super.focusSearch(focused, direction);
    }

    public View getSelect() {
        return select;
    }

    public void setSelect(View select) {
        this.select = select;
    }
}
