/*
 * Hosts one LinearLayout row of tabs inside a horizontal scroller and animates moves between tabs.
 * Each layout pass records the measured width of every child in the row. scaleMoveAnimation then
 * uses those widths, with currentPosition and lastPosition, to slide the row until the current
 * tab's left edge meets the scrolled left edge. At the same time it enlarges and fades in the
 * current tab and restores the last one. The row must be attached with addLinearLayoutRootChild
 * and laid out before any animation can run.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyvenor.tvos.base.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

public class TabHorizontalScrollView extends HorizontalScrollView {
    private final String TAG = TabHorizontalScrollView.class.getSimpleName();
    private LinearLayout linearLayout ;
    /**
     * Indexes into the row's children: scaleMoveAnimation emphasizes currentPosition and restores
     * lastPosition, and nothing in this class changes either value.
     */
    protected int currentPosition =0;

    protected int lastPosition=0;

    /**
     * Duration in milliseconds for every animation set built here; init applies it.
     */
    public final int DEFALUT_DURATION = 6000;
    /**
     * Replaced on each scaleMoveAnimation call, and the held reference lets the running set be
     * cancelled before a new one starts.
     */
    private AnimatorSet animationSet = new AnimatorSet();

    /**
     * Measured width of each row child, by index, rebuilt in onLayout; it stays empty until a
     * layout pass runs with a row attached.
     */
    List<Integer> childViewWidth = new ArrayList<Integer>();


    public TabHorizontalScrollView(Context context) {
        this(context,null);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        animationSet.setDuration(DEFALUT_DURATION);
        animationSet.setInterpolator(new LinearInterpolator());

    }


    /**
     * This override and the request overrides below only add logging and otherwise keep the
     * superclass behavior.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        LogEx.d(TAG, "requestChildFocus");
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        LogEx.d(TAG, "requestChildRectangleOnScreen");
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public void requestTransparentRegion(View child) {
        super.requestTransparentRegion(child);
        LogEx.d(TAG, "requestChildFocus");
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        LogEx.d(TAG, "requestRectangleOnScreen");
        return super.requestRectangleOnScreen(rectangle, immediate);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        LogEx.d(TAG, "requestRectangleOnScreen");
        return super.requestRectangleOnScreen(rectangle);
    }

    /**
     * Keeps a reference to the row for later animations and adds it as the scroller's child; a
     * HorizontalScrollView accepts only one direct child.
     */
    public void addLinearLayoutRootChild(LinearLayout layoutview){
        linearLayout=layoutview;
        addView(linearLayout);
    }


    protected void scaleMoveAnimation(){
        // Returns without animating until a row is attached, has children and has been laid out,
        // because the width list is filled only in onLayout.
        if (linearLayout == null || linearLayout.getChildCount() ==0 || childViewWidth.size() == 0){
            return;
        }
        LogEx.i(TAG,"scaleMoveAnimation run:"+lastPosition+"---->"+currentPosition+".");
        // The current tab grows from scale 1 to 1.3 and fades in from alpha 0.4 to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(linearLayout.getChildAt(currentPosition),"scaleX",1f,1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(linearLayout.getChildAt(currentPosition),"scaleY",1f,1.3f);
        ObjectAnimator alphaView = ObjectAnimator.ofFloat(linearLayout.getChildAt(currentPosition),"alpha",0.4f,1f);
        // Given a single value, ObjectAnimator starts from the property's present value, so the
        // last tab shrinks back to 1 from whatever scale it had, while its alpha goes from 1 to
        // 0.4.
        ObjectAnimator scaleXold = ObjectAnimator.ofFloat(linearLayout.getChildAt(lastPosition),"scaleX",1f);
        ObjectAnimator scaleYold = ObjectAnimator.ofFloat(linearLayout.getChildAt(lastPosition),"scaleY",1f);
        ObjectAnimator alphaViewold = ObjectAnimator.ofFloat(linearLayout.getChildAt(lastPosition),"alpha",1f,0.4f);

        // target x: minus the widths of all children before the current one
        int shouldlocation=0;
        // Sums the widths of the children before currentPosition as a negative offset; with widths
        // 200, 150 and 180 and currentPosition 2 this gives -350, and for position 0 it stays 0.
        for (int k=0; k<childViewWidth.size() ;k++){
            if (k == currentPosition){
                break;
            }
            shouldlocation = shouldlocation-childViewWidth.get(k);
        }

        // The start value is the row's current parent-relative x, and the end value is in this
        // view's scroll coordinates.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(linearLayout,"x",linearLayout.getX(),getScrollX()+shouldlocation);
        // A fresh AnimatorSet is built on each call, so only this step's animators are played.
        animationSet.cancel();
        animationSet = new AnimatorSet();
        // A new AnimatorSet starts with default timing, so init reapplies the 6000 ms duration and
        // the linear interpolator, which also override the child animators' own durations.
        init();
        animationSet.play(translationX).with(alphaView)
                .with(alphaViewold)
                .with(scaleX)
                .with(scaleXold).with(scaleY).with(scaleYold);
        animationSet.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout");
        super.onLayout(changed, l, t, r, b);
        // Widths are read after super.onLayout, and the list is cleared first so it matches the
        // row's current children in order.
        if (linearLayout != null) {
            int childcount = linearLayout.getChildCount();
            childViewWidth.clear();

            for (int k = 0; k < childcount; k++) {
                View mview = linearLayout.getChildAt(k);

                childViewWidth.add(k, mview.getMeasuredWidth());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure:");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
