/*
 * Tracks D-pad presses per direction to tell held or fast-repeated keys from single presses.
 * executeKeyEvent routes each up, down, left or right event to its own KeyInfo, but only when that
 * direction's bit is set in the mask given to the constructor. isKeyLongPress reports whether any
 * direction has seen more than one ACTION_DOWN since its last ACTION_UP.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.view.KeyEvent;

public class LongPressHandler {

    private static final String TAG = "LongPressHandler";

    /**
     * 事件上下左右状态保存
     */
    class KeyInfo {
        public int mCount = 0;
        public long mLastDownTime;

        /**
         * 处理按键事件
         *
         * @param action 按键action
         * @return true 需要长按化处理，false正常事件分发
         */
        public boolean executeKeyAction(int action) {
            // Returns true for a down that comes within KEY_SCAN_INTERVAL ms of the last recorded
            // down, and only a slower down refreshes that time: downs at 0, 100 and 200 ms give
            // false, true and false.
            boolean bRet = false;
            long nowTime = System.currentTimeMillis();
            if (action == KeyEvent.ACTION_DOWN) {
                ++mCount;

                if (nowTime - mLastDownTime < KEY_SCAN_INTERVAL) {
                    bRet = true;
                } else {
                    mLastDownTime = nowTime;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                // ACTION_UP resets both count and time, so the next down starts a fresh press.
                mCount = 0;
                mLastDownTime = -1;
            }
            return bRet;
        }

        /**
         * 判断按键是否是长按
         */
        public boolean isHold() {
            // True from the second ACTION_DOWN before an ACTION_UP, however far apart in time the
            // downs are.
            return (mCount > 1);
        }
    }

    /**
     * Bit flags combined with OR for the constructor's checkKey; for example, CHECK_LEFT |
     * CHECK_RIGHT watches only the horizontal keys.
     */
    public static final long CHECK_LEFT = 0x01;
    public static final long CHECK_RIGHT = 0x02;
    public static final long CHECK_UP = 0x04;
    public static final long CHECK_DOWN = 0x08;
    /**
     * 当前长按需要检查的键
     */
    private long mHandleMode = 0;

    /**
     * 按键间隔扫描时间
     */
    private static final int KEY_SCAN_INTERVAL = 180;

    private KeyInfo mLeft;
    private KeyInfo mRight;
    private KeyInfo mUp;
    private KeyInfo mDown;


    public LongPressHandler(long checkKey) {
        mLeft = new KeyInfo();
        mRight = new KeyInfo();
        mUp = new KeyInfo();
        mDown = new KeyInfo();

        mHandleMode = checkKey;
    }

    public boolean isKeyLongPress() {
        return mLeft.isHold() || mRight.isHold() || mUp.isHold() || mDown.isHold();
    }

    /**
     * Returns false for unwatched directions and for other key codes, leaving their KeyInfo
     * untouched.
     */
    public boolean executeKeyEvent(KeyEvent event) {
        boolean bRet = false;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                if ((mHandleMode & CHECK_UP) == CHECK_UP) {
                    bRet = mUp.executeKeyAction(event.getAction());
                }
            }
            break;

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if ((mHandleMode & CHECK_DOWN) == CHECK_DOWN) {
                    bRet = mDown.executeKeyAction(event.getAction());
                }
            }
            break;

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if ((mHandleMode & CHECK_LEFT) == CHECK_LEFT) {
                    bRet = mLeft.executeKeyAction(event.getAction());
                }
            }
            break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if ((mHandleMode & CHECK_RIGHT) == CHECK_RIGHT) {
                    bRet = mRight.executeKeyAction(event.getAction());
                }
            }
            break;

            default:
                break;
        }

        return bRet;
    }
}
