/*
 * Helpers for an over-the-air update flow: reading version JSON fields, build properties and the
 * app version, computing the MD5 of a stream, moving files, finding update.zip on USB mounts or
 * /cache, and sizing storage and memory. Methods share no state but the hex table, and
 * checkLocalUpdateFile builds on getAllExterSdcardPath. Many catch their failures and return null,
 * "", zero or a partial list, while the disk and memory size methods let exceptions through.
 */
package com.cyvenor.mx.network.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class OTAUtils {
    /**
     * Maps a nibble value 0 to 15 to its lowercase hex character, used by md5.
     */
    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * 读取版本信息中当前version的diff的各项数据
     */
    public static String getROMDiffInfo(JSONObject version, String infoname) {
        // A missing key makes getString throw JSONException, which is printed, and null is
        // returned.
        String info = null;

        try {
            info = version.getString(infoname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 读取版本信息中当前version的full的各项数据
     */
    public static String getROMFullInfo(JSONObject version, String infoname) {
        // Like getROMDiffInfo, but reads inside the nested "full" object; null comes back if
        // either "full" or infoname is missing.
        String info = null;

        try {
            info = version.getJSONObject("full").getString(infoname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns the value from build.prop in the system root directory, null if the file loads but
     * lacks the key, or "" if the file cannot be opened or read.
     */
    public static String getSystemPropertyFromProp(String propName) {
        String prop = "";
        Properties properties = new Properties();
        try {
            File file = new File(android.os.Environment.getRootDirectory(), "build.prop");
            FileInputStream in = new FileInputStream(file);
            properties.load(in);
            prop = properties.getProperty(propName);
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }

    public static String getROMCurrentVersion() {
        return getSystemPropertyFromProp("ro.build.date.utc");
    }

    /**
     * 获取当前app的版本
     */
    public static String getAppCurrentVersion(Context context) {
        // A null or empty versionName and a failed package lookup both give "".
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Reads the stream to its end in 4 KB chunks without closing it. Any failure, read errors
     * included, is caught and gives "", so the declared IOException is not thrown.
     */
    public static String md5(InputStream is) throws IOException {
        byte[] buffer = new byte[4096];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = is.read(buffer)) != -1) {
                digest.update(buffer, 0, numRead);
            }

            byte[] message_digest = digest.digest();
            StringBuilder sb = new StringBuilder(32);
            // Each byte becomes two lowercase hex characters, high nibble first. The 0x0F mask
            // undoes sign extension, so byte 0xA5 (-91) gives "a5", and the 16 digest bytes give
            // 32 characters.
            for (byte b : message_digest) {
                sb.append(hexDigits[(b >> 4) & 0x0F]);
                sb.append(hexDigits[b & 0x0F]);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only renames through File.renameTo and returns its result; unlike moveFile, nothing is
     * copied.
     */
    public static Boolean mvFile(String from, String to) {
        File from_file = new File(from);
        File to_file = new File(to);

        return from_file.renameTo(to_file);
    }

    /**
     * Copies then deletes the source only if the copy finished without an IOException.
     */
    public static void moveFile(String from, String to) {
        // An error closing the input does not cancel the delete. If either file cannot be opened,
        // the message is logged and nothing is deleted.
        try {
            InputStream from_ips = new FileInputStream(from);
            OutputStream to_ips = new FileOutputStream(to);
            byte buf[] = new byte[1024];
            boolean copied = true;
            try {
                int numRead;
                while ((numRead = from_ips.read(buf)) != -1) {
                    to_ips.write(buf, 0, numRead);
                }
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }
            try {
                from_ips.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                to_ips.flush();
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }
            try {
                to_ips.close();
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }

            if (copied) {
                File delete_file = new File(from);
                delete_file.delete();
            }
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Scans the output of the mount command line by line. A line is skipped if any listed word
     * appears anywhere in it, even in device names or options; otherwise it is kept only when it
     * mentions fat, fuse or ntfs. Its second space-separated field, the mount point, is added if
     * its lowercase form contains "udisk".
     */
    public static ArrayList<String> getAllExterSdcardPath() {
        ArrayList<String> SdList = new ArrayList<String>();

        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc;
            try {
                proc = runtime.exec("mount");
                InputStream is = proc.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                String line;
                BufferedReader br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    if (line.contains("proc") || line.contains("tmpfs") || line.contains("media")
                            || line.contains("asec") || line.contains("secure") || line.contains("system")
                            || line.contains("cache") || line.contains("sys") || line.contains("data")
                            || line.contains("shell") || line.contains("root") || line.contains("acct")
                            || line.contains("misc") || line.contains("obb") || line.contains("sdcard")) {
                        continue;
                    }
                    if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
                        String strs[] = line.split(" ");
                        if (strs != null && strs.length > 1) {
                            String path = strs[1].toLowerCase(Locale.getDefault());
                            if (path != null && !SdList.contains(path) && path.contains("udisk")) {
                                SdList.add(strs[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The inner catch stops only the scan, so /cache is still appended when mount cannot
            // run.
            SdList.add("/cache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SdList;

    }

    /**
     * 获取当前系统外接u盘内的更新包
     */
    public static ArrayList<String> checkLocalUpdateFile() {

        // Returns the full path of each existing update.zip, USB mounts first and /cache last, and
        // an empty list if none exists.
        ArrayList<String> filepath = new ArrayList<String>();
        ArrayList<String> exterpath = getAllExterSdcardPath();
        for (String path : exterpath) {
            if (path == null) {
                continue;
            }

            File file = new File(path + "/update.zip");
            if (file.exists()) {
                filepath.add(path + "/update.zip");
            }
        }

        return filepath;
    }

    /**
     * Lines "a" and "b" give "a, b, ". An IOException while opening or reading discards any
     * partial text and gives "".
     */
    public static String getProcInfo(String proc_filename) {
        String str_cpu = "";
        try {
            BufferedReader fr = new BufferedReader(new FileReader(new File(proc_filename)));

            String oneLine = null;
            while ((oneLine = fr.readLine()) != null) {
                str_cpu += oneLine.replaceAll("\r|\n", " ") + ", ";
            }

            if (fr != null) {
                fr.close();
            }

        } catch (IOException e) {
            str_cpu = "";
        }
        return str_cpu;
    }

    /**
     * 返回系统存在磁盘的可用空间大小
     */
    public static float getAvailableDiskSize() {
        // The product is divided by 1024 as a long, cutting bytes to whole KB before the float
        // steps: 4096-byte blocks times 262144 free blocks give 1048576 KB, then 1024 MB, then 1.0
        // GB.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        float translateKB = blockSize * availableBlocks / 1024;

        float translateM = translateKB / 1024;
        float translateG = translateM / 1024;

        return translateG;
    }

    /**
     * 返回系统存在磁盘的总空间大小
     */
    public static float getTotalDiskSize() {
        // Uses the same unit steps as getAvailableDiskSize, over all blocks of the data
        // directory's file system.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        float totalTranslateKB = blockSize * totalBlocks / 1024;

        float totalTranslateM = totalTranslateKB / 1024;
        float totalTranslateG = totalTranslateM / 1024;

        return totalTranslateG;
    }

    /**
     * 返回系统内存总大小
     */
    public static float getTotalMemorySize(Context context) {
        // totalMem bytes are cut to whole KB by long division, then divided by 1024 twice in
        // float, so 2147483648 bytes give 2.0 GB.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        float totalTranslateKB = memoryInfo.totalMem / 1024;

        float totalTranslateM = totalTranslateKB / 1024;
        float totalTranslateG = totalTranslateM / 1024;

        return totalTranslateG;
    }

    /**
     * Returns MB, not GB: long division gives KB, then float division gives MB, so 4096-byte
     * blocks times 2560 give 10240 KB and 10.0. A null or empty path, or a StatFs failure, gives
     * 0.
     */
    public static float getAvailableSizeInPath(String path) {
        float size = 0f;
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                size = blockSize * availableBlocks / 1024 / 1024f;
            } catch (Exception e) {
                MGLog.e("getAvailableSizeInPath", "Exception " + e.toString());
            }
        }
        return size;
    }
}
