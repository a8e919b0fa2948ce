/*
 * Shows a fixed on-screen keyboard whose keys come from SearchConstants.VOICE_KEYS. The delete and
 * clear keys show selector icons with no text, and every other key shows its string. Focus
 * enlarges a key's text from the 36px size to the 48px size and records lastFocusPos. A click goes
 * to one of three OnKeyBoardListener callbacks depending on the key's string. The text sizes are
 * read from resources in the constructor and stored in static fields, so each new adapter built
 * with a non-null context rewrites them for all instances.
 */
package com.cyvenor.tv.search.view.result;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.utils.SearchFontUtils;
import com.cyvenor.tv.search.view.input.KeyBoardItemView;

public class SearchVoiceKeyBoardAdapter extends RecyclerView.Adapter<SearchVoiceKeyBoardAdapter.ViewHolder> {
    private OnKeyBoardListener mKeyBoardListener;
    private String[] mDatas;
    private Context mContext;
    /**
     * Both sizes stay 0 until an adapter is built with a non-null context.
     */
    private static int FOCUS_TEXT_SIZE;
    private static int NORMAL_TEXT_SIZE;
    private int lastFocusPos;

    public int getLastFocusPos() {
        return lastFocusPos;
    }

    public interface OnKeyBoardListener {
        void onClearBtnClick();

        void onDeleteBtnClick();

        void onNewChar(String text);
    }

    public void setOnKeyBoardListener(OnKeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    public SearchVoiceKeyBoardAdapter(Context context) {
        // The array is referenced, not copied, so item count and key strings follow
        // SearchConstants.VOICE_KEYS directly.
        mDatas = SearchConstants.VOICE_KEYS;
        mContext = context;
        if (context != null) {
            Resources res = context.getResources();
            FOCUS_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.search_text_size_48px);
            NORMAL_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.search_text_size_36px);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.search_voice_keyboard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mDatas != null) {
            final String s = mDatas[position];
            // The Tahoma typeface is set on every bind, including the icon keys whose text is
            // emptied.
            holder.mBoardItemView.setTypeface(SearchFontUtils.getTahomaTypeFace());
            // Icon keys get an empty text and no text size here. Other keys clear any previous
            // icon with resource 0 and reset to the normal size, so a reused view does not keep a
            // focused size or an old icon.
            if (SearchConstants.STR_DELETE.equals(s)) {
                holder.mBoardItemView.setImageResource(R.drawable.search_input_delete_selector);
                holder.mBoardItemView.setText("");
            } else if (SearchConstants.STR_CLEAR.equals(s)) {
                holder.mBoardItemView.setImageResource(R.drawable.search_input_clear_selector);
                holder.mBoardItemView.setText("");
            } else {
                holder.mBoardItemView.setText(s);
                holder.mBoardItemView.setImageResource(0);
                holder.mBoardItemView.setTextSize(NORMAL_TEXT_SIZE);
            }
            // The focus change resizes the text and records the focused key; the listener is
            // replaced on each bind, together with the position it captured.
            holder.mBoardItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        lastFocusPos = position;
                        holder.mBoardItemView.setTextSize(FOCUS_TEXT_SIZE);
                    } else {
                        holder.mBoardItemView.setTextSize(NORMAL_TEXT_SIZE);
                    }
                }
            });
            holder.mBoardItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete and clear are checked by string before the general case, so their
                    // strings are never sent to onNewChar. With no listener set, a click does
                    // nothing.
                    if (SearchConstants.STR_DELETE.equals(s)) {
                        if (mKeyBoardListener != null) {
                            mKeyBoardListener.onDeleteBtnClick();
                        }
                    } else if (SearchConstants.STR_CLEAR.equals(s)) {
                        if (mKeyBoardListener != null) {
                            mKeyBoardListener.onClearBtnClick();
                        }
                    } else {
                        if (mKeyBoardListener != null) {
                            mKeyBoardListener.onNewChar(s);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when there is no key array.
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public long getItemId(int position) {
        // Each id is the key's index in the fixed array.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private KeyBoardItemView mBoardItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mBoardItemView = (KeyBoardItemView) itemView;
        }

    }
}
