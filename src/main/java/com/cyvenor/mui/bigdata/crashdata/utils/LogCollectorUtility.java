package com.cyvenor.mui.bigdata.crashdata.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class LogCollectorUtility {

    /** Crash logs are only worth collecting when they can be uploaded later. */
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }
}
