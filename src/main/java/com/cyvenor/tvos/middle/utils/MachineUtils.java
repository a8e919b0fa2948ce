package com.cyvenor.tvos.middle.utils;

import android.content.Context;

/**
 * Machine sizes for the device id; the same readings as HelpUtils.
 */
public class MachineUtils {

    public static float getTotalMemorySize(Context context) {
        return HelpUtils.getTotalMemorySize(context);
    }

    public static float getTotalDiskSize() {
        return HelpUtils.getTotalDiskSize();
    }
}
