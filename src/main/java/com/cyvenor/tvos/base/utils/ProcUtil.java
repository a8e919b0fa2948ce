package com.cyvenor.tvos.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Name of the process the caller runs in.
 */
public class ProcUtil {

    public static String getAppProcName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
