/*
 * Item decoration that adds space on both sides of the focused row only, along the list's main
 * axis, pushing its neighbours apart. Each offset pass compares the child's adapter position with
 * that of the parent's focused child; every other child keeps the zero offsets the base class
 * sets. The padding is a tenth of the item's layout-param size, then scaled by PxScaleCalculator.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public class DeployItemDecoration extends RecyclerView.ItemDecoration {
    private final String TAG = getClass().getSimpleName();
    /**
     * Defaults to 0, which equals LinearLayout.HORIZONTAL, until setOrientation is called.
     */
    private int mOrientation;
    private Context mContext;

    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    private boolean focusd = false;
    private int index = -1;

    public DeployItemDecoration(Context context) {
        mContext = context;
    }

    public DeployItemDecoration(Context context,boolean focus,int index) {
        mContext = context;
        focusd = focus;
        this.index = index;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");

        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        int focused_index = parent.getChildAdapterPosition(parent.getFocusedChild());

        if(focused_index == position){
            if (mOrientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                int height = layoutParams.height;
                // A 200 px layout height gives 20 px before scaling, applied above and below; a
                // MATCH_PARENT or WRAP_CONTENT height is negative and truncates to 0.
                int padding = (int) (height * 0.1);
                padding = PxScaleCalculator.getInstance().scaleHeight(padding);
                outRect.set(0,padding,0,padding);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                int width = layoutParams.width;
                int padding = (int) (width * 0.1);
                padding = PxScaleCalculator.getInstance().scaleWidth(padding);
                outRect.set(padding,0,padding,0);
            }
        }

    }


}
