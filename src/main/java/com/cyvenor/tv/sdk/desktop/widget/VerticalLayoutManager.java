/*
 * A vertical layout manager for a stack of rows. It pins the top of any row that is partly
 * scrolled above the top edge, reapplying this after each layout and scroll. handleFocus moves
 * focus off the focused row: downward unless that row is last, otherwise upward. Moving down sets
 * a one-shot flag that makes the next child-rectangle request report success without scrolling.
 * Moving up lets a RowListView that receives focus adjust its horizontal focus.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.baseview.FixedFocusLayoutManager;

public class VerticalLayoutManager extends FixedFocusLayoutManager {
    /**
     * A one-shot flag, set in handleFocusDown and cleared by the next
     * requestChildRectangleOnScreen call.
     */
    private boolean mEnableScroll = false;
    private boolean isNeedFoldAni = true;

    public VerticalLayoutManager(Context context) {
        super(context);
    }

    public void setNeedFoldAni(boolean isNeedFoldAni) {
        this.isNeedFoldAni = isNeedFoldAni;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        boolean onScreen;
        if (mEnableScroll) {
            mEnableScroll = false;
            onScreen = true;
        } else {
            onScreen = super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        return onScreen;
    }

    /**
     * With 4 rows, a focused row at position 2 moves focus down, while one at position 3 moves it
     * up.
     */
    public void handleFocus() {
        View focusChild = getFocusedChild();
        if (focusChild != null) {
            int focusPosition = getPosition(focusChild);
            if (focusPosition < getItemCount() - 1) {
                handleFocusDown(focusChild);
            } else {
                handleFocusUp(focusChild);
            }
        }
    }

    private void handleFocusDown(View focusChild) {
        if (focusChild != null) {
            mEnableScroll = true;
            // The search starts from the root view, so the next focus may lie outside this list.
            View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) focusChild.getRootView(), focusChild, View.FOCUS_DOWN);
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }
        }
    }

    private void handleFocusUp(View focusChild) {
        if (focusChild != null) {
            View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) focusChild.getRootView(), focusChild, View.FOCUS_UP);
            if (nextFocus != null) {
                nextFocus.requestFocus();
                // autoAdjustFocus is called on the row's horizontal list only when the newly
                // focused view lies inside a RowListView.
                View nextChild = findContainingItemView(nextFocus);
                if (nextChild != null && nextChild instanceof RowListView) {
                    ((RowListView) nextChild).getHorizontailRecyclerView().autoAdjustFocus();
                }
            }
        }
    }

    @Override
    public void offsetChildrenVertical(int dy) {
        super.offsetChildrenVertical(dy);
        processViewAnimation();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        processViewAnimation();
    }

    private void processViewAnimation() {
        // When folding is off, translations set earlier are left as they are.
        if (isNeedFoldAni) {
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                int top = child.getTop();
                int bottom = child.getBottom();
                // A row whose top is at -40 with its bottom at 200 gets a translationY of 40, so
                // it is drawn from 0 while its layout stays unchanged; every other row is reset to
                // 0.
                if (top < 0 && bottom > 0) {
                    child.setTranslationY(-top);
                } else {
                    child.setTranslationY(0);
                }
            }

        }
    }
}
