/*
 * Throttles held d-pad keys: for each direction enabled in the mode bitmask, a key down within 90
 * ms of the last accepted one returns true so the caller swallows it, and more than one down since
 * the last key up counts as a long press.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.view.KeyEvent;

public class KeyHandler {

	private static final String TAG = "KeyHolder";

	private static final int KEY_SCAN_INTERVAL = 90;
	/**
	 * Bit flags combined with | to pick which directions are tracked; untracked keys return false.
	 */
	public static final long CHECK_LEFT = 0x0001;
	public static final long CHECK_RIGHT = 0x0001 << 1;
	public static final long CHECK_UP = 0x0001 << 2;
	public static final long CHECK_DOWN = 0x0001 << 3;

	private KeyInfo mLeft = new KeyInfo();
	private KeyInfo mRight = new KeyInfo();
	private KeyInfo mUp = new KeyInfo();
	private KeyInfo mDown = new KeyInfo();
	private long mHandleMode = 0;

	public KeyHandler(long mode) {
		this.mHandleMode = mode;
	}

	public boolean isKeyLongPress() {
		// True while any direction has seen two or more downs since its last key up.
		return mLeft.isHold() || mRight.isHold() || mUp.isHold()
				|| mDown.isHold();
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

		/**
		 * 动作执行判断
		 */
		public boolean executeKeyAction(int action) {

			boolean bRet = false;
			long nowTime = System.currentTimeMillis();

			if (action == KeyEvent.ACTION_DOWN) {
				// The count rises on every down, swallowed ones included; the time only moves on
				// accepted downs, so repeats at 0, 50, 100 and 150 ms accept 0 and 100.
				mCount++;
				if (nowTime - mLastDownTime < KEY_SCAN_INTERVAL) {
					bRet = true;
				} else {
					mLastDownTime = nowTime;
				}
			} else if (action == KeyEvent.ACTION_UP) {
				mCount = 0;
				// -1 makes the next down always count as a fresh press.
				mLastDownTime = -1;
			}
			
			return bRet;
		}
		
		// 长按上下左右键
		public boolean isHold() {
			return mCount > 1;
		}
	}
}
