/*
 * Manages the update package on disk and hands it to the installer. getAndCreateDownloadDir picks
 * external cache when storage is mounted, otherwise internal cache, creates a "<package>_update"
 * folder and opens its permissions with chmod. clearOldFiles empties that folder of plain files,
 * getDownloadFileName gives "<package>.apk", and toInstall passes the model's local path to
 * PackageUtils.installNormal, reporting a failed install through UpgradeEventReporter.
 */
package com.cyvenor.mgui.upgrade.utils;

import android.content.Context;
import android.os.Environment;

import com.cyvenor.mgui.upgrade.UpgradeEventReporter;
import com.cyvenor.mgui.upgrade.request.UpgradeModel;

import java.io.File;
import java.io.IOException;

public class ApkFileUtil {
    private static String TAG = ApkFileUtil.class.getSimpleName();

    public static File getAndCreateDownloadDir(Context context) {
        File file;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. For package "com.x" the result is
        // "<cache>/com.x_update".
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(context.getExternalCacheDir(), context.getPackageName() + "_update");
        } else {
            file = new File(context.getCacheDir(), context.getPackageName() + "_update");
        }
        if (!file.exists()) {
            // The mkdirs result is not checked; an existing folder is reused as is.
            file.mkdirs();
        }
        if (file != null) {
            // chmod runs on every call, even when the folder already existed.
            chmodForDir(file.getAbsolutePath());
            UpdateServiceLOG.i(TAG, "downloadDir:" + file.getAbsolutePath() + "," + file.getPath() + ",getAvailableSize:(MB)" + FileCheckUtil.getAvailableSizeInPath(file.getPath()));
        } else {
            UpdateServiceLOG.i(TAG, "downloadDir==null");
        }
        return file;
    }

    public static void clearOldFiles(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            // Only top-level regular files are deleted; subfolders and their contents stay.
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    String name = child.getName();
                    UpdateServiceLOG.i(TAG, "delete file:" + child.getAbsolutePath() + "," + name);
                    try {
                        child.delete();
                    } catch (Exception e) {
                        UpdateServiceLOG.e(TAG, " file delete Exception:" + e.toString());
                    }
                }
            }
        }
    }

    public static String getDownloadFileName(Context context) {
        return context.getPackageName() + ".apk";
    }

    public static void chmodForDir(String path) {
        try {
            UpdateServiceLOG.i(TAG, "start to exec chmod." + path);
            // Passing an argument array keeps a path with spaces as one argument; waitFor blocks
            // the caller until chmod exits. Mode 755 gives the owner full rights and everyone else
            // read and enter.
            Process process = Runtime.getRuntime().exec(new String[]{"chmod", "755", path});
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                UpdateServiceLOG.i(TAG, "chmod complete." + exitCode);
            } else {
                UpdateServiceLOG.i(TAG, "chmod failed." + exitCode);
            }
        } catch (IOException e) {
            UpdateServiceLOG.e(TAG, "chmod IOException :" + e.toString());
        } catch (InterruptedException e) {
            UpdateServiceLOG.e(TAG, "chmod InterruptedException :" + e.toString());
        }
    }

    public static boolean toInstall(Context context, UpgradeModel upgradeModel) {
        boolean installNormal = PackageUtils.installNormal(context, upgradeModel.getLocalDownloadPath());
        if (!installNormal) {
            // Event code "1" is sent with the model only when installNormal reports failure.
            UpgradeEventReporter.getInstance().upLoadInstEvent("1", upgradeModel);
        }
        return false;
    }
}
