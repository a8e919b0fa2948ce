/*
 * Watches remote-control key-downs for a fixed seven-key sequence entered with pauses of no more
 * than one second. On a match it finishes all activities, turns on debug mode and opens the
 * user-info page. Each call to enterDebugMode records one key as a digit in a rolling buffer and
 * then either matches or trims that buffer. The buffer and the last press time are held per
 * instance, so one instance has to see every key event.
 */
package com.cyvenor.tv.nunai.personal.util;

import android.view.KeyEvent;

import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;

/**
 * 按键序列命中后开启调试模式
 */

public class OpenGardenUtil {
    private long lastDownTime;
    /**
     * This is the longest allowed gap in milliseconds. A longer pause clears the buffer before the
     * new key is appended, so the sequence starts again from this key.
     */
    private static final long INTERVAL = 1000l;

    private final String KEY_UP = "1";
    private final String KEY_DOWN = "2";
    private final String KEY_OK = "3";
    private final String KEY_LEFT = "4";
    private final String KEY_RIGHT = "5";

    /**
     * The digits follow the KEY_ constants above.
     */
    private final String HIT_SUCCESS_STR ="1112213";

    private StringBuilder mHistoryEnterSB = new StringBuilder();


    public void enterDebugMode(KeyEvent keyEvent) {
        recordKeyStr(keyEvent);
        if(isAllHit()) {
            // The buffer is cleared so that the next key cannot match the same sequence again.
            mHistoryEnterSB.setLength(0);
            BaseActivity.finishAllActivities();
            SettingConfigManager.getInstance().setDebugMode(true);
            JumperUtil.gotoUserInfo(new BaseJumpParams(), ContextProvider.getApplicationContext());
        }else {
            rectifyKeyStr();
        }
    }

    /**
     * 记录输入值
     * @param keyEvent
     */
    private void recordKeyStr(KeyEvent keyEvent) {
        // Key-up events return before lastDownTime is touched, so only key-downs set the timing.
        if (keyEvent == null || KeyEvent.ACTION_UP == keyEvent.getAction()) {
            return;
        }
        long now = TimeUtils.getCurrentTime();
        if (now - lastDownTime > INTERVAL) {
            if (mHistoryEnterSB.length() > 0) {
                mHistoryEnterSB.delete(0, mHistoryEnterSB.length());
            }
        }

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mHistoryEnterSB.append(KEY_UP);
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                mHistoryEnterSB.append(KEY_DOWN);
                break;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mHistoryEnterSB.append(KEY_OK);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                mHistoryEnterSB.append(KEY_LEFT);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mHistoryEnterSB.append(KEY_RIGHT);
                break;
        }
        // Unmapped keys append nothing, but they still refresh the timer.
        lastDownTime = now;
    }

    private void rectifyKeyStr() {
        int needCount = HIT_SUCCESS_STR.length();
        int currentCount = mHistoryEnterSB.length();
        // Example: needCount is 7, so once the buffer reaches 14 digits the oldest 7 are dropped.
        // The newest 7 are kept, so a partly entered sequence survives.
        if (currentCount >= 2 * needCount) {
            mHistoryEnterSB.delete(0, needCount);
        }
    }

    private boolean isAllHit() {
        String enterRecord = mHistoryEnterSB.toString();
        boolean isHit = false;
        if (!StringUtils.equalsNull(enterRecord)) {
            isHit = enterRecord.contains(HIT_SUCCESS_STR);
        }
        return isHit;
    }
}
