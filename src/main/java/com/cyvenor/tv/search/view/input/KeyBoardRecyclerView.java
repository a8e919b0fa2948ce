/*
 * Grid RecyclerView that stops D-pad focus from leaving its left edge, and from leaving its top
 * edge unless the focused key sets a next-focus-up target. The column count comes from the
 * GridLayoutManager when one is set, and is 3 otherwise.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;

public class KeyBoardRecyclerView extends ScaleRecyclerView {
    private int mSpanCount;
    private static final int DEFAULT_SPAN = 3;

    public KeyBoardRecyclerView(Context context) {
        super(context);
        mSpanCount = DEFAULT_SPAN;
    }

    public KeyBoardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSpanCount = DEFAULT_SPAN;
    }

    public KeyBoardRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpanCount = DEFAULT_SPAN;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout != null && layout instanceof GridLayoutManager) {
            mSpanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                View focusedView = getFocusedChild();
                if (focusedView != null) {
                    int index = indexOfChild(focusedView);
                    // The child index stands in for the grid position here. With 5 columns,
                    // indices 0, 5 and 10 are in the first column, so LEFT is consumed there.
                    if (index % mSpanCount == 0) {
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                View focusedView = getFocusedChild();
                if (focusedView != null) {
                    int index = indexOfChild(focusedView);
                    if (index < mSpanCount) {
                        // An unset next-focus-up id is View.NO_ID (-1), so UP from the first row
                        // is consumed unless a target id was set.
                        if (focusedView.getNextFocusUpId() < 0) {
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, key-up events and moves inside the grid go to the normal focus search.
        return super.dispatchKeyEvent(event);
    }
}
