package com.cyvenor.tv.search.view.input.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.factory.FocusUIFactory;
import com.cyvenor.tv.search.view.input.KeyBoardItemView;
import com.cyvenor.tv.search.view.input.WidgetStatusListener;

/**
 * Keys of the five-column full keyboard, letters or digits. Each key's tag is the text it enters
 * or the switch, delete or clear command; keys of the last column and the last row carry the edge
 * tags the input panel reads.
 */
public class FullKeyboardAdapter extends RecyclerView.Adapter<FullKeyboardAdapter.KeyHolder> {
    private static final int SPAN = 5;

    private final Context mContext;
    private final WidgetStatusListener mListener;
    private final String mSwitchToLetters;
    private final String mSwitchToDigits;
    private boolean mLettersBoard = true;

    public FullKeyboardAdapter(Context context, WidgetStatusListener listener) {
        mContext = context;
        mListener = listener;
        mSwitchToLetters = context.getString(R.string.ott_search_switch_letters);
        mSwitchToDigits = context.getString(R.string.ott_search_switch_digits);
    }

    public boolean isLettersBoard() {
        return mLettersBoard;
    }

    public void switchKeyBoard() {
        mLettersBoard = !mLettersBoard;
        notifyDataSetChanged();
    }

    private String[] getKeys() {
        return mLettersBoard ? SearchConstants.LETTERS : SearchConstants.DIGITS;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeyBoardItemView view = new KeyBoardItemView(mContext);
        int size = parent.getResources().getDimensionPixelSize(R.dimen.search_keyboard_item_size);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setBackgroundResource(FocusUIFactory.get().getKeyBoardItemSelector());
        view.setOnClickListener(mListener);
        view.setOnFocusChangeListener(mListener);
        return new KeyHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        String key = getKeys()[position];
        KeyBoardItemView view = holder.mKeyView;
        view.setTag(key);
        if (SearchConstants.STR_DELETE.equals(key)) {
            view.setText("");
            view.setImageResource(R.drawable.search_input_delete_selector);
        } else if (SearchConstants.STR_CLEAR.equals(key)) {
            view.setText("");
            view.setImageResource(R.drawable.search_input_clear_selector);
        } else {
            view.setImageResource(0);
            view.setText(SearchConstants.STR_SWITCH.equals(key)
                    ? (mLettersBoard ? mSwitchToDigits : mSwitchToLetters) : key);
        }
        mListener.onFocusChange(view, view.hasFocus());
        int count = getItemCount();
        int lastRowStart = count - ((count - 1) % SPAN + 1);
        view.setTag(R.id.tag_keyboard_input_right_edge, position % SPAN == SPAN - 1 || position == count - 1);
        view.setTag(R.id.tag_keyboard_input_bottom_edge, position >= lastRowStart);
    }

    @Override
    public int getItemCount() {
        return getKeys().length;
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        private final KeyBoardItemView mKeyView;

        KeyHolder(KeyBoardItemView itemView) {
            super(itemView);
            mKeyView = itemView;
        }
    }
}
