/*
 * Blinking text cursor that follows an input field as its TextWatcher. Each text change cancels
 * the pending blink, then either hides the cursor when the text is empty or starts a blink loop on
 * the main-thread handler. onTextChanged also shows the hint view only while the text is empty.
 * The loop reposts itself until the next text change or detachment from the window removes it.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleView;

public class CursorView extends ScaleView implements TextWatcher {

    private static final int SHOW_HIDE_INTERVAL = 1000;
    private static final int ANIM_DURATION = 1;
    private TextView mHintTextView;
    private static final float DEFAULT_ALPHA = 0.6f;

    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mHintTextView != null) {
            if (s.length() == 0) {
                mHintTextView.setVisibility(View.VISIBLE);
            } else {
                mHintTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing first keeps repeated edits from stacking several blink loops on the handler.
        mHandler.removeCallbacks(runnable);
        if (s == null || StringUtils.equalsNull(s.toString())) {
            setAlpha(0f);
            stopFlick();
        } else {
            setAlpha(DEFAULT_ALPHA);
            startFlick();
        }

    }

    public void setHintTextView(TextView view) {
        mHintTextView = view;
    }


    private Handler mHandler = new Handler();

    /**
     * One blink per run: the cursor shows at 0.6 alpha, fades to 0 over 1 ms after a 200 ms delay,
     * and stays hidden until the next run 1000 ms after this one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(DEFAULT_ALPHA);
            animate().alpha(0f).setDuration(ANIM_DURATION).setStartDelay(200).start();
            mHandler.postDelayed(this, SHOW_HIDE_INTERVAL);
        }
    };

    private void startFlick() {
        mHandler.post(runnable);
    }

    private void stopFlick() {
        animate().cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(runnable);
    }
}
