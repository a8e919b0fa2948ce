package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
 * RecyclerView for key-driven lists that keeps the first item a set padding from the leading edge,
 * spaces every item, draws the focused child last, throttles held-key repeats, and can stretch
 * scroll durations. initAttr scales the padding and spacing attributes and swaps a custom scroller
 * in by reflection. setLayoutManager installs the spacing decoration, and
 * MXFixedFocusLayoutManager reads getFirstItemPadding to align focused items.
 */
public class MXHeadFootRecyclerView extends MXRecyclerView {
    private static final float DEFAULT_FACTOR = 1.f;
    private static final int RESPONSE_INTERNAL = 100;
    /**
     * Quintic ease-out, (t-1)^5 + 1, maps 0 to 0, 1 to 1 and 0.5 to about 0.97, so a scroll covers
     * most of its distance early and settles slowly.
     */
    public static final Interpolator sQuinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };
    /**
     * mHits[0] holds the time of the last repeat let through, or zero after a fresh press.
     * mHits[1] holds the current repeat's time.
     */
    long[] mHits = new long[2];
    private int mFirstPadding;
    private int mDecorationLeft;
    private int mDecorationTop;
    private int mDecorationRight;
    private int mDecorationBottom;
    private OverScroller mScroll;
    /**
     * Multiplies every duration passed to startScroll. A value of 1 keeps the default and 2
     * doubles it.
     */
    private float mFactor = 1.0f;
    private RecyclerView.OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public MXHeadFootRecyclerView(Context context) {
        super(context);
        initAttr(context, null);
    }

    public MXHeadFootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public MXHeadFootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    protected void initAttr(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                    .MXHeadFootRecyclerView);
            int firstItemPadding = array.getDimensionPixelOffset(R.styleable
                    .MXHeadFootRecyclerView_first_padding, 0);
            int left = array.getDimensionPixelOffset(R.styleable
                    .MXHeadFootRecyclerView_decoration_left, 0);
            int top = array.getDimensionPixelOffset(R.styleable
                    .MXHeadFootRecyclerView_decoration_top, 0);
            int right = array.getDimensionPixelOffset(R.styleable
                    .MXHeadFootRecyclerView_decoration_right, 0);
            int bottom = array.getDimensionPixelOffset(R.styleable
                    .MXHeadFootRecyclerView_decoration_bottom, 0);
            MxScaleCalculator calculator = MxScaleCalculator.getInstance();
            // Every value, the vertical ones included, is scaled by width. Without attributes they
            // all stay zero.
            mFirstPadding = calculator.scaleWidth(firstItemPadding);
            mDecorationLeft = calculator.scaleWidth(left);
            mDecorationTop = calculator.scaleWidth(top);
            mDecorationRight = calculator.scaleWidth(right);
            mDecorationBottom = calculator.scaleWidth(bottom);
            array.recycle();
        }
        // mFactor is read on each startScroll call, so setScrollSpeed applies to the next scroll;
        // for example, duration 250 with factor 2 becomes 500.
        mScroll = new OverScroller(getContext(), sQuinticInterpolator) {
            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
            }
        };

        // Replace RecyclerView's internal scroller so scroll duration follows mFactor
        try {
            // If either field is missing or inaccessible, the exception is printed, the default
            // scroller stays, and mFactor then has no effect.
            Field mViewFlingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
            mViewFlingerField.setAccessible(true);
            Object mViewFlingerValue = mViewFlingerField.get(this);
            if (mViewFlingerValue != null) {
                Class c = mViewFlingerValue.getClass();
                Field mScrollField = c.getDeclaredField("mScroller");
                mScrollField.setAccessible(true);
                mScrollField.set(mViewFlingerValue, mScroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every other child that is visible or animating in order, then draws the focused child
     * last so it paints over any neighbours it overlaps.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int count = getChildCount();
        final View focus = getFocusedChild();
        final long drawingTime = getDrawingTime();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != focus && (child.getVisibility() == View.VISIBLE || child.getAnimation()
                    != null)) {
                drawChild(canvas, child, drawingTime);
            }
        }
        if (focus != null) {
            drawChild(canvas, focus, drawingTime);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // GridLayoutManager also passes this check as a subclass. Each call adds another
        // decoration and registers the listener again.
        if (layout != null && layout instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layout).getOrientation();
            addItemDecoration(new NewItemDecoration(orientation));
        }
        addOnScrollListener(mOnScrollListener);
        super.setLayoutManager(layout);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getRepeatCount() > 0) {
            mHits[1] = System.currentTimeMillis();
            // A repeat arriving within 100 ms of the last one let through is consumed. For
            // example, with repeats at t, t+50 and t+120, the first passes because mHits[0] is 0,
            // the second is dropped, and the third passes.
            if ((mHits[mHits.length - 1]) - (mHits[0]) <= RESPONSE_INTERNAL) {
                return true;
            } else {
                // Copies the accepted repeat's time into mHits[0] as the new reference.
                System.arraycopy(mHits, 1, mHits, 0, 1);
            }
        } else {
            // A fresh press resets the reference, so the first repeat that follows passes.
            mHits[0] = 0;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setScrollSpeed(float factor) {
        mFactor = factor;
    }

    /**
     * Already scaled; MXFixedFocusLayoutManager aligns items this far from the leading edge.
     */
    public int getFirstItemPadding() {
        return mFirstPadding;
    }

    /**
     * Applies the decoration spacing to each item, replacing the leading side of item 0 with the
     * first padding and enlarging the trailing side of the last item.
     */
    class NewItemDecoration extends ItemDecoration {
        private final int WINDOW_WIDTH;
        private final int WINDOW_HEIGHT;
        private final int mOrientation;

        public NewItemDecoration(int orientation) {
            mOrientation = orientation;
            // The display size is read once here, at construction.
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WINDOW_WIDTH = dm.widthPixels;
            WINDOW_HEIGHT = dm.heightPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            int pos = layoutParams.getViewLayoutPosition();
            int left = mDecorationLeft;
            int top = mDecorationTop;
            int right = mDecorationRight;
            int bottom = mDecorationBottom;
            // A single-item list takes only this branch, so its trailing side keeps the plain
            // decoration value.
            if (pos == 0) {
                //首个item修改对应位置的左边距或者上边距
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    left = mFirstPadding;
                } else {
                    top = mFirstPadding;
                }
            } else if (pos == parent.getLayoutManager().getItemCount() - 1) {
                //末尾item修改对应位置的右边距或者下边距
                if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                    // The extra trailing space lets the last item scroll up to firstPadding; for
                    // example, width 1920, padding 100 and item 300 give 1520.
                    right = WINDOW_WIDTH - mFirstPadding - view.getWidth();
                } else {
                    // For example, height 1080, padding 60 and item 200 give 820. The value is
                    // negative when the item is taller than the height minus the padding.
                    bottom = WINDOW_HEIGHT - mFirstPadding - view.getHeight();
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
