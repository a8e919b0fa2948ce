/*
 * RecyclerView that draws the focused child after all others, so it paints over its neighbours,
 * and that pads both ends of a linear list. Setting a LinearLayoutManager adds a NewItemDecoration
 * for its orientation: the first item gets a leading gap of mFirstPadding, and the last item a
 * trailing gap larger than the screen. getFirstItemPadding exposes that gap, which
 * FixedFocusLayoutManager subtracts when it scrolls a child into view.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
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
     * Raw pixels, not scaled for density or screen size.
     */
    private int mFirstPadding = 50;
    /**
     * Offsets each item gets on sides not overridden below; all are 0 as declared.
     */
    private int mDecorationLeft = 0;
    private int mDecorationRight;
    private int mDecorationTop;
    private int mDecorationBottom;

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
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

    public HeadFootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        int childCount = getChildCount();
        View focusChild = getFocusedChild();
        for(int i = 0; i < childCount; i++){
            View child = getChildAt(i);

            // Skips the focused child and any child that is neither visible nor animating; the
            // focused child is drawn afterwards even if it is hidden.
            if(child != focusChild &&
                    (child.getVisibility() == View.VISIBLE || child.getAnimation() != null)){
                drawChild(canvas,child,drawingTime);
            }

        }

        if(focusChild != null){
            //把获取焦点的View最后绘制
            drawChild(canvas,focusChild,drawingTime);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Orientation is read straight from the manager before it is installed; other layout
        // managers get no end padding.
        if (null != layout && layout instanceof LinearLayoutManager) {
            LinearLayoutManager tempLayoutManager = (LinearLayoutManager) layout;
            int orientation = tempLayoutManager.getOrientation();
            addItemDecoration(new NewItemDecoration(orientation));
        }
        addOnScrollListener(mOnScrollListener);
        super.setLayoutManager(layout);
    }

    class NewItemDecoration extends ItemDecoration {
        private final int mOrientation;
        private final int WINDOW_WIDTH;
        private final int WINDOW_HEIGHT;

        public NewItemDecoration(int orientation) {
            this.mOrientation = orientation;
            final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            WINDOW_WIDTH = displayMetrics.widthPixels;
            WINDOW_HEIGHT = displayMetrics.heightPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Layout position, compared with the manager's item count, picks out the end items; a
            // one-item list gets only the leading gap because the first check wins.
            int itemPosition = ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

            int left = mDecorationLeft;
            int top = mDecorationTop;
            int right = mDecorationRight;
            int bottom = mDecorationBottom;
            if (itemPosition == 0) {
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    left = mFirstPadding;
                } else {
                    top = mFirstPadding;
                }

            } else if (itemPosition == parent.getLayoutManager().getItemCount() - 1) {
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    // Screen width 1920, inset 50 and item width 300 give right = 2170 px, more
                    // than a screen of space after the last item, so it can still scroll to the
                    // inset.
                    right = WINDOW_WIDTH - mFirstPadding + view.getWidth();
                } else {
                    // Vertically the inset is not subtracted: screen height 1080 and item height
                    // 200 give 1280 px below the last item.
                    bottom = WINDOW_HEIGHT + 0 + view.getHeight();
                }
            }
            outRect.set(left, top, right, bottom);
        }

    };

    public int getFirstItemPadding() {
        return mFirstPadding;
    }

}
