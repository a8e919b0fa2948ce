package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;

/**
 * Base of the tab strips: a list with a first padding (or an align distance set in code), which
 * also tells its layout manager whether a key is held down (TabFixedFocusLayoutManager jumps
 * instead of animating then).
 */
public class TabHeadRecyclerView extends HeadFootRecyclerView {
    private boolean mLongPressed;
    private int mAlignDistance;

    public TabHeadRecyclerView(Context context) {
        super(context);
    }

    public TabHeadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHeadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        mLongPressed = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0;
        return super.dispatchKeyEvent(event);
    }

    public boolean isLongPressed() {
        return mLongPressed;
    }

    /**
     * Distance added to the first padding from the layout: the focused tab's centre is kept there,
     * where the first tab's centre sits (half its width) before any scroll.
     */
    public void setAlignDistance(int alignDistance) {
        mAlignDistance = alignDistance;
    }

    @Override
    public int getFirstItemPadding() {
        return super.getFirstItemPadding() + mAlignDistance;
    }
}
