package com.cyvenor.tv.nunai.live.ui.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

/**
 * 简单的线性间隔修饰器，可用于横向或纵向间隔修饰
 */

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace = 0;
    private boolean mIsVertical = true;

    public SimpleItemDecoration() {
    }

    /**
     * 构造器，默认设置为纵向间隔
     *
     * @param space 间隔距离
     */
    public SimpleItemDecoration(int space) {
        this(space, true);
    }

    /**
     * 构造器，可用于设置横向或纵向间隔
     *
     * @param space      间隔距离
     * @param isVertical 是否为纵向间隔
     */
    public SimpleItemDecoration(int space, boolean isVertical) {
        // The space is scaled once here, so later changes in screen scale are not picked up by an
        // existing decoration.
        this.mSpace = PxScaleCalculator.getInstance().scaleWidth(space);
        this.mIsVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (mIsVertical) {
            // The first item gets no offset, so the spacing appears only between items. A view not
            // yet bound reports position -1 and still gets the offset.
            if (position != 0) {
                outRect.top = mSpace;
            }
        } else {
            if (position != 0) {
                // In horizontal mode the gap goes on the left of every item except the first, so
                // the spacing appears only between items.
                outRect.left = mSpace;
            }
        }
    }
}
