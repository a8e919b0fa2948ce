/*
 * Maps D-pad key events to focus directions and plays the matching navigation sound on a view;
 * callPlaySoundEffect relies on getDirection for that mapping.
 */
package com.cyvenor.tv.lib.utils;

import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

public class CommonViewUtils {

    /**
     * Plays nothing when the view is null or the key is not one of the four D-pad arrows, because
     * getDirection then yields null.
     */
    public static void callPlaySoundEffect(View view, KeyEvent event) {
        if (view != null) {
            Integer direction = getDirection(event);
            if (direction != null) {
                int soundEffect = SoundEffectConstants.getContantForFocusDirection(direction);
                view.playSoundEffect(soundEffect);
            }
        }
    }

    /**
     * Returns a boxed Integer so null can mean "not a direction"; e.g. KEYCODE_DPAD_LEFT gives
     * View.FOCUS_LEFT, while KEYCODE_ENTER or a null event gives null.
     */
    public static Integer getDirection(KeyEvent event) {
        Integer ret = null;
        if (null != event) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    ret = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    ret = View.FOCUS_RIGHT;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    ret = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ret = View.FOCUS_DOWN;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
}
