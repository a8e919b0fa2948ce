package com.cyvenor.commonview.utils;

import android.view.View;

/**
 * Focus animations of the dialog's entries: enlarge on focus, back to normal size on leaving.
 */
public class SelfAnimationUtils {
    private static final float SCALE_BIG = 1.1f;
    private static final float SCALE_NORMAL = 1.0f;
    private static final int DURATION = 200;

    public static void changeBig(View view) {
        view.animate().scaleX(SCALE_BIG).scaleY(SCALE_BIG).setDuration(DURATION).start();
    }

    public static void changeSmall(View view) {
        view.animate().scaleX(SCALE_NORMAL).scaleY(SCALE_NORMAL).setDuration(DURATION).start();
    }
}
