/*
 * Static helpers for an update flow: reading fields from an update-info JSON object, reading
 * system properties straight from build.prop, hashing a stream to a hex MD5 string, and moving
 * files. Other helpers scan mount points for USB-disk directories that may hold update.zip, and
 * report storage and memory sizes. The methods share no state except the hex digit table, and
 * checkLocalUpdateFile takes its candidate directories from getAllExterSdcardPath. Most helpers
 * catch their own exceptions and return a fallback (null, "", 0 or a partial list) instead of
 * throwing.
 */
package com.cyvenor.apkmanager.util;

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

    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Returns the top-level string under infoname, or null when the key is missing or cannot be
     * read as a string, because the JSONException is only printed.
     */
    public static String getROMDiffInfo(JSONObject json, String infoname){
        String info = null;
        try {
            info = json.getString(infoname);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;
    }

    /**
     * Works like getROMDiffInfo but reads from the nested "full" object; a missing "full" object
     * also yields null.
     */
    public static String getROMFullInfo(JSONObject json, String infoname){
        String info = null;
        try {

            info = json.getJSONObject("full").getString(infoname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     *  负责根据传入prop的名字返回 /system/build.prop 中对应的内容
     * @param propName
     * @return
     */
    public static String getSystemPropertyFromProp(String propName) {


        // Starts as "", so an unreadable build.prop returns "", while a readable file without the
        // key returns null from getProperty.
        String prop = "";
        Properties props = new Properties();
        try {
            // Environment.getRootDirectory() is the system partition root, so the properties come
            // from parsing that partition's build.prop file directly.
            File buildProp = new File(Environment.getRootDirectory(), "build.prop");
            FileInputStream in = new FileInputStream(buildProp);
            props.load(in);
            prop = props.getProperty(propName);
            if(in != null)
                in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }

    /**
     * 获取目前ROM的版本utc
     *
     * @return
     */
    public static String getROMCurrentVersion() {
        // Returns the raw text of the property, which can be "" or null as described in
        // getSystemPropertyFromProp; callers must parse it before comparing.
        return getSystemPropertyFromProp("ro.build.date.utc");
    }

    /**
     * 获取当前app的版本信息
     * @param context
     * @return
     */
    public static String getAppCurrentVersion(Context context) {
        String appVersionName = "";
        try{
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = info.versionName; //版本名
            // A null and an empty versionName both map to ""; lookup failures are logged and also
            // return the initial "".
            if (appVersionName == null || appVersionName.length() <= 0) {
                return "";
            }
        }catch (Exception e){
            Log.e("VersionInfo", "Exception", e);
        }
        return appVersionName;
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns the 32-character lowercase hex
     * digest, or "" on any failure; the stream is left open for the caller to close.
     */
    public static String md5(InputStream inputStream)
            throws IOException {
        String value = "";
        try {
            byte[] buffer = new byte[4096];
            MessageDigest md5 = java.security.MessageDigest
                    .getInstance("MD5");

            int size = -1;
            while ((size = inputStream.read(buffer)) != -1) {
                md5.update(buffer, 0, size);
            }

            byte[] bytes = md5.digest();
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // Each byte gives two hex characters, high nibble first, and masking with 0x0f
                // after the shift drops the sign bits of negative bytes: byte 0xA5 (-91) shifts to
                // -6, masks to 10 and yields "a5".
                sb.append(hexDigits[(b >> 4) & 0x0f]);
                sb.append(hexDigits[b & 0x0f]);
            }
            value = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Boolean mvFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // File.renameTo returns false instead of throwing when the move fails, for example across
        // filesystems.
        return oldFile.renameTo(newFile);
    }

    /**
     * Copies in 1024-byte blocks and deletes the source only if the read loop, flush and close of
     * the destination all succeeded, so a failed copy leaves the source in place. A missing source
     * or an unopenable destination throws FileNotFoundException, which is only logged.
     */
    public static void moveFile(String fromm, String to) {
        try {
            InputStream fosfrom = new FileInputStream(fromm);
            OutputStream fosto = new FileOutputStream(to);
            byte bt[] = new byte[1024];
            int c;
            // Tracks whether the destination is complete; a failed close of the source does not
            // clear it, because the data was already read by then.
            boolean copied = true;
            try {
                while ((c = fosfrom.read(bt)) != -1) {
                    fosto.write(bt, 0, c); // 将内容写到新文件当中
                }

            } catch (IOException e) {             e.printStackTrace();
                copied = false;
            }
            try {
                fosfrom.close();
            } catch (IOException e) {             e.printStackTrace();
            }
            try {
                fosto.flush();
            } catch (IOException e) {             e.printStackTrace();
                copied = false;
            }
            try {
                fosto.close();
            } catch (IOException e) {             e.printStackTrace();
                copied = false;
            }

            if (copied) {
                new File(fromm).delete(); //删除原路径下的文件
            }

        } catch (FileNotFoundException ex) {  Log.e("tag", ex.getMessage());
        }

    }

    public static ArrayList<String> getAllExterSdcardPath() {
        ArrayList<String> SdList = new ArrayList<String>();
        try {
            // Runs the mount command and parses its standard output, one mount entry per line.
            Process process = Runtime.getRuntime().exec("mount");

            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {

                // Skips entries that mention system, internal or emulated-storage mounts; because
                // contains is a substring test, words like "sys" or "data" exclude any line that
                // merely contains those letters.
                if (!line.contains("proc") && !line.contains("tmpfs") &&

                    !line.contains("media") && !line.contains("asec") &&

                    !line.contains("secure") && !line.contains("system") &&

                    !line.contains("cache") && !line.contains("sys") &&

                    !line.contains("data") && !line.contains("shell") &&

                    !line.contains("root") && !line.contains("acct") &&

                    !line.contains("misc") &&
                    !line.contains("obb") &&
                    !line.contains("sdcard")) {
                // Only FAT, FUSE or NTFS mounts go on to the path check.
                if(line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
                    String items[] = line.split(" ");
                    if (items != null && items.length > 1) {
                        // The second space-separated field is the mount point: "/dev/block/sda1
                        // /mnt/udisk1 vfat rw" passes the filters and gives "/mnt/udisk1".
                        String path = items[1];
                        // items[1]是挂载点，也就是SDCard的路径

                          //获取u盘目录
                          String temp = path.toLowerCase(Locale.getDefault());
                          if(temp !=null && !SdList.contains(temp)) {
                              // Keeps only mount points whose lowercased path contains "udisk",
                              // and stores the path with its original case, so "/mnt/UDisk1" is
                              // accepted as written.
                              if (temp.contains("udisk")){
                                  SdList.add(items[1]);
                              }

                          }
                    }


                }

            }
        }
        } catch (Exception e) {            e.printStackTrace();
        }

        // "/cache" is always appended last, even when the mount command fails, so the returned
        // list is never empty.
        SdList.add("/cache");
        return SdList;
    }


    /**
     * Checks each candidate directory for a file named exactly update.zip, USB mounts first and
     * /cache last, and returns the full paths that exist; with no USB disk only /cache/update.zip
     * can be found.
     */
    public static ArrayList<String> checkLocalUpdateFile(){
        ArrayList<String> filepath = new ArrayList<String>();
        ArrayList<String> exterpath = OTAUtils.getAllExterSdcardPath();
        for (String path : exterpath) {
            if (path != null) {
                File file = new File(path+"/update.zip");
                if(file.exists()){
                    filepath.add(path+"/update.zip");
                }

            }
        }
        return filepath;
    }


    /**
      * 获取指定信息，传启动传入的String即可得到对应的信息。
      *
      * @param proc_filename 取的指定系统信息名称，如：/proc/cpuinfo返回cpu相关，/proc/meminfo返回内存相关等。
      * @return 返回获取到的指定信息
      */
     public static String getProcInfo(String proc_filename) {

         String str_cpu = "";
         try {
             BufferedReader fr = new BufferedReader(new FileReader(new File(proc_filename)));
             while (true) {
                 String oneLine = fr.readLine();
                 if (oneLine == null) {
                     break;
                 }
                 // Joins lines with ", " after a trailing one: a two-line file "a" and "b" yields
                 // "a, b, ", and an unreadable file returns "".
                 str_cpu += (oneLine.replaceAll("\r|\n", " ")) + ", ";
             }

            /* close the streams */
             if (fr != null)
                 fr.close();

         } catch (java.io.IOException e) {
             str_cpu = "";
         }
         return str_cpu;
     }

    /*
    获取可用存储空间大小(GB)
     */
    public static float getAvailableDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product is computed in long before dividing, so large byte counts do not overflow
        // int; 1,000,000 available blocks of 4096 bytes give 4,000,000 KB, 3906.25 MB and about
        // 3.81 GB.
        float translateKB = (availableBlocks * blockSize) / 1024;
        float translateM = translateKB/1024;
        float translateG = translateM/1024;
        return translateG;
    }

    /*
    获取总存储空间大小(GB)
     */
    public static float getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Same conversion as getAvailableDiskSize, but it counts every block of the data partition
        // rather than only the available ones.
        long totalBlocks = stat.getBlockCount();
        float totalTranslateKB = (totalBlocks * blockSize) / 1024;
        float totalTranslateM = totalTranslateKB/1024;
        float totalTranslateG = totalTranslateM/1024;
        return totalTranslateG;
    }

    /*
    获取总运行内存大小(GB)
     */
    public static float getTotalMemorySize(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(mi); 
        // totalMem is in bytes; three divisions by 1024 turn it into GB, so 2,147,483,648 bytes
        // gives 2.0.
        float totalTranslateKB = (mi.totalMem)/1024;
        float totalTranslateM = totalTranslateKB/1024;
        float totalTranslateG = totalTranslateM/1024;
        return totalTranslateG;
    }

    /**
     * 获取指定目录的可用空间，路径为空或出错时返回0f
     *
     * @param path 目标路径
     * @return
     */
    public static float getAvailableSizeInPath(String path) {
        float sdAvailSize = 0f;
        if (TextUtils.isEmpty(path)) {
            return sdAvailSize;
        }
        try {
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            long availableBlocks = sf.getAvailableBlocks();
            // Unlike the GB helpers, this returns megabytes: the byte count is divided by 1024 as
            // an integer and then by 1024.0F, so 3,145,728 bytes gives 3072 KB and 3.0 MB.
            sdAvailSize = availableBlocks * blockSize / 1024 / 1024.0F;// 单位MB
        } catch (Exception e) {
            NLog.e("getAvailableSizeInPath", "Exception " + e.toString());
        }
        return sdAvailSize;// 单位M
    }
}
