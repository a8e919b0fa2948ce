/*
 * Reports free space, in megabytes, on the filesystem holding a path, returning 0 for an empty
 * path or any StatFs error.
 */
package com.cyvenor.mgui.upgrade.utils;

import android.os.StatFs;
import android.text.TextUtils;

public class FileCheckUtil {
    public static float getAvailableSizeInPath(String path) {
        float sizeMb = 0.0f;
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                // Long multiply and first division, then float division. Example: 1000 blocks of
                // 4096 bytes give 4,096,000 / 1024 = 4000, then 4000 / 1024.0 = 3.90625 MB.
                sizeMb = availableBlocks * blockSize / 1024L / 1024.0f;
            } catch (Exception e) {
                UpdateServiceLOG.e("getAvailableSizeInPath", "Exception " + e.toString());
            }
        }
        return sizeMb;
    }
}
