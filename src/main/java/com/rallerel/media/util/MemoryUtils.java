/*
 * Fills an ActivityManager.MemoryInfo snapshot from the system service, returning null rather than
 * a partly filled object if any step throws, including a null context.
 */
package com.rallerel.media.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo minfo = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            minfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(minfo);
        } catch (Exception e) {
            e.printStackTrace();
            minfo = null;
        }
        return minfo;
    }
    
    
}
