/*
 * Static helpers that read device facts on an Android TV: system properties (from build.prop or by
 * reflection on android.os.SystemProperties), the host's non-loopback IPv4 address, low-RAM
 * status, whether the product or hardware id is in a fixed 4K list, the text of a file such as a
 * /proc node, and storage and memory sizes converted from bytes to GB or MB. Apart from constants,
 * no state is shared between calls. getProp feeds isFourKPlatform and getAndroidVersion. Several
 * methods catch their failures, log them and return an empty string, null or 0 instead of
 * throwing.
 */
package com.cyvenor.tvos.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class DevicesUtils {
    private static String TAG = DevicesUtils.class.getSimpleName();
    /**
     * System property that isFourKPlatform compares against the 4K list, together with
     * Build.PRODUCT.
     */
    private static final String RO_DEVICE_HW = "ro.device.hw";
    /**
     * Product or hardware ids treated as 4K panels. isFourKPlatform matches them without regard to
     * case.
     */
    private final static String[] FOURK_PLATFROM_ARRAY = new String[]{"55MQ1", "55MQ1R", "65MQ1R", "50MZ1", "55MZ1", "65MZ1", "50MQ2", "55MQ2", "49MQ3", "65MQ3", "55MX1", "65MZ1", "75MX1"};
    /**
     * Input-device name that isKeyPadEvent compares exactly, case included, with the device that
     * produced a key event.
     */
    private static final String DEVICE_KEY_PAD_NAME = "Hi Keypad";
    /**
     * 从系统build.prop获取属性
     *
     * @param propName 属性名
     * @return 属性值
     */
    public static String getSystemPropertyFromProp(String propName) {
        // Starts empty and stays empty if the file can't be opened or parsed.
        // Properties.getProperty returns null for an absent key, so callers can receive null as
        // well as an empty string.
        String value = "";
        Properties p = new Properties();
        FileInputStream fis = null;
        try {
            // Reads build.prop directly from the system root directory instead of asking the
            // property service.
            File propFile = new File(Environment.getRootDirectory(), "build.prop");
            fis = new FileInputStream(propFile);
            p.load(fis);
            value = p.getProperty(propName);
            Log.d(TAG, "value:" + value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When opening the file failed, fis is still null here; the exception close then
            // raises is absorbed by the generic catch, so the method still returns.
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Runs the command without a shell and waits for it to end. The map always has key exitcode;
     * only when that is 0 does it also get key result, holding every stdout line joined with no
     * separator.
     */
    private static HashMap<String, String> execCommand(String command) throws Exception {
        HashMap<String, String> res = new HashMap<String, String>();
        Runtime runtime = Runtime.getRuntime();
        Process proc = runtime.exec(command);
        try {
            if (proc.waitFor() != 0) {
                res.put("exitcode", Integer.toString(proc.exitValue()));
                return res;
            }
            res.put("exitcode", "0");
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));
            String line;
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = in.readLine()) != null) {
                stringBuffer.append(line);
            }
            res.put("result", stringBuffer.toString());
        } catch (Exception e) {

            LogEx.e(TAG, e);

        }
        return res;
    }


    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection. If the call
     * throws, defaultval is returned unchanged.
     */
    public static String getProp(String prop, String defaultval) {
        String value = defaultval;
        try {
            value = (String) ReflectionUtil.invokeStaticMethod("android.os.SystemProperties", "get",
                    new Object[]{prop, defaultval});
            LogEx.i(TAG, "get property," + prop + " = " + value);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {

        }
        return value;
    }

    public static boolean isKeyPadEvent(KeyEvent event) {
        // A null event, or an event with no input device, counts as not coming from the keypad.
        if (event != null && event.getDevice() != null &&
                DEVICE_KEY_PAD_NAME.equals(event.getDevice().getName())) {
            return true;
        }
        return false;
    }

    public static String getHostIP() {
        // Stays null when no interface has a non-loopback IPv4 address or when enumeration throws.
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = (InetAddress) ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();

                    // 过滤掉127.0.0.1回环地址
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        // break leaves only the inner loop, so later interfaces are still scanned.
                        // hostIp ends up as the first non-loopback IPv4 address of the last
                        // interface that has one.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            LogEx.i("yao", "SocketException");
            e.printStackTrace();
        }
        return hostIp;

    }

    public static boolean isLowRam(Context context) {
        // A null context is treated as low RAM.
        if (context == null)
            return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = false;
        // isLowRamDevice exists from API 19; older releases report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lowRam = am.isLowRamDevice();
        }
        return lowRam;
    }

    public static boolean isFourKPlatform() {
        String hwName = getProp(RO_DEVICE_HW, "");
        LogEx.i(TAG, "RO Device HW:" + hwName);
        for (String tvName : FOURK_PLATFROM_ARRAY) {
            // A match on either the product name or the ro.device.hw value is enough. An empty
            // hwName never matches, since no entry is empty.
            if (tvName.equalsIgnoreCase(Build.PRODUCT) || tvName.equalsIgnoreCase(hwName)) {
                LogEx.i(TAG, "is 4k tv platform");
                return true;
            }
        }
        return false;
    }
    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getAndroidVersion() {
        // Empty string when the property can't be read.
        String version = getProp("ro.build.version.release", "");
        return version;
    }

    /**
     * 获取相应节点的信息
     * @param proc_filename 节点名字
     * @return string 节点信息字符串
     */
    public static String getProcInfo(String proc_filename){
        // Each line has CR/LF replaced by spaces and is followed by ", ", so a file with lines a
        // and b yields "a, b, ". Any IOException, including a missing file, gives an empty string.
        String str_cpu = "";
        String oneLine = null;
        try {
            BufferedReader fr = new BufferedReader(
                    new FileReader(new File(proc_filename)));

            while ((oneLine = fr.readLine()) != null)
                str_cpu += oneLine.replaceAll("\r|\n", " ") + ", ";
            if (fr != null)
                fr.close();
        } catch (IOException  e) {
            str_cpu = "";
        }
        return str_cpu;
    }


    /**
     * 获取系统的磁盘剩余空间
     * @return 磁盘剩余空间（单位GB）
     */
    public static float getAvailableDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // blockSize * availableBlocks is the free byte count of the data partition. The /1024 here
        // is long division, so KB is truncated before the float steps. Example: 4096-byte blocks ×
        // 262144 free blocks = 1073741824 bytes → 1048576 KB → 1024 MB → 1.0 GB.
        float translateKB = ((blockSize * availableBlocks) / (long) 1024);
        float translateM = translateKB / 1024;
        float translateG = translateM / 1024;
        return translateG;
    }

    /**
     * 获取系统的磁盘总空间
     * @return 磁盘总空间（单位GB）
     */
    public static float getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        // Same byte-to-GB conversion as getAvailableDiskSize, but over every block of the data
        // partition, not only the free ones.
        float totalTranslateKB = ((blockSize * totalBlocks) / (long) 1024);
        float totalTranslateM = totalTranslateKB / 1024;
        float totalTranslateG = totalTranslateM / 1024;
        return totalTranslateG;
    }

    /**
     * 获取系统的内存总大小
     * @return 内存总大小（GB）
     */
    public static float getTotalMemorySize(Context context) {
        // context must be non-null, since getSystemService is called on it directly.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);

        // totalMem is in bytes, and three divisions by 1024 give GB, e.g. 2147483648 bytes →
        // 2097152 KB → 2048 MB → 2.0 GB.
        float totalTranslateKB = (memoryInfo.totalMem / (long) 1024);
        float totalTranslateM = totalTranslateKB / 1024;
        float totalTranslateG = totalTranslateM / 1024;
        return totalTranslateG;
    }

    /**
     * 获取指定路径下的可用存储空间（单位MB）
     */
    public static float getAvailableSizeInPath(String path) {
        float freeSize = 0;
        // A null or empty path, or any exception from StatFs, leaves the result at 0.
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Bytes go to KB by long division, then KB to MB in float: 4096-byte blocks × 2560
                // free blocks = 10485760 bytes → 10240 KB → 10.0 MB.
                freeSize = ((blockSize * availableBlocks) / (long) 1024 / 1024f);
            } catch (Exception e) {
                LogEx.e("getAvailableSizeInPath", "Exception " + e.toString());
            }
        }
        return freeSize;
    }
}
