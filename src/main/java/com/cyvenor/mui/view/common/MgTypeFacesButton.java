/*
 * A focusable, clickable text view with a button background and centred text. Its text colour
 * switches between two colour resources as it gains or loses focus, and then the superclass
 * handles the focus change.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cyvenor.mui.feedbackui.R;

public class MgTypeFacesButton extends MgTypeFacesTextView {
    private static final String TAG = MgTypeFacesButton.class.getSimpleName();

    public MgTypeFacesButton(Context context) {
        this(context, null);
        init();
    }

    public MgTypeFacesButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public MgTypeFacesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Makes the view focusable and clickable, sets the button background and centres the text. The
     * constructors chain down to the three-argument one, and each constructor also calls this.
     */
    private void init() {
        setFocusable(true);
        setClickable(true);
        setBackgroundResource(R.drawable.btn_bg);
        setGravity(Gravity.CENTER);
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        if (gainFocus) {
            setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
        } else {
            setTextColor(getResources().getColor(R.color.color_66FFFFFF));
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

}
