/*
 * Fades and shifts rows of a vertical list as it scrolls: init registers a scroll listener, and on
 * every scroll step the row just above the focused row is pushed down and faded in proportion to
 * how far it has moved past the list's top, while rows above it have their vertical offset
 * cleared. init must be called before any scroll, since the handler reads the stored list.
 */
package com.cyvenor.tv.sdk.desktop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

/**
 * Row动画 控制器
 */

public class RowSwitchController {

    private VerticalRecyclerView mRecyclerView;

    private RecyclerView.OnScrollListener mOnScrollerListener =
            new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    handleScrollerAnimation();
                }
            };

    public void init(VerticalRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mOnScrollerListener);
    }

    /**
     * Reads only the focused child and the first attached child; nothing happens while no child of
     * the list holds focus.
     */
    private void handleScrollerAnimation() {
        View focusChild = mRecyclerView.getFocusedChild();
        if (focusChild == null) {
            return;
        }
        int position = mRecyclerView.getLayoutManager().getPosition(focusChild);
        View firstView = mRecyclerView.getChildAt(0);
        int firstPosition = mRecyclerView.getLayoutManager().getPosition(firstView);
        View targetView = null;
        // Example: focused adapter position 5 with first visible position 3 gives child index 1;
        // children 1 and 0 get their offset cleared and child 1 becomes the target.
        if (position > firstPosition) {
            int focusPosition = position - firstPosition;
            focusPosition = focusPosition - 1;
            for (int i = focusPosition; i >= 0; i--) {
                View v = mRecyclerView.getChildAt(i);
                v.setTranslationY(0);
            }
            targetView = mRecyclerView.getChildAt(focusPosition);
        } else {
            int focusPosition = position - firstPosition;
            targetView = mRecyclerView.getChildAt(focusPosition);
        }
        if (firstView != null && targetView != null) {
            float top = targetView.getTop();
            float height = targetView.getHeight();
            // Example: top -60 and height 200 give fraction 0.3, so the view moves down 18 px with
            // alpha 0.7; the fraction is capped at 1, so a view scrolled a full height or more is
            // fully transparent.
            float fraction = Math.abs(top / height);
            if (fraction > 1f) {
                fraction = 1f;
            }
            float translationY = -top * fraction;
            targetView.setTranslationY(translationY);
            targetView.setAlpha(1f - fraction);
        }
    }
}
