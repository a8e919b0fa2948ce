/*
 * Gives every item the same scaled space on both sides of one axis. Neighbours end up twice the
 * space apart, while the outer edges get it once.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

/**
 * 代码描述：设置item的间距，不保证首尾间距为0
 */
@Deprecated
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace = 0;

    private boolean mIsVertical = true;

    /**
     * Leaves the space at 0 and the axis vertical, so every offset is zero.
     */
    public SpacesItemDecoration() {

    }

    public SpacesItemDecoration(int space) {
        this(space, true);
    }

    public SpacesItemDecoration(int space, boolean isVertical) {
        this.mSpace = PxScaleCalculator.getInstance().scaleWidth(space);
        this.mIsVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mIsVertical) {
            outRect.bottom = mSpace;
            outRect.top = mSpace;
        } else {
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

}
