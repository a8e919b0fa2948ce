package com.cyvenor.mgui.upgrade.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installing an APK through the system package installer.
 */
public class PackageUtils {
    private static final String TAG = PackageUtils.class.getSimpleName();

    /**
     * Hands the file to the system installer screen. False when the file is missing or no installer
     * could be started.
     */
    public static boolean installNormal(Context context, String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile() || file.length() <= 0) {
            UpdateServiceLOG.e(TAG, "installNormal no file:" + filePath);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            UpdateServiceLOG.e(TAG, "installNormal:" + e.toString());
            return false;
        }
    }
}
