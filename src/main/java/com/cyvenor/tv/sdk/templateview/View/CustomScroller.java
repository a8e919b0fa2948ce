package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that tells a listener when a scroll starts, ends or is cancelled.
 */
public class CustomScroller extends Scroller {
    private ScrollListener mScrollListener;
    private boolean mRunning;

    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();

        void onScrollCancel();
    }

    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);
        mRunning = true;
        if (mScrollListener != null) {
            mScrollListener.onScrollStart();
        }
    }

    @Override
    public boolean computeScrollOffset() {
        boolean more = super.computeScrollOffset();
        if (mRunning && isFinished()) {
            mRunning = false;
            if (mScrollListener != null) {
                mScrollListener.onScrollEnd();
            }
        }
        return more;
    }

    public void cancel() {
        if (mRunning) {
            forceFinished(true);
            mRunning = false;
            if (mScrollListener != null) {
                mScrollListener.onScrollCancel();
            }
        }
    }
}
