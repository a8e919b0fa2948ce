/*
 * Gathers facts about the Android device it runs on: build fields, CPU hardware from
 * /proc/cpuinfo, video decoder names and profiles from MediaCodecList, Widevine support, a MAC
 * address, memory and disk sizes, and a SHA-1 device identifier built from several of these.
 * getDeviceId pulls together getDeviceProduct, getDeviceModel, getTotalMemorySize,
 * getTotalDiskSize and getMacAddress. getMacAddress in turn goes through getMacAddressDef,
 * getMacFromFile, MacUtil and processMacAddress. The class holds only constants, so calls need no
 * set order and share no mutable state. Failures are logged or printed and turned into empty
 * strings, zero, null or false instead of being thrown.
 */
package com.cyvenor.tv.base.core.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.MacUtil;
import com.cyvenor.tv.base.core.SHA1Util;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备信息业务类
 */
public class DeviceInfoFetcher {
    private static final String TAG = "DeviceInfoFetcher";
    /**
     * A MAC equal to this value is treated like a missing one, and getMacAddressDef then moves on
     * to the next source.
     */
    protected static final String INVALID_MAC = "00:00:00:00:00:00";
    protected static final String SPLIT_STRIGULA = "-";
    protected static final String SPLIT_COLON = ":";
    protected static final String SPLIT_COMMA = ",";
    /**
     * Returned as-is by getPolicyNumber.
     */
    protected static final String DEFALUT_POLICYNUM = "200";
    protected static final String IFCONFIG = "busybox ifconfig";
    protected static final String HWADDR = "HWaddr";
    /**
     * Run through callCmd by getDeviceName, whose first output line becomes the device name.
     */
    protected static final String GET_OS_MACADDRESS_CMD = "getprop persist.sys.device.ethmac";
    protected static final String GET_PRODUECT_NAME_CMD = "getprop net.hostname";
    /**
     * getMacAddressDef reads this file first and the wlan0 file second, before asking MacUtil.
     */
    protected static final String SYSETHADDRESS = "/sys/class/net/eth0/address";
    protected static final String SYSWLANADDRESS = "/sys/class/net/wlan0/address";
    /**
     * Separator placed after each value that getDeviceId hashes.
     */
    protected static final String SPILT_SUBLINE = "_";

    // Widevine DRM 的 UUID
    private static final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);

    public DeviceInfoFetcher() {
    }

    /**
     * 获取编译ID
     * @return 编译ID
     */
    public String getBuildID() {
        return android.os.Build.ID;
    }

    /**
     * 获取制造商
     * @return 制造商
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取cpu api
     * @return cpu api
     */
    public String getCpuApi() {
        return Build.CPU_ABI;
    }

    /**
     * 获取CPU类型
     * @return CPU类型
     */
    public String getChipType() {
        String result = "";
        try {
            // Returns the text after "Hardware :" on the first matching line. For example, a line
            // "Hardware : XYZ" gives "XYZ". The result stays "" if no line matches or an
            // IOException occurs.
            FileInputStream in = new FileInputStream("/proc/cpuinfo");
            BufferedReader readerBuf = new BufferedReader(new InputStreamReader(in), 1000);
            String str = "";
            while ((str = readerBuf.readLine()) != null) {
                Pattern pattern = Pattern.compile("Hardware\\s+\\:\\s*(.*)");
                Matcher matcher = pattern.matcher(str);
                if (matcher.find()) {
                    result = matcher.group(1);
                    break;
                }
            }
            readerBuf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取解码器类型
     * @return 解码器类型
     */
    public String getDecoderType() {
        String str = "";
        // MediaCodecList requires API 16, so older systems report "unknown".
        if (Build.VERSION.SDK_INT < 16) {
            str = "unknown";
        } else {
            StringBuilder sb = new StringBuilder();
            // Joins the names of the first AVC and the first HEVC decoder with a comma. If only
            // one exists there is no comma, and the result is "" if neither exists.
            MediaCodecInfo infoAvc = getMediaCodecInfo("video/avc");
            if (infoAvc != null) {
                String name = infoAvc.getName();
                if (!StringUtils.equalsNull(name)) {
                    sb.append(name);
                }
            }
            MediaCodecInfo infoHevc = getMediaCodecInfo("video/hevc");
            if (infoHevc != null) {
                String name = infoHevc.getName();
                if (!StringUtils.equalsNull(name)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(name);
                }
            }

            str = sb.toString();
        }
        return str;
    }

    /**
     * 获取解码器
     * @param mime 解码器类型
     * @return 解码器
     */
    public MediaCodecInfo getMediaCodecInfo(String mime) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (StringUtils.equalsNull(mime)) {
                return null;
            } else {
                // Walks codecs in list order and returns the first non-encoder whose supported
                // types match mime case-insensitively. It may be a software decoder, and it
                // returns null if none matches or below API 16.
                int count = MediaCodecList.getCodecCount();
                for (int i = 0; i < count; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                    if (codecInfo != null && !codecInfo.isEncoder()) {
                        String[] types = codecInfo.getSupportedTypes();
                        if (types != null && types.length > 0) {
                            for (String type : types) {
                                if (!StringUtils.equalsNull(type)) {
                                    if (type.equalsIgnoreCase(mime)) {
                                        return codecInfo;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取解码器支持的规格
     * @param mime 解码器类型
     * @return 解码器支持的规格
     */
    @SuppressLint("NewApi")
    public Set<Integer> getDecoderSupportProfiles(String mime) {
        // Stays null until a profile is found, so callers get null, not an empty set, when no
        // hardware decoder reports a positive profile.
        Set<Integer> zips = null;
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        } else if (TextUtils.isEmpty(mime)) {
            return null;
        }
        try {
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (codecInfo == null || codecInfo.isEncoder()) {
                    continue;
                }

                // 只统计硬件解码器，跳过软件解码器
                String codecName = codecInfo.getName().toLowerCase(Locale.US);
                // Only names starting with "omx." count, minus the listed software prefixes. For
                // example, "omx.google.h264.decoder" is skipped while another vendor's "omx."
                // decoder is kept.
                if (!codecName.startsWith("omx.")
                        || codecName.startsWith("omx.pv")
                        || codecName.startsWith("omx.google.")
                        || codecName.startsWith("omx.ffmpeg.")
                        || codecName.startsWith("omx.k3.ffmpeg.")
                        || codecName.startsWith("omx.avcodec.")
                        || codecName.startsWith("omx.ittiam.")) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                if (types == null) {
                    continue;
                }
                for (String type : types) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }
                    if (!type.equalsIgnoreCase(mime)) {
                        continue;
                    }
                    // Profiles from every matching hardware decoder go into one set, so duplicates
                    // across decoders collapse.
                    CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                    if (capabilities == null) {
                        continue;
                    }
                    CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                    if (profileLevels == null || profileLevels.length <= 0) {
                        continue;
                    }
                    for (CodecProfileLevel level : profileLevels) {
                        // Non-positive profile values are ignored.
                        if (level == null || level.profile <= 0) {
                            continue;
                        }
                        if (zips == null) {
                            zips = new HashSet<Integer>();
                        }
                        zips.add(level.profile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zips;
    }

    /**
     * 获取解码器支持的规格
     * @param mime 解码器类型
     * @return 格式化后的解码器支持的规格
     */
    public String getSupportedProfiles(String mime) {
        String result = "";
        if (Build.VERSION.SDK_INT >= 16) {
            if (!StringUtils.equalsNull(mime)) {
                try {
                    // Unlike getDecoderSupportProfiles, only the single decoder picked by
                    // getMediaCodecInfo is read, and software decoders are not excluded.
                    MediaCodecInfo codecInfo = getMediaCodecInfo(mime);
                    if (codecInfo == null) {
                        return "";
                    }
                    CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                    if (capabilities == null) {
                        return "";
                    }
                    CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                    if (profileLevels == null || profileLevels.length <= 0) {
                        return "";
                    }
                    Set<Integer> zips = new HashSet<Integer>();
                    for (CodecProfileLevel level : profileLevels) {
                        if (level != null) {
                            if (level.profile > 0) {
                                zips.add(level.profile);
                            }
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    // Order follows HashSet iteration and is not sorted. For example, profiles {1,
                    // 2} build "1,2," and the trim below yields "1,2".
                    for (Integer num : zips) {
                        sb.append(num).append(",");
                    }
                    if (sb.length() > 0) {
                        result = sb.subSequence(0, sb.length() - 1).toString();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 是否支持HDCP加密
     * @return true
     *   支持
     *   false
     *   不支持
     */
    public boolean isSupportHDCP() {
        MediaDrm mediaDrm = null;

        // Support means a MediaDrm for WIDEVINE_UUID could be constructed on API 18+. A failed
        // constructor or an older API leaves mediaDrm null and gives false.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                mediaDrm = new MediaDrm(WIDEVINE_UUID);
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return mediaDrm != null;
    }

    /**
     * 获取硬件描述
     * @return 硬件描述
     */
    public String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * 获取设备型号
     * @return 设备型号
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本，形如2.2.2
     * @return 系统版本
     */
    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取Android SDK版本
     * @return Android SDK版本
     */
    public int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取可用网络信息
     * @param context 上下文
     * @return 网络信息
     */
    public NetworkInfo getAvailableNetWorkInfo(Context context) {
        //网络连通性的判断
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no default network. That case, or an
        // unavailable network, gives null.
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (null != info && info.isAvailable()) {
            return info;
        }
        return null;
    }

    /**
     * 获取设备名称
     * @return 设备名称
     */
    public String getDeviceName() {
        // The empty filter matches every line, so the first output line of the getprop command is
        // returned. If the command prints nothing, the result is null.
        return callCmd(GET_PRODUECT_NAME_CMD, "");
    }

    /**
     * 获取MAC地址
     * @return MAC地址
     */
    public String getMacAddress() {
        // Converts the colon form from getMacAddressDef to dashes, e.g. "aa:bb:cc:dd:ee:ff"
        // becomes "AA-BB-CC-DD-EE-FF". An empty or null value passes through unchanged.
        String str = getMacAddressDef();
        if (!StringUtils.equalsNull(str)) {
            if (str.contains(SPLIT_COLON)) {
                str = str.replaceAll(SPLIT_COLON, SPLIT_STRIGULA);
            }
            str = str.toUpperCase(Locale.getDefault());
        }
        return str;
    }

    /**
     * 获取MAC地址，以""分割
     * @return MAC地址
     */
    public String getMacWithNoDefAndStrigula() {
        String str = getMacAddressDef();
        if (!StringUtils.equalsNull(str)) {
            if (str.contains(SPLIT_COLON)) {
                // Strips colons entirely, e.g. "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                str = str.replaceAll(SPLIT_COLON, "");
            }
            str = str.toUpperCase(Locale.getDefault());
        }
        return str;
    }

    /**
     * 获取MAC地址，以"："分割
     * @return MAC地址
     */
    public String getMacAddressDef() {
        // Tries five sources in order: the eth0 file, the wlan0 file, the LAN MAC, the Wi-Fi MAC
        // and the value from MacUtil.getMacFromSP. It stops at the first one that is neither empty
        // nor INVALID_MAC. A found value is uppercased and trimmed.
        String Macaddress = getMacFromFile(SYSETHADDRESS);
        String currMacaddr = "";
        if (StringUtils.equalsNull(Macaddress) || Macaddress.equals(INVALID_MAC)) {
            Macaddress = getMacFromFile(SYSWLANADDRESS);
            if (StringUtils.equalsNull(Macaddress) || Macaddress.equals(INVALID_MAC)) {
                Macaddress = MacUtil.getLANMac();
                if (StringUtils.equalsNull(Macaddress) || Macaddress.equals(INVALID_MAC)) {
                    Macaddress = MacUtil.getWifiMac();
                    if (StringUtils.equalsNull(Macaddress) || Macaddress.equals(INVALID_MAC)) {
                        Macaddress = MacUtil.getMacFromSP();
                        if (StringUtils.equalsNull(Macaddress) || Macaddress.equals(INVALID_MAC)) {
                            // When every source fails, the last value is returned unprocessed,
                            // which may be empty, null or INVALID_MAC.
                            currMacaddr = Macaddress;
                        } else {
                            currMacaddr = processMacAddress(Macaddress);
                        }
                    } else {
                        currMacaddr = processMacAddress(Macaddress);
                    }
                } else {
                    currMacaddr = processMacAddress(Macaddress);
                }
            } else {
                currMacaddr = processMacAddress(Macaddress);
            }
        } else {
            currMacaddr = processMacAddress(Macaddress);
        }
        return currMacaddr;
    }

    /**
     * MAC地址处理，转换成大写，去除空格
     * @param macaddr 原始的MAC地址
     * @return 处理后的MAC地址
     */
    private String processMacAddress(String macaddr) {
        if (!StringUtils.equalsNull(macaddr)) {
            // Uppercases with the default locale and trims surrounding whitespace.
            macaddr = macaddr.toUpperCase(Locale.getDefault()).trim();

        }
        return macaddr;
    }

    /**
     * 通过指定文件获取MAC地址
     * @param file 文件
     * @return MAC地址（文件的最后一行）
     */
    private String getMacFromFile(String file) {
        String Mac = "";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader, 0x2000);
            String aLine;
            // Keeps only the last line of the file. A missing or unreadable file is logged and
            // yields "".
            while ((aLine = bufferedReader.readLine()) != null) {
                Mac = aLine;
            }
        } catch (IOException e) {
            MGLog.e(TAG, e.toString());
        } finally {
            IOUtils.closeStream(bufferedReader);
            IOUtils.closeStream(fileReader);
        }
        return Mac;
    }

    /**
     * 执行指定命令
     * @param cmdStr 命令
     * @param filter 过滤字符串
     * @return 第一行包含过滤字符串的输出，没有则为null
     */
    private String callCmd(String cmdStr, String filter) {
        String result = "";
        String line = "";
        Process proc = null;
        InputStreamReader is = null;
        BufferedReader br = null;
        try {
            proc = Runtime.getRuntime().exec(cmdStr);
            is = new InputStreamReader(proc.getInputStream());
            br = new BufferedReader(is);

            // Skips lines until one contains filter. If output ends first, line is null, so the
            // method returns null, not "".
            while ((line = br.readLine()) != null && !line.contains(filter)) {
                // 跳过不包含过滤字符串的行
            }
            // If exec or reading throws, result keeps its initial "".
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(is);
            IOUtils.closeStream(br);
        }
        return result;
    }

    /**
     * 获取设备唯一标识
     * @return 设备唯一标识
     */
    public String getDeviceId() {
        // Each value is added with a trailing "_" only if isValueAvailable accepts it. For
        // example, the inputs "p", "unknown" and "m" build "p_m_" before the trim. The ID changes
        // whenever any input changes, including the formatted memory or disk size text or the MAC.
        StringBuilder originBuilder = new StringBuilder();
        appendArgs(originBuilder, getDeviceProduct());
        appendArgs(originBuilder, Build.DEVICE);
        appendArgs(originBuilder, Build.BOARD);
        appendArgs(originBuilder, Build.CPU_ABI);
        appendArgs(originBuilder, getDeviceModel());
        appendArgs(originBuilder, Build.SERIAL);
        appendArgs(originBuilder, getTotalMemorySize());
        appendArgs(originBuilder, getTotalDiskSize());
        appendArgs(originBuilder, getMacAddress());
        // Drops the final "_" left by the last appended value. This relies on at least one value
        // having been appended.
        originBuilder.deleteCharAt(originBuilder.length() - 1);
        MGLog.i(TAG, "originDeviceId:" + originBuilder.toString());
        // Returns the SHA-1 hex digest of the joined string, not the raw values.
        String encodeDeviceId = SHA1Util.hexSha1(originBuilder.toString());
        MGLog.i(TAG, "encodeDeviceId:" + encodeDeviceId);
        return encodeDeviceId;
    }

    /**
     * 拼接用于生成{@link #getDeviceId()}的参数
     * @param builder StringBudiler
     * @param val 参数
     */
    private static void appendArgs(StringBuilder builder, String val) {
        if (isValueAvailable(val)) {
            builder.append(val).append(SPILT_SUBLINE);
        }
    }

    /**
     * 参数是否合理
     * @param val 参数
     * @return true
     *  合理
     *   false
     *  不合理
     */
    public static boolean isValueAvailable(String val) {
        // Rejects null and empty values. It also rejects "Unknown" in any case, which is what
        // Build fields report when a value is unavailable.
        return (!StringUtils.equalsNull(val))
                && (!"Unknown".equalsIgnoreCase(val));
    }

    /**
     * 获取机器容量（总容量）
     * @return 容量
     *         形如：8.83G
     */
    public String getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        String diskSizeStr = "";
        if (path != null && path.exists()) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Multiplies the block count by the block size to get the total size of the data
            // partition. Despite the variable name, this is the total, not the used space.
            long usedSize = (totalBlocks ) * blockSize;
            // formatFileSize produces a human-readable, locale-dependent string such as the
            // example in the Javadoc.
            diskSizeStr = Formatter.formatFileSize(ContextProvider.getApplicationContext(), usedSize);
        }
        return diskSizeStr;
    }

    /**
     * 获取可用容量
     * @return 可用容量 单位 m
     */
    public int getAvailableDiskSize() {
        long esq = FileUtils.getExternalStorageSpareQuantity();
        // Divides bytes by 1024 twice to get MiB. For example, 5368709120 bytes becomes 5120, then
        // is cast to int.
        return (int) (esq / 1024 / 1024);
    }

    /**
     * 获取内存容量（总容量）
     * @return 内存容量
     *         形如：1G
     */
    public String getTotalMemorySize() {

        String path = "/proc/meminfo";

        int firstLine = 0;
        int totalRam = 0;
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(path);
            br = new BufferedReader(fileReader, 8192);
            // Reads only the first line of /proc/meminfo, the total memory line such as "MemTotal:
            // 2048000 kB". Splitting on whitespace puts the number at index 1.
            String[] array = br.readLine().split("\\s+");
            for (String s : array) {
                MGLog.d(TAG, s + "\t");
            }
            firstLine = Integer.valueOf(array[1]);
            // Converts kB to bytes, e.g. 2048000 × 1024 = 2097152000. On any exception totalRam
            // stays 0, and 0 is what gets formatted.
            totalRam = firstLine * 1024;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(br);
            IOUtils.closeStream(fileReader);
        }
        return Formatter.formatFileSize(ContextProvider.getApplicationContext(), totalRam);
    }

    /**
     * 获取内存容量（总容量）
     * @return 内存容量，以字节为单位
     */
    public long getTotalMemoryLongSize() {

        String path = "/proc/meminfo";

        long firstLine = 0;
        long totalRam = 0;
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(path);
            br = new BufferedReader(fileReader, 8192);
            String[] array = br.readLine().split("\\s+");
            for (String s : array) {
                MGLog.d(TAG, s + "\t");
            }
            // Same parsing as getTotalMemorySize, but with long arithmetic, and it returns raw
            // bytes instead of a formatted string. It returns 0 on failure.
            firstLine = Long.valueOf(array[1]);
            totalRam = firstLine * 1024;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(br);
            IOUtils.closeStream(fileReader);
        }
        return totalRam;
    }

    /**
     * 获取系统版本号
     * @param context 上下文
     * @return 版本号
     */
    public String getRomVersion(Context context) {
        // Fixed value here. The method is public and non-final, so a subclass can supply a real
        // value.
        return "";
    };

    /**
     * 获取Policy Number
     * @param context 上下文
     * @return 策略ID
     */
    public String getPolicyNumber(Context context) {
        // Always returns DEFALUT_POLICYNUM and ignores context.
        return DEFALUT_POLICYNUM;
    }

    /**
     * 获取品牌
     * @param context 上下文
     * @return 品牌
     */
    public String getDeviceBrand(Context context) {
        return Build.BRAND;
    }

    /**
     * 获取设备产品
     * @return 设备产品
     */
    public String getDeviceProduct() {
        return Build.PRODUCT;
    }

    /**
     * 是否DHT设备
     * @param context 上下文
     * @return true
     *   DHT设备
     *   false
     *   非DHT设备
     */
    public Boolean isDhtPlatform(Context context) {
        // Fixed false here. A subclass can override it.
        return false;
    };

    /**
     * 获取屏幕信息
     * @param context 上下文
     * @return 屏幕信息
     */
    public DisplayMetrics getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the full display size. Older systems use getMetrics,
        // which may exclude areas taken by system decorations.
        if (Build.VERSION.SDK_INT >= 17) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(metrics);
        } else {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * 获取后花园信息
     * @return 后花园信息
     *   1：    开启后花园
     *   0：    不开启后花园
     */
    public String getBackGardenMode() {
        // Fixed "0" here, the "not enabled" value described in the Javadoc.
        return "0";
    }

    /**
     * 获取本地时间
     * @return 本地时间，返回服务器utc时间：相对于服务器utc时间的差距毫秒数
     */
    public String getDeviceUtcTime() {
        // Fixed "-1" here. A subclass can override it to report a real time offset.
        return "-1";
    }
}
