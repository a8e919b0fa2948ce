/*
 * A TvRecyclerView that passes the back key to an optional listener and draws focused items above
 * their neighbours. While attached, a global focus listener remembers the view that just lost
 * focus, if it lay inside one of this list's items. On each draw, dispatchDraw rebuilds
 * mChildOrderList so that the previously focused child and then the focused child come last.
 * getChildDrawingOrder reads that list only when its size matches the child count. So dispatchDraw
 * must rebuild the list before the children are drawn.
 */
package com.cyvenor.tv.search.view.result;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyvenor.tv.sdk.recyclerview.TvLongPressHandler;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchVoiceRecyclerView extends TvRecyclerView {

    private IBackPressedListener mBackPressedListener;
    private TvLongPressHandler mLongPressHandler;
    private View mLastFocusView;
    /**
     * Holds child indices in the order they should be drawn; it is rebuilt on every dispatchDraw.
     */
    private List<Integer> mChildOrderList = new ArrayList<>();

    public SearchVoiceRecyclerView(Context context) {
        super(context);
    }

    public SearchVoiceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchVoiceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is added on attach and removed on detach, so it is registered only
        // while the view is in a window.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
    }

    public interface IBackPressedListener {
        boolean onBackPressed();
    }

    public void setBackPressedListener(IBackPressedListener listener) {
        mBackPressedListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is intercepted. When a listener is set, its return
        // value is returned and super never sees the event; without one, the key goes through the
        // normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The long-press handler is fetched once, on the first back key down, and its
                // long-press flag is set to false at that point.
                if (mLongPressHandler == null) {
                    mLongPressHandler = getLongPressHandler();
                    mLongPressHandler.setLongPress(false);
                }

                if (mBackPressedListener != null) {
                    return mBackPressedListener.onBackPressed();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // findContainingItemView keeps only focus that left this list's items; focus leaving
            // any other view resets the field to null.
            if (oldFocus != null && findContainingItemView(oldFocus) != null) {
                mLastFocusView = oldFocus;
            } else {
                mLastFocusView = null;
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draw the previously focused child and then the focused child on top of the others
        mChildOrderList.clear();
        // Example with 4 children, last focused index 1 and focused index 2: [0,1,2,3] becomes
        // [0,2,3,1] and then [0,3,1,2], so child 2 is drawn last and on top.
        for (int i = 0; i < getChildCount(); i++) {
            mChildOrderList.add(i);
        }

        if (mLastFocusView != null) {
            // indexOfChild finds only direct children, so a remembered view nested inside an item
            // gives -1 and is skipped.
            final int lastFocusedIndex = indexOfChild(mLastFocusView);
            if (lastFocusedIndex >= 0) {
                // Removing an Integer object removes by value, not by index, which is why the
                // index is boxed.
                mChildOrderList.remove(Integer.valueOf(lastFocusedIndex));
                mChildOrderList.add(Integer.valueOf(lastFocusedIndex));
            }
        }

        if (getFocusedChild() != null) {
            final int focusedIndex = indexOfChild(getFocusedChild());
            if (focusedIndex >= 0) {
                mChildOrderList.remove(Integer.valueOf(focusedIndex));
                mChildOrderList.add(Integer.valueOf(focusedIndex));
            }
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // When the list is out of step with the children, the default order i is returned, so
        // drawing never reads a stale or missing index.
        if (mChildOrderList.size() != childCount) {
            return i;
        } else {
            return mChildOrderList.get(i).intValue();
        }
    }

}
