/*
 * Tracks whether the current key press is auto-repeating. Each ACTION_DOWN with a repeat count
 * above zero marks a long press, a first press clears it, and key-up events leave it unchanged.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.view.KeyEvent;

public class TvLongPressHandler {

    private static final String TAG = "TvLongPressHandler";

    private boolean mIsLongPress;

    public void recordKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() > 0) {
                mIsLongPress = true;
            } else {
                mIsLongPress = false;
            }
        }
    }

    public boolean isLongPress() {
        return mIsLongPress;
    }

    public void setLongPress(boolean isLongPress) {
        this.mIsLongPress = isLongPress;
    }
}
