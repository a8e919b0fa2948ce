/*
 * A RelativeLayout that logs focus searches, focus lookups and focus changes and otherwise keeps
 * the default behaviour. For a left move it also asks FocusFinder which view inside this layout
 * would come next and logs that answer. The answer is only logged; the view actually returned
 * always comes from the parent class.
 */
package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.tvos.base.utils.LogEx;

public class ExtendRelativeLayout extends RelativeLayout {

   private String TAG = ExtendRelativeLayout.class.getSimpleName();

    public ExtendRelativeLayout(Context context) {
        super(context);
    }

    public ExtendRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        LogEx.i(TAG,"focusSearch:" + focused + "," + direction);
        // findNextFocus searches only among this layout's descendants, so the logged view can
        // differ from the one the default search returns after looking through ancestors.
        if (direction == View.FOCUS_LEFT) {
            View mView = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            LogEx.i(TAG,"FocusFinder.getInstance():" + mView);
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public View focusSearch(int direction) {
        LogEx.i(TAG,"focusSearch::" + direction);
        return super.focusSearch(direction);
    }

    @Override
    public View findFocus() {
        LogEx.i(TAG,"findFocus:");
        return super.findFocus();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        LogEx.i(TAG,"onFocusChanged:");
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
