package com.cyvenor.apkmanager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Cache folders of the app manager and small file helpers.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Folder for one kind of download, ending with a separator: 0 apks, 2 images, any other type
     * the "other" folder.
     */
    public static String getFileCachePath(Context context, int type) {
        String sub = type == 0 ? "apk" : type == 2 ? "image" : "other";
        File dir = new File(context.getFilesDir(), "apkmanager" + File.separator + sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Where the downloader keeps the apk of this url: the apk folder plus the url's last segment.
     */
    public static String getDownLoadedApkPathByUrl(Context context, String url) {
        return getFileCachePath(context, 0) + url.substring(url.lastIndexOf(File.separator) + 1);
    }

    /**
     * Free space of the data partition in MB.
     */
    public static long getLocalFreeSize() {
        return (long) OTAUtils.getAvailableSizeInPath(Environment.getDataDirectory().getPath());
    }

    public static boolean hasPermissionOfStorage(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void initPermission(Context context) {
        PermissionUtil.grantPermission(context.getPackageName(), Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtil.grantPermission(context.getPackageName(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static String createIfNotExist(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                NLog.e(TAG, "createIfNotExist " + e.getMessage());
            }
        }
        return path;
    }

    public static boolean writeBytes(String filePath, byte[] data) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(data);
            fos.close();
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "writeBytes " + e.getMessage());
        }
        return false;
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readString(String file, String charset) {
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] data = new byte[(int) new File(file).length()];
            int read = 0;
            while (read < data.length) {
                int n = fis.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            fis.close();
            return new String(data, 0, read, charset);
        } catch (Exception e) {
            NLog.e(TAG, "readString " + e.getMessage());
        }
        return null;
    }
}
