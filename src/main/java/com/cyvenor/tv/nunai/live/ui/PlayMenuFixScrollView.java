/*
 * Aligns the focused row of a VerticalListView with a fixed marker view placed over it, so focus
 * appears to stay still while the list scrolls beneath. On attach it takes child 0 as the marker
 * and child 1 as the list, then listens to global focus changes. Whenever focus lands inside this
 * layout the marker is selected, and a Scroller, driven through computeScroll, moves the list
 * until the new focus sits at the marker's top. Initial placement and list refreshes jump at once
 * while the list is hidden.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

/**
 * <p>
 * Keeps the focused item of the list aligned with the fixed view on top of it
 */
public class PlayMenuFixScrollView extends ScaleFrameLayout
        implements ViewTreeObserver.OnGlobalFocusChangeListener,
        VerticalListView.UpdateViewListener {


    private static final String TAG = "PlayMenuFixScrollView";
    private View mFixView;
    private VerticalListView mListView;
    private Scroller mScroller;


    public PlayMenuFixScrollView(Context context) {
        super(context);
        init(context);
    }

    public PlayMenuFixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayMenuFixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // Needs at least two children in this order; otherwise the fields stay null and alignment
        // does nothing.
        if (getChildCount() > 1) {
            mFixView = getChildAt(0);
            View listView = getChildAt(1);
            if (listView instanceof VerticalListView) {
                mListView = (VerticalListView) listView;
                mListView.setVisibility(INVISIBLE);
                mListView.setUpdateViewListener(this);
                // The start position is half of this layout's child count, not the list's, so with
                // the two required children focus starts on list row 1.
                final int requestFocusPosition = getChildCount() / 2;
                mListView.setCurFocusPos(requestFocusPosition);
                // The list stays invisible until this runnable runs; it is then shown, the start
                // row is focused and aligned without animation.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setVisibility(VISIBLE);
                        View requestView = mListView.getChildAt(requestFocusPosition);
                        if (requestView != null) {
                            requestView.requestFocus();
                        }
                        scrollToFixPosition(mListView.getSelectedView(), true);
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow so a detached view stops receiving
        // focus events.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    /**
     * Walks up the parent chain recursively and returns true as soon as parent is met; a null
     * argument or a non-ViewGroup parent ends the walk with false.
     */
    private boolean isDescendant(ViewGroup parent, View child) {
        boolean isDescendant = false;
        if (parent == null || child == null) {
            return false;
        }
        ViewParent viewParent = child.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup pg = (ViewGroup) viewParent;
            if (pg == parent)
                return true;
            else
                isDescendant = isDescendant(parent, pg);
        }
        return isDescendant;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (mFixView != null) {
            // The marker is selected only while focus is inside this layout and cleared when focus
            // leaves it.
            boolean isSelected = isDescendant(this, newFocus);
            mFixView.setSelected(isSelected);
            if (isSelected) {
                scrollToFixPosition(newFocus, false);
            }
        }
    }

    private void scrollToFixPosition(View childView, boolean immediately) {
        if (childView != null && mFixView != null && mListView != null) {
            int scrollY = mListView.getScrollY();
            int fixViewTop = mFixView.getTop();
            // Converts the child's top, taken in the list's scrolled content, into this layout's
            // coordinates. Example: child top 300, list top 100, scrollY 50 gives 350; with the
            // marker top at 200 the list scrolls down by 150.
            int childViewTop = childView.getTop() + mListView.getTop() - scrollY;
            if (immediately) {
                mListView.scrollBy(0, childViewTop - fixViewTop);
            } else {
                // Animated path: the Scroller runs from the current scrollY by the same delta, and
                // postInvalidate starts the computeScroll loop.
                mScroller.startScroll(0, scrollY, 0, childViewTop - fixViewTop);
                postInvalidate();
            }
            MGLog.d(TAG, "mListView scrollBy :"
                    + "fixItemTop:" + fixViewTop + ","
                    + "scrollItemTop:" + childViewTop + ","
                    + "listViewScrollY:" + scrollY);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the list to the Scroller's current position and asks for another frame
        // until computeScrollOffset reports the scroll finished.
        if (mScroller.computeScrollOffset()) {
            mListView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onUpdateView() {
        if (mListView != null) {
            // Called when the list rebuilds its rows: hiding it and re-aligning the selected row
            // without animation in the posted runnable keeps the shift from being seen.
            mListView.setVisibility(INVISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    mListView.setVisibility(VISIBLE);
                    scrollToFixPosition(mListView.getSelectedView(), true);
                }
            });
        }
    }
}
