/*
 * Gives only the focused item of a RecyclerView extra space on both sides along the list's axis,
 * equal to a tenth of the item's layout-parameter size scaled by PxScaleCalculator. Orientation is
 * HORIZONTAL (0) until setOrientation is called. Because RecyclerView caches item offsets, the
 * spacing follows focus only when offsets are recomputed.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public  class DeployItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = this.getClass().getSimpleName();
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation;
    private boolean focusd = false;
    private int index = -1;
    private Context mContext;
    public DeployItemDecoration(Context context) {
        mContext = context;
    }

    public DeployItemDecoration(Context context,boolean focus,int index) {
        mContext = context;
        focusd = focus;
        this.index = index;
    }

    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 throws IllegalArgumentException and leaves the orientation
        // unchanged.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int focused_index = parent.getChildAdapterPosition(parent.getFocusedChild());
        // 只给获得焦点的项两侧留出其尺寸10%的间距
        if (focused_index == position) {
            if (mOrientation == VERTICAL) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int view_height = layoutParams.height;
                // Uses the declared height, not the measured one. A height of 100 gives 10 before
                // scaling, while MATCH_PARENT (-1) or WRAP_CONTENT (-2) truncate to 0, so such
                // items get no extra space.
                int deploy_value = (int) (view_height * 0.1);
                deploy_value = PxScaleCalculator.getInstance().scaleHeight(deploy_value);
                outRect.set(0, deploy_value, 0, deploy_value);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int view_width = layoutParams.width;
                int deploy_value = (int) (view_width * 0.1);
                deploy_value = PxScaleCalculator.getInstance().scaleWidth(deploy_value);
                outRect.set(deploy_value, 0, deploy_value, 0);
            }
        }
    }
}
