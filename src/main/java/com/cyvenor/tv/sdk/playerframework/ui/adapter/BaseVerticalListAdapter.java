/*
 * Builds list rows for a VerticalListView and routes each row's key, click and focus events back
 * to that list view and to optional item listeners. getView takes a row from the subclass's
 * inflateView, sets this adapter as the row's listener and tags the row with its position. The
 * handlers read that position back from the tag. Up and down presses go to the list view. Other
 * keys, clicks and focus changes reach whichever item listeners are set; a null listener is
 * skipped.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

public abstract class BaseVerticalListAdapter extends BaseAdapter implements View.OnKeyListener,
        View.OnClickListener,
        View.OnFocusChangeListener {
    OnItemKeyListener mItemOnKeyListener;
    OnItemClickListener mItemOnClickListener;
    OnItemFocusChangeListener mItemOnFocusChangeListener;
    VerticalListView mView;

    public void setOnItemKeyListener(OnItemKeyListener listener) {
        mItemOnKeyListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemOnClickListener = listener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        mItemOnFocusChangeListener = listener;
    }

    /**
     * onKey and onClick call this list view without a null check, so it must be non-null before
     * rows receive events.
     */
    public BaseVerticalListAdapter(VerticalListView view) {
        mView = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflateView(position, convertView, parent);
        if (view != null) {
            view.setOnKeyListener(this);
            view.setOnClickListener(this);
            view.setOnFocusChangeListener(this);
            // The row is re-tagged on every bind, so a recycled row always reports its current
            // position. All three handlers unbox this tag.
            view.setTag(R.id.sdkplayer_vertical_list_position, position);
        }
        return view;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean ret = false;

        // Only key-down up and down presses are passed to the list view and consumed. Their key-up
        // events and every other key go on to the item key listener.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mView.onKeyUp();
                    ret = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mView.onKeyDown();
                    ret = true;
                    break;
            }
        }

        // The item listener's return value becomes the result, so it decides whether the key
        // counts as handled. With no listener the key is left unconsumed.
        if (!ret) {
            if (mItemOnKeyListener != null) {
                int pos = (Integer) view.getTag(R.id.sdkplayer_vertical_list_position);
                ret = mItemOnKeyListener.onItemKey(view, keyEvent, pos);
            }
        }

        return ret;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag(R.id.sdkplayer_vertical_list_position);

        // The list view is told about the click before the item listener, and the listener's
        // boolean result is ignored here.
        mView.onClick(pos);
        if (mItemOnClickListener != null) {
            mItemOnClickListener.onItemClick(view, pos);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (mItemOnFocusChangeListener != null && view != null) {
            int pos = (Integer) view.getTag(R.id.sdkplayer_vertical_list_position);
            mItemOnFocusChangeListener.onItemFocusChange(view, pos, hasFocus);
        }
    }

    protected abstract View inflateView(int position, View convertView, ViewGroup parent);

    public interface OnItemKeyListener {
        boolean onItemKey(View view, KeyEvent keyEvent, int position);
    }

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemFocusChangeListener {
        void onItemFocusChange(View view, int position, boolean hasFocus);
    }
}
