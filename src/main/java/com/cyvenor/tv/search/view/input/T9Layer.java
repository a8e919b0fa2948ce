package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.factory.FocusUIFactory;

/**
 * The cross of characters a T9 key opens over itself: its digit in the middle, its letters to the
 * left, top, right and bottom, each cell the size of the key. A character is a ScaleTextView whose
 * click and focus go to the keyboard's listener. Back, or moving out of the cross, leaves the
 * layer and gives focus back to the key.
 */
public class T9Layer extends ScaleRelativeLayout {
    /** Cell (column, row) of the digit and of the letters in order. */
    private static final int[][] CELLS = {{1, 1}, {0, 1}, {1, 0}, {2, 1}, {1, 2}};

    private WidgetStatusListener mWidgetListener;
    private FocusListener mFocusListener;
    private View mLayerParent;

    public interface FocusListener {
        void onLeave(View returnView);
    }

    public T9Layer(Context context) {
        super(context);
    }

    public void setListener(WidgetStatusListener widgetListener, FocusListener focusListener) {
        mWidgetListener = widgetListener;
        mFocusListener = focusListener;
    }

    public View getLayerParent() {
        return mLayerParent;
    }

    /**
     * Fills the cross with the characters of key T9KEYS[position] and focuses the digit.
     */
    public void showLayer(View parent, int position) {
        mLayerParent = parent;
        removeAllViews();
        String key = SearchConstants.T9KEYS[position];
        int width = parent.getWidth();
        int height = parent.getHeight();
        ScaleTextView first = null;
        for (int i = 0; i < key.length() && i < CELLS.length; i++) {
            ScaleTextView cell = new ScaleTextView(getContext());
            cell.setText(key.substring(i, i + 1));
            cell.setGravity(Gravity.CENTER);
            cell.setFocusable(true);
            cell.setBackgroundResource(FocusUIFactory.get().getT9LayerItemSelector());
            cell.setOnClickListener(mWidgetListener);
            cell.setOnFocusChangeListener(mWidgetListener);
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = CELLS[i][0] * width;
            params.topMargin = CELLS[i][1] * height;
            addView(cell, params);
            if (first == null) {
                first = cell;
            }
        }
        if (first != null) {
            first.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && mLayerParent != null) {
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = FOCUS_DOWN;
                    break;
                default:
                    break;
            }
            boolean leave = event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    || direction != 0 && FocusFinder.getInstance().findNextFocus(this, findFocus(), direction) == null;
            if (leave) {
                View returnView = mLayerParent;
                if (mFocusListener != null) {
                    mFocusListener.onLeave(returnView);
                }
                returnView.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
