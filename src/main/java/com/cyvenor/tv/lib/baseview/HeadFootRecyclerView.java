/*
 * A RecyclerView with a configurable leading offset for the first item, uniform offsets for each
 * item and a large trailing offset after the last one, all read from XML attributes and scaled
 * through PxScaleCalculator. By reflection it swaps RecyclerView's internal fling scroller for its
 * own OverScroller, which lengthens scroll time with distance. While that scroller still has more
 * than half a view size to travel, key events are swallowed. Setting a LinearLayoutManager adds a
 * NewItemDecoration that applies the offsets, and FixedFocusLayoutManager reads
 * getFirstItemPadding to line focused items up with the first item.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * @desc :有起始和结束边距的 recyclerview
 * 当然，也可以添加 大边距之类
 */
public class HeadFootRecyclerView extends ScaleRecyclerView {
    private int mFirstPadding;
    private int mDecorationLeft;
    private int mDecorationRight;

    private int mDecorationTop;
    private int mDecorationBottom;
    private OverScroller mScroll;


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
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        // Without attrs, every offset stays 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadFootRecyclerView);
            int firstPadding = typedArray.getDimensionPixelOffset(R.styleable.HeadFootRecyclerView_first_padding, 0);
            int left = typedArray.getDimensionPixelOffset(R.styleable.HeadFootRecyclerView_decoration_left, 0);
            int top = typedArray.getDimensionPixelOffset(R.styleable.HeadFootRecyclerView_decoration_top, 0);
            int right = typedArray.getDimensionPixelOffset(R.styleable.HeadFootRecyclerView_decoration_right, 0);
            int bottom = typedArray.getDimensionPixelOffset(R.styleable.HeadFootRecyclerView_decoration_bottom, 0);
            PxScaleCalculator instance = PxScaleCalculator.getInstance();
            // Horizontal values scale by width and vertical ones by height. The first padding
            // always scales by width, even in a vertical list.
            mFirstPadding = instance.scaleWidth(firstPadding);
            mDecorationLeft = instance.scaleWidth(left);
            mDecorationTop = instance.scaleHeight(top);
            mDecorationRight = instance.scaleWidth(right);
            mDecorationBottom = instance.scaleHeight(bottom);
            typedArray.recycle();
        }

        mScroll = new OverScroller(getContext(), sQuinticInterpolator) {
            /**
             * @param startX 开始滚动的位置x坐标
             * @param startY 开始滚动的位置y坐标
             * @param dx 滚动的距离x轴
             * @param dy 滚动的距离y轴
             * @param duration 持续时间
             */
            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int targetSpace;
                    if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        targetSpace = HeadFootRecyclerView.this.getWidth();
                        // Integer division counts whole screens: with width 1920, dx 500 lasts
                        // 1000 ms and dx 4000 lasts (2 + 1) * 1000 = 3000 ms. Layout managers
                        // other than LinearLayoutManager keep the duration passed in.
                        duration = (dx / targetSpace + 1) * 1000;
                    } else {
                        targetSpace = HeadFootRecyclerView.this.getHeight();
                        duration = (dy / targetSpace + 1) * 1000;
                    }
                }
                //回调父类重写方法
                super.startScroll(startX, startY, dx, dy, duration);
            }
        };
        try {
            // Relies on the private field names mViewFlinger and mScroller inside RecyclerView. If
            // either lookup fails, the stack trace is printed and the stock scroller stays;
            // mScroll then never moves, so onIgnoreKeyEvent never swallows keys.
            Field field = RecyclerView.class.getDeclaredField("mViewFlinger");
            field.setAccessible(true);
            Object viewFlinger = field.get(this);
            if (viewFlinger != null) {
                field = viewFlinger.getClass().getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(viewFlinger, mScroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Interpolator sQuinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Computes (t - 1)^5 + 1, so 0 maps to 0 and 1 maps to 1. Since 0.5 already maps to
            // 0.96875, motion starts fast and eases out.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // GridLayoutManager also passes this check. Each such call adds one more decoration, fixed
        // to the orientation the manager has at that moment.
        if (layout != null && layout instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layout).getOrientation();
            addItemDecoration(new NewItemDecoration(orientation));
        }
        super.setLayoutManager(layout);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onIgnoreKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public boolean onIgnoreKeyEvent(KeyEvent event) {

        // Remaining scroll distance on each axis. Example: a 1920 px wide view still 1000 px from
        // its target gives 1000 > 960, so the key is consumed instead of dispatched.
        int deltaMaxX = Math.abs(mScroll.getFinalX() - mScroll.getCurrX());
        int deltaMaxY = Math.abs(mScroll.getFinalY() - mScroll.getCurrY());

        int width = getWidth() / 2;
        int height = getHeight() / 2;

        if (deltaMaxX > width || deltaMaxY > height) {
            return true;
        }

        return false;
    }


    public int getFirstItemPadding() {
        return mFirstPadding;
    }

    class NewItemDecoration extends RecyclerView.ItemDecoration {

        private final int WINDOW_WIDTH;
        private final int WINDOW_HEIGHT;
        private final int mOrientation;

        public NewItemDecoration(int orientation) {
            mOrientation = orientation;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Screen size, not the RecyclerView's own size, is captured once when the decoration
            // is created.
            WINDOW_WIDTH = dm.widthPixels;
            WINDOW_HEIGHT = dm.heightPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int left = mDecorationLeft;
            int right = mDecorationRight;
            int top = mDecorationTop;
            int bottom = mDecorationBottom;

            // A single-item list gets both the first-item and the last-item adjustment.
            if (position == 0) {//起始边距
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    left = mFirstPadding;
                } else {
                    top = mFirstPadding;
                }
            }

            if (position == parent.getLayoutManager().getItemCount() - 1) {//结束边距
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    // Example: screen 1920, first padding 100 and item width 300 give a trailing
                    // offset of 1920 - 100 + 300 = 2120 px.
                    right = WINDOW_WIDTH - mFirstPadding + view.getWidth();
                } else {
                    bottom = WINDOW_HEIGHT - mFirstPadding + view.getHeight();
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
