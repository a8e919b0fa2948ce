/*
 * Keeps upgrade bookkeeping in the private "upgrade" preferences file: the last version name, an
 * "aver1" string, the last version code and an upgrade timestamp. Each value has a save and a get
 * with a fixed default of "", 0 or 0L. It also reads the installed version name or code of any
 * package through PackageManager, and reads a boolean from the separate "launcher_preference"
 * file.
 */
package com.cyvenor.mgui.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class UpdateUtils {
    /**
     * Documents the file name, but the methods pass the same "upgrade" literal directly, so a
     * rename must change both.
     */
    public static final String SHARED_FILE_NAME = "upgrade";
    public static final String SHARED_KEY_AVER1 = "aver1";
    public static final String SHARED_KEY_UPGRADE_TIME = "upgradeTime";
    public static final String SHARED_KEY_VERSIONCODE = "versionCode";
    public static final String SHARED_KEY_VERSIONNAME = "versionName";

    public static void saveCurPkgVerName(Context context, String versionName) {
        // String values are written with apply, which persists in the background, while the int
        // and long setters below use commit and wait for the write.
        SharedPreferences sharedPreferences = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SHARED_KEY_VERSIONNAME, versionName);
        edit.apply();
    }

    public static String getLastPkgVerName(Context context) {
        // Returns "" when no version name has been saved yet.
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getString(SHARED_KEY_VERSIONNAME, "");
    }

    public static void saveAver(Context context, String aver) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SHARED_KEY_AVER1, aver);
        edit.apply();
    }

    public static String getAver(Context context) {
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getString(SHARED_KEY_AVER1, "");
    }

    public static void saveVersonCode(Context context, int versionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(SHARED_KEY_VERSIONCODE, versionCode);
        // commit blocks until the value is on disk, so a version code saved just before a restart
        // or install is not lost.
        edit.commit();
    }

    public static int getLastPkgVersionCode(Context context) {
        // 0 means no version code has been recorded.
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getInt(SHARED_KEY_VERSIONCODE, 0);
    }

    public static void saveUpgradeApkTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(SHARED_KEY_UPGRADE_TIME, time);
        edit.commit();
    }

    public static long getUpgradeTime(Context context) {
        // 0 means no upgrade time has been recorded; the unit is whatever the caller saved.
        return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getLong(SHARED_KEY_UPGRADE_TIME, 0L);
    }

    /**
     * Returns "" for a null context or an unknown package, whose lookup failure is printed and
     * swallowed. Otherwise it returns the package's versionName as reported.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo;
        String versionName = "";
        if (context == null) {
            return versionName;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName but returns versionCode, with 0 for a null context or unknown
     * package.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo;
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Reads the key from this context's "launcher_preference" file. An empty key or null context
     * gives false, and so does any read error, for example a ClassCastException when the stored
     * value is not a boolean, which is only logged.
     */
    public static boolean getBooleanSPFromLauncher(Context context, String key) {
        boolean value = false;
        if (!TextUtils.isEmpty(key) && context != null) {
            try {
                value = context.getSharedPreferences("launcher_preference", Context.MODE_PRIVATE).getBoolean(key, false);
            } catch (Exception e) {
                Log.e("UpdateUtils", "getBooleanSPFromLauncher:" + e.toString());
            }
        }
        return value;
    }
}
