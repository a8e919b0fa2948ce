/*
 * Draws the focused child of this RecyclerView after all its siblings so that it overlaps them;
 * every constructor enables custom child drawing order, and getChildDrawingOrder swaps the focused
 * child's slot with the last one.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DrawOrderRecycleView extends RecyclerView {

    private View mOldView;

    public DrawOrderRecycleView(Context context) {
        super(context);
        this.setChildrenDrawingOrderEnabled(true);
        setFocusable(false);
    }

    public DrawOrderRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setChildrenDrawingOrderEnabled(true);
    }

    public DrawOrderRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draw the focused child last so it stays on top
        int position = getChildAdapterPosition((getFocusedChild())) - getChildAdapterPosition(getChildAt(0));

        // position is the focused child's index among the attached children, its adapter position
        // minus that of child 0. With 5 children and focus at index 2, slot 4 returns 2 and slot 2
        // returns 4, and every other slot keeps its own index.
        if (position >= 0) {
            if (i == childCount - 1) {
                // Clamping keeps the result a valid index; when position lies past the last child,
                // slot childCount-1 maps to itself and no swap happens.
                if (position > i) {
                    position = i;
                }
                i = position;
            } else if (i == position)
                i = childCount - 1;
        }
        return i;
    }
}
