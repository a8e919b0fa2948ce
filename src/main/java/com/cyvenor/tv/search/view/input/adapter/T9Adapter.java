package com.cyvenor.tv.search.view.input.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.factory.FocusUIFactory;
import com.cyvenor.tv.search.view.input.KeyBoardItemView;
import com.cyvenor.tv.search.view.input.WidgetStatusListener;

/**
 * Keys of the three-column T9 keyboard. A key of one character or a command (delete, clear) is a
 * single KeyBoardItemView; a key with letters ("2ABC") shows its digit over its letters and opens
 * the T9 layer. Every key's tag is its position in SearchConstants.T9KEYS.
 */
public class T9Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SPAN = 3;
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_LETTERS = 1;

    private final Context mContext;
    private final WidgetStatusListener mListener;

    public T9Adapter(Context context, WidgetStatusListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        String key = SearchConstants.T9KEYS[position];
        return key.length() > 1 && !SearchConstants.STR_DELETE.equals(key)
                && !SearchConstants.STR_CLEAR.equals(key) ? TYPE_LETTERS : TYPE_SINGLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getResources().getDimensionPixelSize(R.dimen.search_keyboard_item_size);
        View view;
        if (viewType == TYPE_LETTERS) {
            ScaleLinearLayout layout = new ScaleLinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ScaleTextView num = new ScaleTextView(mContext);
            num.setId(R.id.normal_key_num);
            num.setGravity(Gravity.CENTER);
            ScaleTextView letter = new ScaleTextView(mContext);
            letter.setId(R.id.normal_key_letter);
            letter.setGravity(Gravity.CENTER);
            layout.addView(num);
            layout.addView(letter);
            view = layout;
        } else {
            KeyBoardItemView item = new KeyBoardItemView(mContext);
            item.setGravity(Gravity.CENTER);
            view = item;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setFocusable(true);
        view.setBackgroundResource(FocusUIFactory.get().getKeyBoardItemSelector());
        view.setOnClickListener(mListener);
        view.setOnFocusChangeListener(mListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String key = SearchConstants.T9KEYS[position];
        View view = holder.itemView;
        view.setTag(position);
        if (view instanceof KeyBoardItemView) {
            KeyBoardItemView item = (KeyBoardItemView) view;
            if (SearchConstants.STR_DELETE.equals(key)) {
                item.setText("");
                item.setImageResource(R.drawable.search_input_delete_selector);
            } else if (SearchConstants.STR_CLEAR.equals(key)) {
                item.setText("");
                item.setImageResource(R.drawable.search_input_clear_selector);
            } else {
                item.setText(key);
                item.setImageResource(0);
            }
        } else {
            ((ScaleTextView) view.findViewById(R.id.normal_key_num)).setText(key.substring(0, 1));
            ((ScaleTextView) view.findViewById(R.id.normal_key_letter)).setText(key.substring(1));
        }
        mListener.onFocusChange(view, view.hasFocus());
        int count = getItemCount();
        view.setTag(R.id.tag_keyboard_input_right_edge, position % SPAN == SPAN - 1 || position == count - 1);
        view.setTag(R.id.tag_keyboard_input_bottom_edge, position >= count - ((count - 1) % SPAN + 1));
    }

    @Override
    public int getItemCount() {
        return SearchConstants.T9KEYS.length;
    }
}
