/*
 * Classifies remote key events into show or hide requests for the playback bar and the menu. Only
 * key-down actions are matched, so key-up events always return false. Some keys match more than
 * one check: DPAD_UP both shows and hides the playback bar, BACK hides both, and MENU both shows
 * and hides the menu. Which one applies depends on the order in which the caller tests them.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.view.KeyEvent;

public class PlayerKeyCode {
    private PlayerKeyCode() {
    }

    public static boolean isShowPlaybackKey(KeyEvent keyEvent) {
        boolean ret = false;
        // ENTER and DPAD_CENTER both count, but DPAD_DOWN is not in this list.
        if (isKeyDown(keyEvent.getAction())) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_ENTER:
                    ret = true;
                    break;
            }
        }

        return ret;
    }

    public static boolean isHidePlaybackKey(KeyEvent keyEvent) {
        boolean ret = false;
        if (isKeyDown(keyEvent.getAction())) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                // DPAD_UP also appears in isShowPlaybackKey. The result therefore depends on which
                // check the caller runs for the current state.
                case KeyEvent.KEYCODE_DPAD_UP:
                    ret = true;
                    break;
            }
        }

        return ret;
    }

    public static boolean isShowMenuKey(KeyEvent keyEvent) {
        boolean ret = false;
        if (isKeyDown(keyEvent.getAction())) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    ret = true;
                    break;
            }
        }

        return ret;
    }

    public static boolean isHideMenuKey(KeyEvent keyEvent) {
        boolean ret = false;
        if (isKeyDown(keyEvent.getAction())) {
            switch (keyEvent.getKeyCode()) {
                // MENU matches both isShowMenuKey and this check, so the menu's current visibility
                // has to pick which one to apply.
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    ret = true;
                    break;
            }
        }

        return ret;
    }

    private static boolean isKeyDown(int action) {
        return action == KeyEvent.ACTION_DOWN;
    }
}
