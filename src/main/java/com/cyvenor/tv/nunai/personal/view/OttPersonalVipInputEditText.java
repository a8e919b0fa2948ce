/*
 * Input field for membership card codes that regroups the text into blocks of four separated by
 * hyphens, and opens the soft keyboard on focus. On each text change the watcher strips the
 * existing hyphens and rebuilds the grouped string. If that string differs from the last one
 * written (newText), it replaces the content and shifts the cursor by the change in length.
 * Replacing the content fires onTextChanged again, and the newText comparison stops that second
 * pass from rewriting the text.
 */
package com.cyvenor.tv.nunai.personal.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleEditText;

/**
 * 会员充值卡输入框
 *
 */
public class OttPersonalVipInputEditText extends ScaleEditText {
    public static final String HLINE = "-";
    private InputMethodManager mImm;
    /**
     * Last grouped text written back into the field; it is compared on each change to end the
     * re-entrant pass.
     */
    private String newText;

    public OttPersonalVipInputEditText(Context context) {
        super(context);
        init(context);
    }

    public OttPersonalVipInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OttPersonalVipInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setRawInputType(2);

        //监听输入框的输入过程
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text is left as it is, and newText keeps its old value.
                if (charSequence == null || StringUtils.equalsNull(charSequence.toString())) {
                    return;
                }
                StringBuffer changeText = new StringBuffer();
                Editable editable = getEditableText();
                if (editable != null) {
                    //去掉已有分隔符后每4位插入一个分隔符
                    String temp = editable.toString();
                    temp = temp.replace(HLINE, "");
                    // Example: raw 12345678 becomes 1234-5678; no hyphen follows a full final
                    // block, because index 7 is the last one.
                    for (int i = 0; i < temp.length(); i++) {
                        changeText.append(temp.subSequence(i, i + 1));
                        if ((i + 1) % 4 == 0 && i != temp.length() - 1) {
                            changeText.append(HLINE);
                        }
                    }
                    // The cursor moves by the length difference between the regrouped text and the
                    // text at the time of the change. Example: typing a fifth digit turns 12345
                    // into 1234-5, so a cursor at 5 moves to 6.
                    int selection = Math.min(getSelectionStart(), getSelectionEnd());
                    selection += changeText.length() - charSequence.toString().length();
                    if (newText == null || !(changeText.toString()).equals(newText)) {
                        newText = changeText.toString();
                        editable.clear();
                        editable.append(changeText);
                        // The cursor is placed only when the current text is no longer than the
                        // regrouped text. A negative position is clamped to 0, and a failing
                        // setSelection is printed instead of thrown.
                        if (getText().toString().length() <= changeText.length()) {
                            try {
                                setSelection(selection < 0 ? 0 : selection);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Opens the keyboard each time the field gains focus. A keyboard that is already
            // showing stays open.
            mImm.showSoftInput(this, 0);
        }
    }
}
