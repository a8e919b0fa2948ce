/*
 * Item decoration that puts space pixels on both sides of every RecyclerView item. With
 * isNeedFocusLeft, the last item's right offset becomes screen width minus its own width, so the
 * list can scroll far enough for that item to sit at the left edge. The screen width is read once,
 * at construction, from the application's display metrics.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvenor.tv.base.core.ContextProvider;

public class OttNewsPrjItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    private final int WINDOW_WIDTH;
    private boolean isNeedFocusLeft = false;//是否需要让选中View居左显示
    public void setSpace(int space) {
        this.space = space;
    }

    public OttNewsPrjItemDecoration(int space,boolean isNeedFocusLeft) {
        this.space = space;
        DisplayMetrics displayMetrics = ContextProvider.getApplicationContext().getResources().getDisplayMetrics();
        WINDOW_WIDTH = displayMetrics.widthPixels;
        this.isNeedFocusLeft = isNeedFocusLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        if(isNeedFocusLeft){
            //最后一个item右侧留出余下屏宽，保证其能居左显示
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            if(pos == parent.getLayoutManager().getItemCount()-1){
                // view.getWidth() is 0 before layout, so that pass reserves the whole width. E.g.
                // on a 1920px screen the offset is 1920 - 0 = 1920 at first, then 1920 - 400 =
                // 1520 for a 400px item.
                outRect.right = WINDOW_WIDTH - view.getWidth();
            }
        }
    }

}
