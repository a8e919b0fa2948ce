/*
 * A ScaleRecyclerView that draws its focused child after all the others, so that child sits on
 * top, and pads the ends of a linear list. setLayoutManager is the entry point. For a
 * LinearLayoutManager it reads the orientation and builds a decoration from it, then registers the
 * scroll listener and only then passes the manager to the superclass. The decoration reads the
 * outer view's offset fields each time offsets are queried. It gives the first item a fixed
 * leading gap and the last item a trailing gap about one screen long.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;

public class HeadFootRecyclerView extends ScaleRecyclerView {
    /**
     * Leading gap in pixels before the first item. It goes on the left when the list is horizontal
     * and on the top when vertical, and getFirstItemPadding also returns it.
     */
    private int mFirstPadding = 50;

    /**
     * Default offsets for items that are neither first nor last. Only the left one is set here;
     * the others start at Java's default of 0.
     */
    private int mDecorationLeft = 0;
    private int mDecorationRight;
    private int mDecorationTop;
    private int mDecorationBottom;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public HeadFootRecyclerView(Context context) {
        super(context);
    }

    public HeadFootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadFootRecyclerView(Context context, @Nullable AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 先绘制非焦点子项，最后绘制焦点子项，使其位于最上层
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();

        final int childCount = getChildCount();
        View focusChild = getFocusedChild();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != focusChild) {
                // A child that is not visible is still drawn while it carries an animation, so the
                // animation can finish on screen.
                if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                    drawChild(canvas, child, drawingTime);
                }
            }
        }
        // When nothing is focused, getFocusedChild returns null and only the loop above draws.
        if (focusChild != null) {
            drawChild(canvas, focusChild, drawingTime);
        }
    }

    /**
     * Decoration whose offsets depend on an item's layout position and on the orientation passed
     * in. Screen width and height are read once, when it is constructed.
     */
    class NewItemDecoration extends ItemDecoration {
        private final int mOrientation;

        private final int WINDOW_WIDTH;
        private final int WINDOW_HEIGHT;

        public NewItemDecoration(int vertical) {
            mOrientation = vertical;
            final Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            WINDOW_WIDTH = dm.widthPixels;
            WINDOW_HEIGHT = dm.heightPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses the layout position, so offsets follow where the item is laid out now, not its
            // adapter index.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int left = mDecorationLeft;
            int top = mDecorationTop;
            int right = mDecorationRight;
            int bottom = mDecorationBottom;

            if (position == 0) {
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    left = mFirstPadding;
                } else {
                    top = mFirstPadding;
                }
            } else if (position == (parent.getLayoutManager().getItemCount() - 1)) {
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    right = WINDOW_WIDTH - mFirstPadding + view.getWidth();
                } else {
                    // Vertically, the trailing gap is the screen height plus the item's own
                    // height, for example 1080 + 120 = 1200 px. Unlike the horizontal branch, the
                    // first padding is not subtracted.
                    bottom = 0 + WINDOW_HEIGHT + view.getHeight();
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        // Only a LinearLayoutManager or a subclass gets the decoration, because its orientation
        // decides which edges are padded. A null or other manager skips it.
        if (layout != null && layout instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layout).getOrientation();
            addItemDecoration(new NewItemDecoration(orientation));
        }
        addOnScrollListener(mOnScrollListener);
        super.setLayoutManager(layout);
    }

    public int getFirstItemPadding() {
        return mFirstPadding;
    }
}
