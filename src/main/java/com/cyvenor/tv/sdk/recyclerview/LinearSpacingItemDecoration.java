/*
 * Adds a gap between neighbouring items along the list's orientation, only when the RecyclerView
 * uses a LinearLayoutManager. Any other layout manager gets no offsets. The gap is scaled once, in
 * the constructor, through PxScaleCalculator.scaleWidth.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

/**
 * 代码描述：设置相邻item的间距
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * With edge, the first item also gets the gap before it and every item gets one after, so the
     * list is framed. Without edge, every item except the first gets one before it, so gaps fall
     * only between items.
     */
    private boolean mIncludeEdge;
    private int mSpace;

    public LinearSpacingItemDecoration() {
        this(0);
    }

    public LinearSpacingItemDecoration(int space) {
        this(space, true);
    }

    public LinearSpacingItemDecoration(int space, boolean includeEdge) {
        this.mSpace = PxScaleCalculator.getInstance().scaleWidth(space);
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null && parent.getLayoutManager() instanceof LinearLayoutManager) {
            boolean isVertical = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
            boolean isFirstOne = parent.getChildAdapterPosition(view) == 0;
            if (isVertical) {
                if (mIncludeEdge) {
                    if (isFirstOne) {
                        outRect.top = mSpace;
                    }
                    outRect.bottom = mSpace;
                } else if (!isFirstOne) {
                    outRect.top = mSpace;
                }
            } else {
                if (mIncludeEdge) {
                    if (isFirstOne) {
                        outRect.left = mSpace;
                    }
                    outRect.right = mSpace;
                } else if (!isFirstOne) {
                    outRect.left = mSpace;
                }
            }
        }
    }

}
