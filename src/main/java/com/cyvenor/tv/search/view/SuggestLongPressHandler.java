/*
 * Throttles repeated D-pad key-down events while a direction key is held, for the directions
 * chosen by the mode bit flags. executeKeyEvent routes each arrow key to its own KeyInfo, which
 * counts downs since the last up and reports whether this down came too soon after the last one
 * let through. isKeyLongPress reports whether any tracked direction has had more than one down
 * without an up.
 */
package com.cyvenor.tv.search.view;

import android.view.KeyEvent;

/**
 * 搜索推荐词响应长按事件
 *
 */
public class SuggestLongPressHandler {

    private static final String TAG = "SuggestLongPressHandler";
    private KeyInfo mLeft = new KeyInfo(), mRight = new KeyInfo(),
                            mUp = new KeyInfo(), mDown = new KeyInfo();

    public static final long CHECK_LEFT = 0x00000001, CHECK_RIGHT = 0x00000002,
                             CHECK_UP = 0x00000004, CHECK_DOWN = 0x00000008;

    private static final int KEY_SCAN_INTERVAL = 80;

    private long mHandleMode = 0;

    /**
     * mode is an OR of the CHECK_ flags. For example, CHECK_LEFT | CHECK_RIGHT (3) handles only
     * the horizontal keys; the other keys return false and are not counted.
     */
    public SuggestLongPressHandler(long mode) {
        mHandleMode = mode;
    }

    public boolean isKeyLongPress() {
        return mLeft.isHold() || mRight.isHold() || mUp.isHold() || mDown.isHold();
    }

    public boolean executeKeyEvent(KeyEvent event) {
        boolean bRet = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if ((mHandleMode & CHECK_UP) == CHECK_UP) {
                    bRet = mUp.executeKeyAction(event.getAction());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if ((mHandleMode & CHECK_DOWN) == CHECK_DOWN) {
                    bRet = mDown.executeKeyAction(event.getAction());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if ((mHandleMode & CHECK_LEFT) == CHECK_LEFT) {
                    bRet = mLeft.executeKeyAction(event.getAction());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((mHandleMode & CHECK_RIGHT) == CHECK_RIGHT) {
                    bRet = mRight.executeKeyAction(event.getAction());
                }
                break;
            default:
                break;
        }

        return bRet;
    }

    class KeyInfo {
        public int mCount = 0;
        public long mLastDownTime;

        public boolean executeKeyAction(int action) {
            boolean bRet = false;
            long nowTime = System.currentTimeMillis();
            if (action == KeyEvent.ACTION_DOWN) {
                mCount++;
                // A down that arrives within 80 ms of the recorded one returns true and leaves the
                // recorded time unchanged. With downs at 0, 50, 100 and 150 ms, the downs at 50
                // and 150 return true, and the recorded time moves to 100.
                if ((nowTime - mLastDownTime) < KEY_SCAN_INTERVAL) {
                    bRet = true;
                } else {
                    mLastDownTime = nowTime;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                // A key-up ends the hold: the count resets, and -1 makes the next down pass the
                // interval check.
                mCount = 0;
                mLastDownTime = -1;
            }
            return bRet;
        }

        public boolean isHold() {
            return mCount > 1;
        }
    }
}
