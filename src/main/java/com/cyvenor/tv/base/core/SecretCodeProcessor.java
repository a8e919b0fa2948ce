/*
 * Detects a fixed sequence of key codes typed one after another. Each call to inputKeyCode appends
 * a key and checks that the input so far is a prefix of the secret sequence. A mismatch discards
 * the input. A complete match notifies the listener once and resets. A Handler message clears
 * partial input if the next key does not arrive within the delay. destroy cancels that timer and
 * empties both lists.
 */
package com.cyvenor.tv.base.core;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class SecretCodeProcessor {

    /**
     * Target sequence, filled once by the constructor. When empty, no input can ever match.
     */
    private List<Integer> mSecretCodes = new ArrayList<>();

    /**
     * Keys received so far; always kept as a prefix of mSecretCodes or emptied.
     */
    private List<Integer> mInputKeyCodes = new ArrayList<>();

    private static final int CLEAR_INPUT_KEY_CODES = 1;

    /**
     * Milliseconds allowed between two keys of one attempt; the timer restarts on each key.
     */
    private static final int CLEAR_INPUT_KEY_CODES_DELAY = 1000;

    /**
     * The no-arg Handler binds to the looper of the thread that constructs this object, so the
     * clear runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_INPUT_KEY_CODES:
                    mInputKeyCodes.clear();
                    break;
                default:
                    break;
            }
        }
    };

    private OnSecretCodeEventListener mEventListener;

    public interface OnSecretCodeEventListener {
        void onSecretCodeEvent();
    }

    public SecretCodeProcessor(Integer[] secretCodes) {
        if (secretCodes != null && secretCodes.length > 0) {
            for (int i = 0; i < secretCodes.length; i++) {
                mSecretCodes.add(secretCodes[i]);
            }
        }
    }

    public void setOnSecretCodeEventListener(OnSecretCodeEventListener listener) {
        mEventListener = listener;
    }

    public void inputKeyCode(int keyCode) {
        // Cancel the pending clear first so the one-second gap is measured from this key, not from
        // the attempt's start.
        mHandler.removeMessages(CLEAR_INPUT_KEY_CODES);
        mInputKeyCodes.add(keyCode);
        if (!compareList(mSecretCodes, mInputKeyCodes)) {
            // The mismatching key is dropped with the rest rather than kept as the first key of a
            // new attempt.
            mInputKeyCodes.clear();
        } else {
            // Example with secret {19,20,21}: after 19 and 20 the sizes are 2 and 3, so a clear is
            // scheduled; 21 makes both 3 and fires the listener.
            if (mInputKeyCodes.size() == mSecretCodes.size()) {
                if (mEventListener != null) {
                    mEventListener.onSecretCodeEvent();
                }
                mInputKeyCodes.clear();
            } else {
                mHandler.sendEmptyMessageDelayed(CLEAR_INPUT_KEY_CODES, CLEAR_INPUT_KEY_CODES_DELAY);
            }
        }
    }

    /**
     * Returns true only when list2 matches the first list2.size() entries of list1; an empty list2
     * yields true.
     */
    private boolean compareList(List<Integer> list1, List<Integer> list2) {
        if (list1 == null || list2 == null || list2.size() > list1.size()) {
            return false;
        }
        boolean isTheSame = true;
        for (int i = 0; i < list2.size(); i++) {
            if (!list2.get(i).equals(list1.get(i))) {
                isTheSame = false;
                break;
            }
        }
        return isTheSame;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mSecretCodes.clear();
        mInputKeyCodes.clear();
    }

}
