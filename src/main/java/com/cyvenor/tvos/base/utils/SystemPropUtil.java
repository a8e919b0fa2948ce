/*
 * Static helpers that report device state: the foreground package and activity, available and
 * total memory as "NNNMB" strings, per-process memory and CPU, and reading or writing system
 * properties through reflection. CPU figures come from running top once in getCPURates. Its map
 * holds a "systemCPU" total and a "cpuRates" list of raw top rows, and the caller passes it on to
 * getProcessesOfMeminfoAndCPU, getMermoryDetailInfo or getPackageCPU, which find each process by
 * name with getProcessOfCpuRate. Memory per process comes from ActivityManager PSS, reported in
 * whole MB. Most failures are caught and turned into "-1", 0, an empty string or an empty JSON
 * object instead of being thrown.
 */
package com.cyvenor.tvos.base.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import com.cyvenor.tvos.base.model.PackageBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//SystemProperties
public class SystemPropUtil {
    private static final String TAG = SystemPropUtil.class.getSimpleName();

    /**
     * Returns the package of the top activity of the first running task. On API 21 it instead
     * takes the name of the first process whose importance is IMPORTANCE_FOREGROUND. The result
     * stays "" when the task list is empty or no process qualifies.
     */
    public static String getForegroundPkgNameContains(Context mContext) {
        String currentRunningPackageName = "";

        if (Build.VERSION.SDK_INT >= 22) {
            final ActivityManager activityManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            activityManager.getRunningTasks(1);

            List<ActivityManager.RunningTaskInfo> runnings = activityManager.getRunningTasks(1);
            if (runnings.size() > 0) {
                ActivityManager.RunningTaskInfo topRunningTask = runnings.get(0);
                ComponentName topActivity = topRunningTask.topActivity;
                currentRunningPackageName = topActivity.getPackageName();
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            try {
                // 5.x系统（API21）
                // ActivityManager.getRunningAppProcesses()
                final ActivityManager activityManager
                        = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                // The first foreground process in list order wins; later ones are ignored.
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        currentRunningPackageName = processInfo.processName;
                        break;
                    }
                }
            } catch (Exception e) {
                // An exception here is only printed, and the empty default is returned.
                e.printStackTrace();
            }
        } else {
            final ActivityManager activityManager2 = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runnings = activityManager2.getRunningTasks(1);
            if (runnings.size() > 0) {
                ActivityManager.RunningTaskInfo topRunningTask = runnings.get(0);
                ComponentName topActivity = topRunningTask.topActivity;
                currentRunningPackageName = topActivity.getPackageName();
            }
        }

        return currentRunningPackageName;
    }

    /**
     * Uses the same top-task lookup as the API 22 branch above, but returns the activity's class
     * name on every API level; the result is "" when no task comes back.
     */
    public static String getForegroundClassName(Context mContext) {
        String currentRunningActivityName = "";

        final ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        activityManager.getRunningTasks(1);

        List<ActivityManager.RunningTaskInfo> runnings = activityManager.getRunningTasks(1);
        if (runnings.size() > 0) {
            ActivityManager.RunningTaskInfo topRunningTask = runnings.get(0);
            ComponentName topActivity = topRunningTask.topActivity;
            currentRunningActivityName = topActivity.getClassName();
        }

        return currentRunningActivityName;
    }

    public static String getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; availMem is in bytes.
        am.getMemoryInfo(mi);
        String availMemory = Formatter.formatFileSize(context, mi.availMem);
        Log.d(TAG, "availMemory:" + availMemory);
        // Removing spaces turns a formatted value such as "1.50 GB" into "1.50GB", which is the
        // form transformMemory splits on "GB" to give "1536MB".
        availMemory = availMemory.replace(" ", "");
        return transformMemory(availMemory);
    }

    //"/proc/meminfo”是了解Linux系统内存使用状况主要接口
    public static String getTotalMemory(Context context) {
        //系统内存信息文件
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        // This stays 0 if the file cannot be read. Otherwise it is set from the first line: for
        // example "MemTotal: 4000000 kB" splits on whitespace into three fields, and field 1 times
        // 1024L gives 4096000000 bytes. The long multiply keeps that value past the int range.
        long initial_memory = 0;

        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            //一个基于Reader的输入流
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            //读取meminfo第一行，系统总内存大小
            firstLine = localBufferedReader.readLine();
            //以空格或它与other whitespace characters 的任意一个来划分字符串
            String[] arrayOfString = firstLine.split("\\s+");

            for (String num : arrayOfString) {
                Log.i(firstLine, num + "\t");
            }

            //获得系统总内存，单位KB，换算为字节
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();

        } catch (IOException e) {
        }
        // Applies the same formatting and space removal as getAvailMemory, then the GB-to-MB
        // conversion.
        String totalMemory = Formatter.formatFileSize(context, initial_memory);
        Log.d(TAG, "totalMemory:" + totalMemory);
        totalMemory = totalMemory.replace(" ", "");
        return transformMemory(totalMemory);
    }

    /**
     * Converts a value ending in "GB" to whole megabytes, truncating: "1.50GB" gives 1.5*1024 =
     * "1536MB", and "3.7GB" gives 3788.8, returned as "3788MB". Strings without "GB", such as MB
     * values, come back unchanged, and null returns null. A non-numeric prefix is logged and the
     * input is returned as it was.
     */
    public static String transformMemory(String memory) {
        double memory_number;
        try {
            if (memory != null) {
                if (memory.contains("GB")) {
                    memory_number = Double.valueOf(memory.split("GB")[0]);
                    memory = (int) (memory_number * 1024) + "MB";
                }
            } else {
                if (memory != null && memory.contains("吉字节")) {
                    memory_number = Double.valueOf(memory.split("吉字节")[0]);
                    memory = (int) (memory_number * 1024) + "MB";
                }
            }
        } catch (NumberFormatException e) {
            LogEx.e(TAG, "transformMemory NumberFormatException:" + e.toString());
        }

        return memory;
    }

    //获取存活的进程占用内存和cpu
    public static String getProcessesOfMeminfoAndCPU(ActivityManager activityManager, int processNum, List<ActivityManager.RunningAppProcessInfo> runningAppProcessList, HashMap<String, Object> processCPUMap) {
        // Both checks need the map from getCPURates. An empty map means it stored nothing; a map
        // with only "systemCPU" means it failed after reading the summary line but before storing
        // the row list.
        if (processCPUMap.size() <= 0) {
            Log.d(TAG, "get nothing about cpu rates, please check the method of getCPURates.");
            return "-1";
        }
        List<String[]> cpuRates = (List<String[]>) processCPUMap.get("cpuRates");
        if (cpuRates == null) {
            Log.d(TAG, "processCPUMap has no cpuRates,please check  the method of getCPURates.");
            return "-1";
        }
        StringBuffer result = new StringBuffer();
        List<PackageBean> packageBeans = new ArrayList<>();
        try {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessList) {
                int pid = processInfo.pid;
                String processName = processInfo.processName;
                int importance = processInfo.importance;

                int[] memOfPids = new int[]{pid};
                // getTotalPss is in kB, so integer division by 1024 gives whole MB: 2047 kB
                // becomes 1.
                int total = activityManager.getProcessMemoryInfo(memOfPids)[0].getTotalPss() / 1024;
                PackageBean packageBean;
                // For the process named "system" the CPU row is looked up as "system_server";
                // every other process is looked up by its own name. A missing row gives a CPU
                // value of -1.
                if ("system".equals(processName)) {
                    packageBean = new PackageBean(processName, total, importance, getProcessOfCpuRate("system_server", cpuRates));
                } else {
                    packageBean = new PackageBean(processName, total, importance, getProcessOfCpuRate(processName, cpuRates));
                }
                packageBeans.add(packageBean);
            }
            // Sorts by total, largest first. Equal totals keep their original order.
            Collections.sort(packageBeans, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    PackageBean pb1 = (PackageBean) o1;
                    PackageBean pb2 = (PackageBean) o2;

                    return Integer.compare(pb2.getTotal(), pb1.getTotal());
                }
            });

            // Appends entries largest first, each as the bean's toString followed by ";". The
            // decrement follows the append, so processNum 3 gives three entries and 0 or less
            // still gives one.
            for (PackageBean pb : packageBeans) {
                result.append(pb);
                result.append(";");
                Log.d(TAG, pb.toString());
                processNum--;
                if (processNum <= 0) {
                    break;
                }
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the loop or sort gives "-1" instead of a partial list.
            return "-1";
        }
    }

    //将内存占用最多的前几个进程信息转为JSON
    public static String getMermoryDetailInfo(ActivityManager activityManager, int processNum, List<ActivityManager.RunningAppProcessInfo> runningAppProcessList, HashMap<String, Object> processCPUMap) {
        JSONObject object = new JSONObject();
        try {
            String meminfoAndCPU = getProcessesOfMeminfoAndCPU(activityManager, processNum, runningAppProcessList, processCPUMap);
            // Entries are split on ";" (trailing empties are dropped) and each entry on ",", with
            // field 0 as the key and field 1 as the value. A "-1" or "" result has no comma, so
            // reading field 1 throws and the catch returns "{}". Entries put before a failing one
            // stay in the object, and a repeated name keeps its last value.
            String[] meminfoAndCPUSplit = meminfoAndCPU.split(";");
            if (meminfoAndCPUSplit.length > 0) {
                for (int i = 0; i < meminfoAndCPUSplit.length; i++) {
                    String[] meminfoAndCPUSplits = meminfoAndCPUSplit[i].split(",");
                    object.put(meminfoAndCPUSplits[0], meminfoAndCPUSplits[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //通过top命令获取内存占用最多的进程
    public static String getMermoryDetailInfo() {
        JSONObject object = new JSONObject();
        String[] results;
        try {

            Process p = Runtime.getRuntime().exec("top -s rss -m 5 -n 1"); //"-s rss"表示进程按内存使用大小由大至小显示，"-m 5"表示按前五个进程列出记录，"-n 1"表示输出模式的处理次数
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str;
            while ((str = br.readLine()) != null) {
                // Runs of spaces collapse to one so fields split evenly. Only rows of exactly 10
                // fields are used, skipping the one whose field 9 is "Name". Field 9 becomes the
                // key and field 6 the value, and an exception keeps whatever was put so far.
                results = str.trim().replaceAll(" +", " ").split(" ");
                if (10 == results.length && !results[9].equals("Name")) {
                    object.put(results[9], results[6]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    //解析top输出中第一条非空行的User与System占用
    public static int getProcessCpuRate() {
        String Result;
        int rate = 0;
        try {
            Process p = Runtime.getRuntime().exec("top -n 1");
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));

            while ((Result = br.readLine()) != null) {
                if (Result.trim().length() < 1) {
                    continue;
                } else {
                    // For example, a first non-blank line "User 5%, System 3%, IOW 0%, IRQ 0%"
                    // splits on "%" into "User 5" and ", System 3". The text after "User" and
                    // after "System" gives 5 + 3 = 8. A line of any other shape throws, and the
                    // rate stays 0.
                    String[] CPUusr = Result.split("%");
                    String[] CPUusage = CPUusr[0].split("User");
                    String[] SYSusage = CPUusr[1].split("System");
                    rate = Integer.parseInt(CPUusage[1].trim()) + Integer.parseInt(SYSusage[1].trim());
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return rate;
    }


    //获取系统自身占用cpu
    //以及其他各个包cpu占用量，cpuRates
    public static HashMap<String, Object> getCPURates() {
        String Result;
        String[] results;
        // Holds "systemCPU" (an Integer, user plus system percent) and "cpuRates" (a List of raw
        // top rows as String[]). The list is stored only after all output is read, so an exception
        // mid-read leaves that key out.
        HashMap<String, Object> processCPUMap = new HashMap<>();
        List<String[]> cpuRates = new ArrayList<>();
        try {
            Process p = Runtime.getRuntime().exec("top -n 1");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((Result = br.readLine()) != null) {
                if (Result.trim().length() < 1) {
                    continue;
                } else {
                    results = Result.trim().split(" +");
                    // From API 28 top prints a "cpu ... user ... sys" summary of 9 fields, with
                    // the figure before the % in fields 1 and 3, and process rows of 12 fields.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // For example, "800%cpu 10%user 0%nice 5%sys 785%idle 0%iow 0%irq 0%sirq
                        // 0%host" has 9 fields. Fields 1 and 3, cut at "%", give 10 + 5 = 15.
                        if (9 == results.length && Result.trim().contains("cpu") && Result.trim().contains("sys") && Result.trim().contains("user")) {
                            String CPUusr = results[1];//user, CPU usage by normal user processes
                            String CPUsys = results[3];//sys, CPU usage by kernel processes
                            String[] CPUusrs = CPUusr.trim().split("%");
                            String[] CPUsyss = CPUsys.trim().split("%");
                            String usrCPU = CPUusrs[0];
                            String sysCPU = CPUsyss[0];
                            processCPUMap.put("systemCPU", Integer.parseInt(usrCPU.trim()) + Integer.parseInt(sysCPU.trim()));
                        } else if (12 == results.length) {
                            cpuRates.add(results);
                        }
                    } else {
                        // For example, "User 5%, System 3%, IOW 0%, IRQ 0%" has 8 space-separated
                        // fields and gives 5 + 3 = 8, parsed the same way as in getProcessCpuRate.
                        if (8 == results.length && Result.trim().contains("System") && Result.trim().contains("User")) {
                            String[] CPUusr = Result.trim().split("%");
                            String[] CPUusage = CPUusr[0].split("User");
                            String[] SYSusage = CPUusr[1].split("System");
                            processCPUMap.put("systemCPU", Integer.parseInt(CPUusage[1].trim()) + Integer.parseInt(SYSusage[1].trim()));
                        } else {
                            // Every other line of exactly 10 fields is kept whole for
                            // getProcessOfCpuRate.
                            if (10 == results.length) {
                                cpuRates.add(results);
                            }
                        }
                    }
                }
            }
            processCPUMap.put("cpuRates", cpuRates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processCPUMap;
    }

    //按进程名查找其占用cpu
    private static int getProcessOfCpuRate(String processName, List<String[]> cpuRates) {
        try {
            // Returns the CPU of the first row whose last field equals the name, truncated to int:
            // "12%" gives 12 and "3.7" gives 3. The result -1 means no row matched or the field
            // did not parse.
            for (String[] strs : cpuRates) {
                // The name is the last field. Before API 28 a row has 10 fields with "N%" in field
                // 2; from API 28 it has 12 with "N.N" in field 8.
                if (processName.equals(strs[strs.length - 1].trim())) {
                    return (int) Float.parseFloat(strs[12 == strs.length ? 8 : 2].trim().replace("%", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    //获取指定包名 内存占用
    public static String getPackageMeminfo(Context context, String packageName, List<ActivityManager.RunningAppProcessInfo> runningAppProcessList) {
        // Collects the pid of every process whose name or package list matches. Only the first
        // pid's PSS is read from the result, converted from kB to whole MB. Any exception, such as
        // a null pkgList, gives "-1".
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<Integer> pids = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessList) {
                int pid = processInfo.pid;
                String[] packageList = processInfo.pkgList;
                for (String pkg : packageList) {
                    if (pkg.equals(packageName) || processInfo.processName.equals(packageName)) {
                        pids.add(pid);
                    }
                }
            }
            // Copies the boxed list into the int[] that getProcessMemoryInfo takes.
            int[] memOfPids = new int[pids.size()];
            int index = 0;
            for (int pid : pids) {
                memOfPids[index] = pid;
                index++;
            }
            int total = mActivityManager.getProcessMemoryInfo(memOfPids)[0].getTotalPss() / 1024;
            return String.valueOf(total);
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    //获取指定包名 cpu占用
    public static String getPackageCPU(HashMap<String, Object> processCPUMap, String packageName, List<ActivityManager.RunningAppProcessInfo> runningAppProcessList) {
        // Runs the same map checks as getProcessesOfMeminfoAndCPU, with the same "-1" results.
        if (processCPUMap.size() <= 0) {
            Log.d(TAG, "get nothing about cpu rates, please check the method of getCPURates.");
            return "-1";
        }
        List<String[]> cpuRates = (List<String[]>) processCPUMap.get("cpuRates");
        if (cpuRates == null) {
            Log.d(TAG, "processCPUMap has no cpuRates,please check  the method of getCPURates.");
            return "-1";
        }
        int cpuSum = 0;
        List<String> processNames = new ArrayList<>();
        try {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessList) {
                String processName = processInfo.processName;
                String[] packageList = processInfo.pkgList;
                for (String pkg : packageList) {
                    if (pkg.equals(packageName) || processInfo.processName.equals(packageName)) {
                        processNames.add(processName);
                        // The break adds each process once even if several of its packages match.
                        break;
                    }
                }
            }
            for (String processName : processNames) {
                int rate = getProcessOfCpuRate(processName, cpuRates);
                // Processes with no top row (-1) are skipped, so rates 4, 2 and one missing row
                // sum to "6". No matching process at all gives "0".
                if (rate >= 0) {
                    cpuSum += rate;
                }
            }
            return String.valueOf(cpuSum);
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Returns "0" when the foreground package contains "com.cyvenor" or is in the list below,
     * otherwise "1".
     */
    public static String checkTopPackage(Context context) {
        // The "com.cyvenor" test matches the text anywhere in the name, while the list below needs
        // exact equality. An empty result from the lookup passes neither test and gives "1".
        String topPackage = SystemPropUtil.getForegroundPkgNameContains(context);
        if (null != topPackage) {
            if (topPackage.contains("com.cyvenor")) {
                return "0";
            } else {
                if (topPackage.equals("com.huan.edu.lexue.frontend")
                        || topPackage.equals("com.hpplay.happyplay.aw")
                        || topPackage.equals("com.audiocn.kalaok.tv.k66")
                        || topPackage.equals("com.mangotv.player")
                        || topPackage.equals("com.mangotv.file")
                        || topPackage.equals("com.moji.tvweather")
                        || topPackage.equals("com.cyvenor.baidu.voice")
                        || topPackage.equals("com.mango.dalvino")
                        ) {
                    return "0";
                } else {
                    return "1";
                }
            }
        } else {
            //null
            return "1";
        }
    }

    public static final String KEY_GUANG_GAO_SOUND = "persist.sys.bootvideo.muted";
    public static final String KEY_RO_DEVICE_HW = "ro.device.hw";
    public static final String KEY_RO_DEVICE_LINE = "ro.device.line"; // 产品线信息
    public static final String KEY_RO_BUILD_DATE = "ro.build.date";
    public static final String KEY_RO_BUILD_DATE_UTC = "ro.build.date.utc";

    public static final String KEY_RO_MGTG_UNAIOS_VERSION = "ro.mgtv.nunaios.version";  //os 版本号信息
    public static final String KEY_ETHERNET_CONFIG = "persist.sys.ethernet.config";  //有线网络设置
    public static final String KEY_WIFI_CONFIG = "persist.sys.wifi.config";    //无线网络设置
    public static final String KEY_VOICE_CONFIG = "persist.sys.device.aispeech";   //语音sdk设置
    public static final String KEY_DEVICE_BRAND = "ro.product.device";
    public static final String KEY_RO_MGTV_NUNAIOS_SERIAL = "ro.mgtv.nunaios.serial";
    public static final String KEY_RO_MGTV_OS_NAME = "ro.mgtv.os.name"; //os名字

    public static void setProperty(String key, String value) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. set is
            // static, so the receiver passed to invoke is ignored. Any failure is only printed,
            // and the property stays as it was.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(c, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Any exception, or any other Throwable reaching the outer try, leaves defaultValue as
            // the result. An unset key also yields defaultValue from SystemProperties.get.
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                value = (String) (get.invoke(c, key, defaultValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable unused) {
        }
        return value;
    }

    //1.0倍----"0"
    //1.25倍---"1"
    //1.5倍----"2"
    //2.0倍----"3"
    //其他倍速原样返回，未播放时"-1"
    public static String getSpType() {
        String state = SystemPropUtil.getProperty("mediaplayer.state", "stopped");
        String speed = SystemPropUtil.getProperty("nunaios.player.speed", "0");

        String type;
        // Only the state "start" counts as playing. The speed must match the exact strings, so
        // "1.50" is returned as "1.50", and the unset default "0" comes back as "0", the same code
        // as 1.0.
        if ("start".equals(state)) {
            if ("1.0".equals(speed)) {
                type = "0";
            } else if ("1.25".equals(speed)) {
                type = "1";
            } else if ("1.5".equals(speed)) {
                type = "2";
            } else if ("2.0".equals(speed)) {
                type = "3";
            } else {
                type = speed;
            }
        } else {
            type = "-1";
        }
        return type;
    }
}
