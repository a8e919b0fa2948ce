package com.cyvenor.tv.nunai.pay.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space on both sides of every item of the CP list.
 */
public class OttNunaiPayItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public OttNunaiPayItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }

}
