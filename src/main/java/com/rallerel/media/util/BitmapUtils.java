/*
 * Writes a bitmap to a file as JPEG at quality 100, returning false without touching the file
 * system for a null bitmap or a blank or null path.
 */
package com.rallerel.media.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public class BitmapUtils {

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        boolean ret = false;
        if (bitmap != null && path != null && !"".equals(path.trim())) {
            // The stream is closed even when writing fails, and any failure is reported as false.
            try (FileOutputStream fos = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
