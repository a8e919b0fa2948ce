package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The row of page tabs of a pager card; tells a listener when up or down leaves the row.
 */
public class HistoryTabRecyclerView extends RecyclerView {
    private KeyListener mKeyListener;

    public interface KeyListener {
        void dealKeyUp();

        void dealKeyDown();
    }

    public HistoryTabRecyclerView(Context context) {
        super(context);
    }

    public HistoryTabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyListener(KeyListener listener) {
        mKeyListener = listener;
    }

    public void smoothScrollToTab(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mKeyListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                mKeyListener.dealKeyUp();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                mKeyListener.dealKeyDown();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
