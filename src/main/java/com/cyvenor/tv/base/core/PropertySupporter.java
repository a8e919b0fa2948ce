package com.cyvenor.tv.base.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What the device can afford to draw.
 */
public class PropertySupporter {

    /**
     * Gaussian blur of a whole screen is left to devices that are not low-RAM.
     */
    public static boolean isSupportGaussianBlur() {
        Context context = ContextProvider.getApplicationContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice();
    }
}
