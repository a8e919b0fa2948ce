/*
 * Five-column letter and digit keyboard built on a RecyclerView grid. After inflation it hands
 * itself to a FullKeyboardAdapter. onClick routes each key by its String tag to a board switch,
 * delete, clear or a new character on the keyword listener, and onFocusChange marks the key
 * selected and resizes its text. The focus helpers find keys by adapter position, which works only
 * for keys that are currently laid out.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.view.input.adapter.FullKeyboardAdapter;

public class FullKeyBoardLayout extends BaseKeyBoardLayout implements WidgetStatusListener {

    private static final int FULL_KEYBOARD_SPAN = 5;
    private KeyBoardRecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private FullKeyboardAdapter mKeyboardAdapter;

    /**
     * Static, so the values loaded by initConstants are shared by every instance and overwritten
     * by whichever instance inflates last.
     */
    private static String STR_SWITCH_LETTERS;
    private static String STR_SWITCH_DIGITS;

    private static float FOCUS_TEXT_SIZE;
    private static float NORMAL_TEXT_SIZE;
    private static float SWITCH_ITEM_NORMAL_TEXT_SIZE;

    public FullKeyBoardLayout(Context context) {
        super(context);
    }

    public FullKeyBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (KeyBoardRecyclerView) findViewById(R.id.full_keyboard_gridview);
        mLayoutManager = new GridLayoutManager(getContext(), FULL_KEYBOARD_SPAN, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //禁用item更新动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mKeyboardAdapter = new FullKeyboardAdapter(getContext(), this);
        mRecyclerView.setAdapter(mKeyboardAdapter);
        // This must run here, before any key can gain focus, because setTextSize reads these
        // static sizes and labels.
        initConstants();
    }

    public boolean isLettersBoard() {
        return mKeyboardAdapter != null ? mKeyboardAdapter.isLettersBoard() : false;
    }

    /**
     * Focuses the last key of the digits board. It does nothing on the letters board, or when that
     * key's view is not laid out, since findViewByPosition then returns null.
     */
    public void requestDigitsBottomFocus() {
        if (mKeyboardAdapter != null && !mKeyboardAdapter.isLettersBoard() && mLayoutManager != null) {
            KeyBoardItemView item = (KeyBoardItemView) mLayoutManager.findViewByPosition(mKeyboardAdapter.getItemCount() - 1);
            if (item != null) {
                item.requestFocus();
            }
        }
    }

    private void initConstants() {
        FOCUS_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.search_item_text_size_focus);
        NORMAL_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.search_item_text_size);
        SWITCH_ITEM_NORMAL_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.search_input_switch_item_text_size);
        STR_SWITCH_LETTERS = getResources().getString(R.string.ott_search_switch_letters);
        STR_SWITCH_DIGITS = getResources().getString(R.string.ott_search_switch_digits);
    }

    @Override
    public void onClick(View view) {
        // Each key's tag is its value: the switch, delete and clear markers are compared first,
        // and any other tag is sent on as typed text.
        String c = (String) (view.getTag());
        if (SearchConstants.STR_SWITCH.equals(c)) {
            if (mKeyboardAdapter != null) {
                mKeyboardAdapter.switchKeyBoard();
            }
            // Focus moves to the top-left key after the switch; the call does nothing if position
            // 0 has no laid-out view yet.
            itemRequestFocus();
        } else if (SearchConstants.STR_DELETE.equals(c)) {
            if (mKeywordListener != null) {
                mKeywordListener.onDeleteBtnClick();
            }
        } else if (SearchConstants.STR_CLEAR.equals(c)) {
            if (mKeywordListener != null) {
                mKeywordListener.onClearBtnClick();
            }
        } else {
            if (mKeywordListener != null) {
                mKeywordListener.onNewChar(c);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
        if (view instanceof ScaleTextView) {
            setTextSize((ScaleTextView) view, hasFocus);
        }
    }

    private void setTextSize(ScaleTextView textView, boolean hasFocus) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        if (hasFocus) {
            textView.setTextSize(FOCUS_TEXT_SIZE);
        } else {
            String text = textView.getText().toString();
            // Unfocused switch keys are recognised by their label text rather than their tag, and
            // get their own normal size.
            if (STR_SWITCH_DIGITS.equals(text) || STR_SWITCH_LETTERS.equals(text)) {
                textView.setTextSize(SWITCH_ITEM_NORMAL_TEXT_SIZE);
            } else  {
                textView.setTextSize(NORMAL_TEXT_SIZE);
            }
        }

    }

    @Override
    public boolean requestFocusDefault() {
        return itemRequestFocus();
    }

    /**
     * Returns true only when a view exists at adapter position 0 and focus was requested on it; it
     * does not report whether requestFocus itself succeeded.
     */
    private boolean itemRequestFocus() {
        boolean request = false;
        KeyBoardItemView item = (KeyBoardItemView) mLayoutManager.findViewByPosition(0);
        if (item != null) {
            item.requestFocus();
            request = true;
        }
        return request;
    }
}
