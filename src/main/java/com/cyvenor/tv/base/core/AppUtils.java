/*
 * Static helpers that look up the app's package name, version code, version name and label through
 * PackageManager once and cache them, and that keep a flavor and app name set by init. The flavor
 * drives the family of flavor checks. For flavors containing NUNAI, it also rewrites the version
 * name with a policy number and a channel built from the flavor and app name. Other helpers query
 * ActivityManager and PackageManager for running tasks, processes, services, installed packages
 * and the home handler, and most catch exceptions and return a default. init should run before the
 * version name is first read, because the cached name depends on the flavor at that moment.
 */
package com.cyvenor.tv.base.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.activity.manager.CommonLogic;
import com.cyvenor.tv.base.core.bean.AppInfo;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    /**
     * Current flavor. init replaces it only with a non-empty value, upper-cased, so the
     * case-sensitive switch checks below can match the upper-case constants.
     */
    private static String sFlavor = "MGTV";
    /**
     * Used only as the second part of the channel segment; init overwrites it even with null.
     */
    private static String sAppName;
    private static String sPackageName;
    private static String sVersionName;
    private static String sSimpleVerName;
    private static String sAppLabel;
    /**
     * Boxed so that null means not yet looked up; a failed lookup caches -1.
     */
    private static Integer sVersionCode;

    private static final String TAG = "AppUtils";

    private static final String FLAVOR_NUNAI = "NUNAI";
    private static final String FLAVOR_NUNAI_MGTV = "NUNAI_MGTV";
    private static final String FLAVOR_NUNAI_IMGO = "NUNAI_IMGO";
    private static final String FLAVOR_NUNAI_JMGO = "NUNAI_JMGO";
    private static final String FLAVOR_NUNAI_JMAO = "NUNAI_JMAO";
    private static final String FLAVOR_NUNAI_HAOWEN = "NUNAI_HAOWEN";
    private static final String FLAVOR_NUNAI_CNC = "NUNAI_CNC";
    private static final String FLAVOR_NUNAI_DZ = "NUNAI_DZ";
    private static final String FLAVOR_NUNAI_HKC = "NUNAI_HKC";
    private static final String FLAVOR_NUNAI_XIANKE = "NUNAI_XIANKE";
    private static final String FLAVOR_NUNAI_FZ = "NUNAI_FZ";
    private static final String FLAVOR_NUNAI_GMSY = "NUNAI_GMSY";

    private static final String FLAVOR_JMGO = "JMGO";
    private static final String FLAVOR_DBSN = "DBSN";
    private static final String FLAVOR_DBSN1 = "DBSN1";
    private static final String FLAVOR_HAOWEN = "HAOWEN";
    private static final String FLAVOR_PBS = "PBS";
    private static final String FLAVOR_SHARP = "SHARP";
    private static final String SPLIT = "_";

    private AppUtils() {
    }

    /**
     * An empty or null flavor leaves the previous flavor in place, while appName is always
     * assigned.
     */
    public static void init(String flavor,String appName) {
        if (!StringUtils.equalsNull(flavor)) {
        	//这里把flavor强制转换为大写格式
            flavor = flavor.toUpperCase(Locale.getDefault());
            sFlavor = flavor;
        }
        sAppName = appName;
    }

    public static String getChannelName() {
        return (sFlavor == null ? "" : sFlavor);
    }

    /**
     * get package name. If it have been initiated, return cache. <br>
     * 
     * @param ctx
     *            if app not have been initiated, pass param not null
     * @return package name
     */
    public static String getPackageName(Context ctx) {
        // Once a non-empty name is cached, ctx is ignored; with no cache and a null ctx the result
        // is null.
        if (!StringUtils.equalsNull(sPackageName)) {
            return sPackageName;
        }

        if (null != ctx) {
            sPackageName = ctx.getPackageName();
        }

        return sPackageName;
    }

    /**
     * The first call needs a usable ctx; any failure caches -1, so later calls return -1 without
     * retrying.
     */
    public static int getVersionCode(Context ctx) {

        if (null != sVersionCode) {
            return sVersionCode;
        }

        try {
            PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            sVersionCode = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            sVersionCode = -1;
            e.printStackTrace();
        } catch (Exception e) {
            sVersionCode = -1;
            e.printStackTrace();
        }

        return sVersionCode;
    }

    /**
     * Shares sVersionName with the one-argument overload, so whichever runs first fixes the cached
     * form. After a raw read, a later transforming call still gets the raw name, and the reverse
     * holds too. With needTransform false, a failed lookup leaves the cache empty, so the next
     * call retries.
     */
    public static String getVersionName(Context ctx, boolean needTransform) {
        if (!StringUtils.equalsNull(sVersionName)) {
            return sVersionName;
        }
        if (needTransform) {
            return getVersionName(ctx);
        }
        try {
            PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            sVersionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sVersionName;
    }

    /**
     * Caches the raw name at once, so flavors without NUNAI get it unchanged. For NUNAI flavors
     * the cache is replaced by the rebuilt name only when a policy number is available. If the
     * policy lookup throws, the raw name stays cached.
     */
    public static String getVersionName(Context context) {
        if (!StringUtils.equalsNull(sVersionName)) {
            return sVersionName;
        }

        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sVersionName = packInfo.versionName;
            if (!isNuNaiFlavor()) {
                return sVersionName;
            }
            //NUNAI版本版本号拼接策略号 
            String strategyNum = SystemUtil.getPolicyNumber(context);
            if (!StringUtils.equalsNull(strategyNum)) {
                sVersionName = buildVersionNameForNunaiFlavor(sVersionName, strategyNum);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * 用策略号替换版本号第4段，用渠道替换第6段
     */
    private static String buildVersionNameForNunaiFlavor(String oldVersionName, String strategyNum) {
        String newVersionName = oldVersionName;
        MGLog.i(TAG, "buildVersionNameForNunaiFlavor oldVersionName = " + oldVersionName + ",strategyNum=" + strategyNum);
        if (!StringUtils.equalsNull(oldVersionName) && !StringUtils.equalsNull(strategyNum)) {
            String[] array = oldVersionName.split("\\.");
            if (array.length > 3) {
                array[3] = strategyNum;
            }
            if (array.length > 5) {
                array[5] = buildChannel();
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i]);
                if (i != (array.length - 1)) {
                    sb.append(".");
                }
            }
            newVersionName = sb.toString();
            MGLog.i(TAG, "buildVersionNameForNunaiFlavor newVersionName = " + newVersionName);
        }
        return newVersionName;
    }
    
    /**
     * The underscore follows the flavor even when the app name is empty, giving e.g. "NUNAI_".
     * With no flavor the result is just the app name, or an empty string.
     */
    private static String buildChannel(){
    	StringBuilder sb = new StringBuilder();
    	if(!StringUtils.equalsNull(sFlavor)){
    		sb.append(sFlavor);
    		sb.append(SPLIT);
    	}
    	if(!StringUtils.equalsNull(sAppName)){
    		sb.append(sAppName);
    	}
    	return sb.toString();
    }

    /**
     * Uses the transforming getVersionName, so for NUNAI flavors the match sees the rebuilt name;
     * only the first three segments are kept, and the rewrite never touches them.
     */
    private static final StringBuilder getFirstThreeVersionName(Context ctx) {

        StringBuilder firstThreeVersionName = new StringBuilder();
        String verName = AppUtils.getVersionName(ctx);
        //选取版本号前三位的正则表达式
        String rgex = "[0-9]*\\.[0-9]*\\.[0-9]*\\.";
        Pattern pattern = Pattern.compile(rgex);
        Matcher matcher = pattern.matcher(verName);

        //取版本号再三位
        if (matcher.find()) {
            String rstStr = matcher.group();
            firstThreeVersionName.append(rstStr.substring(0, rstStr.length() - 1));
        }
        return firstThreeVersionName;
    }

    /**
     * An empty result is cached too, since only null triggers a new lookup; the application
     * context from ContextProvider is used for the lookup.
     */
    public static String getSimpleVerName() {
        if (null != sSimpleVerName) {
            return sSimpleVerName;
        }
        sSimpleVerName = getFirstThreeVersionName(ContextProvider.getApplicationContext()).toString();

        return sSimpleVerName;
    }

    /**
     * Resolves the label through labelRes from this app's own resources; on failure sAppLabel
     * stays null, so the next call tries again.
     */
    public final static String getAppLabel(Context context) {
        if (null != sAppLabel) {
            return sAppLabel;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            sAppLabel = context.getResources().getString(pi.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sAppLabel;

    }
    
    /**
     * Only an exact NUNAI flavor, in any case, gets the device brand appended: "nunai" becomes
     * "NUNAI_" plus the brand. Values such as "NUNAI_JMGO" pass through unchanged.
     */
    public final static String transformFlavor(String flavor) {
    	String newFlavor = flavor;
    	//NUNAI渠道转换为NUNAI_加设备品牌
    	if (AppUtils.FLAVOR_NUNAI.equalsIgnoreCase(flavor)) {
    		newFlavor = AppUtils.FLAVOR_NUNAI + "_" + SystemUtil.getNunaiOSDeviceBrand(ContextProvider.getApplicationContext());
    	}
    	
    	return newFlavor;
    }
    
    /**
     * Substring test on the argument, whereas isNuNaiFlavor reads sFlavor; null or empty gives
     * false.
     */
    public final static boolean isNunaiFlavor(String flavor) {
    	return (StringUtils.equalsNull(flavor) ? false : flavor.toUpperCase(Locale.getDefault()).contains(AppUtils.FLAVOR_NUNAI));
    }

    /**
     * Looks only at the top activity of the most recent task. Returns true when that activity
     * belongs to another package, and false when the task list is empty.
     */
    public static boolean isApplicationBroughtToBackground(final String packageName) {
        ActivityManager am = (ActivityManager) ContextProvider.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            // An empty task list makes get(0) throw; the catch below turns that into false.
            ComponentName cn = taskList.get(0).topActivity;
            String currentPackageName = cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not cached, unlike the getters above; returns null when the lookup fails.
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        PackageInfo packInfo = null;
        try {
            packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * Only NameNotFoundException means absent; any other exception from the lookup reaches the
     * caller.
     */
    public static boolean isAppExists(final String packageName) {
        final boolean[] result = new boolean[] { true };
        PackageManager manager = ContextProvider.getApplicationContext().getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (NameNotFoundException e) {
            result[0] = false;
        }
        return result[0];
    }

    /**
     * True only when the package exists and startActivity returned without throwing; whether the
     * app actually appeared is not checked.
     */
    public static boolean launcherApp(final String pkgName) {
        boolean result = false;
        try {
            if (AppUtils.isAppExists(pkgName)) {
                final Context context = ContextProvider.getApplicationContext();
                final PackageManager pkgManager = context.getPackageManager();
                final Intent intent = pkgManager.getLaunchIntentForPackage(pkgName);
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return 当前app是否是设备的默认launcher true：是当前launcher，false：不是当前launcher
     */
    public static boolean isDefaultLauncher() {
        boolean result = false;
        try {
            final Context context = ContextProvider.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Resolves the HOME intent to a single handler; result becomes true only when that
            // handler's package equals this app's package.
            final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (null != resolveInfo && null != resolveInfo.activityInfo) {
                MGLog.i(TAG, "isDefaultLauncherEnter ResolveInfo:" + resolveInfo.activityInfo.packageName);

                if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getAppNameByPkg(String pkg) {
        String appName = null;
        if (!StringUtils.equalsNull(pkg)) {
            final Context context = ContextProvider.getApplicationContext();
            try {
                PackageManager pm = context.getPackageManager();
                final PackageInfo packInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                appName = pm.getApplicationLabel(packInfo.applicationInfo).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /**
     * 根据进程名称获取进程编号
     */
    public static int getPidByProcessName(Context context, String name) {
        // Returns the pid of the first running process whose name matches exactly. Returns -1 when
        // the name is blank, the process list is null or nothing matches.
        int pid = -1;
        if (StringUtils.isBlank(name)) {// 若进程名称为空，则直接返回
            return pid;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
        if (appProcessList != null) {
            for (RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.processName.equals(name)) {
                    pid = appProcess.pid;
                    break;
                }
            }
        }
        return pid;
    }

    /**
     * 查看当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        boolean result = false;
        if (null != context) {
            // Looks up the process named after the package. If none is found, -1 cannot equal this
            // process's pid, so the result stays false.
            int mainProcessId = AppUtils.getPidByProcessName(context, AppUtils.getPackageName(context));
            if (mainProcessId == Process.myPid()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取设备上已安装app列表
     */
    public static List<AppInfo> getInstalledAppList(Context context) {

        // A null context falls back to the application context.
        if (null == context) {
            context = ContextProvider.getApplicationContext();
        }

        List<AppInfo> appList = new ArrayList<AppInfo>();

        try {
            PackageManager packageManager = context.getPackageManager();
            if (null == packageManager) {
                return appList;
            }

            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            if (null == packages || packages.size() <= 0) {
                return appList;
            }

            for (int i = 0; i < packages.size(); i++) {
                AppInfo appInfo = null;
                PackageInfo packageInfo = packages.get(i);

                if (null == packageInfo || StringUtils.equalsNull(packageInfo.packageName)) {
                    continue;
                }

                // 过滤掉包含com.android.和android.的package
                if (packageInfo.packageName.contains("com.android.") || packageInfo.packageName.contains("android.")) {
                    // The substring test matches anywhere in the name, so "com.example.android.tv"
                    // is skipped as well.
                    continue;
                }

                appInfo = new AppInfo();

                // Entries without applicationInfo or without a label are still added, with appName
                // left unset.
                if (null != packageInfo.applicationInfo) {
                    CharSequence label = packageInfo.applicationInfo.loadLabel(packageManager);
                    if (null != label) {
                        appInfo.appName = label.toString();
                    }
                }

                appInfo.packageName = packageInfo.packageName;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;

                appList.add(appInfo);
            }
        } catch (Exception exception) {
            // An exception mid-loop keeps the entries collected so far, and they are returned
            // below.
            exception.printStackTrace();
        }

        MGLog.d(TAG, "getInstalledAppList appList" + appList);
        return appList;
    }

    public static boolean isServiceRunning(String serviceName, Context context) {

        boolean result = false;

        if (null == context || StringUtils.equalsNull(serviceName)) {
            return result;
        }

        try {
            ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only up to 50 running services are checked, each compared by its fully qualified
            // class name.
            List<RunningServiceInfo> runningService = myManager.getRunningServices(50);

            for (RunningServiceInfo info : runningService) {
                if (serviceName.equals(info.service.getClassName())) {
                    result = true;
                    break;
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

    public static boolean isRunningTaskExist(Context context, String processName) {
        boolean result = false;
        // The do-while(false) is a block that break leaves early for a null context or an empty
        // name.
        do {
            if (null == context) {
                break;
            }

            if (StringUtils.equalsNull(processName)) {
                break;
            }

            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> processList = am.getRunningAppProcesses();
                for (RunningAppProcessInfo info : processList) {

                    // Matches on the exact process name and stops at the first hit.
                    if (info.processName.equals(processName)) {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);

        return result;
    }

    public static boolean isNuNaiFlavor() {
        boolean result = false;
        if (StringUtils.equalsNull(sFlavor)) {
            return result;
        }
        // Upper-cases with the default locale and tests for the substring, so any flavor
        // containing NUNAI returns true.
        if (sFlavor.toUpperCase(Locale.getDefault()).contains("NUNAI")) {
            result =  true;
        } else {
            switch (sFlavor) {
            case FLAVOR_NUNAI:
            case FLAVOR_NUNAI_MGTV:
            case FLAVOR_NUNAI_IMGO:
            case FLAVOR_NUNAI_CNC:
            case FLAVOR_NUNAI_GMSY:
                result = true;
                break;
            default:
                break;
            }
        }
        return result;
    }
    
    /**
     * Exact, case-sensitive match that relies on init having upper-cased sFlavor. The lite flavors
     * also pass isNuNaiFlavor, while the five flavors in the second case group return false here.
     */
    public static boolean isNuNaiLiteFlavor() {
    	boolean result = false;
        if(StringUtils.equalsNull(sFlavor)){
            return false;
        }
        switch (sFlavor) {
            case FLAVOR_NUNAI_JMGO:
            case FLAVOR_NUNAI_JMAO:
            case FLAVOR_NUNAI_HAOWEN:
            case FLAVOR_NUNAI_DZ:
            case FLAVOR_NUNAI_HKC:
            case FLAVOR_NUNAI_XIANKE:
            case FLAVOR_NUNAI_FZ:
                return true;
            case FLAVOR_NUNAI:
            case FLAVOR_NUNAI_MGTV:
            case FLAVOR_NUNAI_IMGO:
            case FLAVOR_NUNAI_CNC:
            case FLAVOR_NUNAI_GMSY:
            default:
                break;
        }
        return result;
	}

    /**
     * These checks ignore case and return false when sFlavor is null.
     */
    public static boolean isJmgoFlavor() {
        return FLAVOR_JMGO.equalsIgnoreCase(sFlavor) || FLAVOR_NUNAI_JMGO.equalsIgnoreCase(sFlavor);
    }

    public static boolean isDBSNFlavor() {
        return FLAVOR_DBSN.equalsIgnoreCase(sFlavor) || FLAVOR_DBSN1.equalsIgnoreCase(sFlavor);
    }

    public static boolean isHaoWenFlavor() {
        return FLAVOR_HAOWEN.equalsIgnoreCase(sFlavor) || FLAVOR_NUNAI_HAOWEN.equalsIgnoreCase(sFlavor);
    }

    public static boolean isPBSFlavor() {
        return FLAVOR_PBS.equalsIgnoreCase(sFlavor);
    }

    public static boolean isSharpFlavor() {
        return FLAVOR_SHARP.equalsIgnoreCase(sFlavor);
    }
    
    /**
     * Activities are finished first, then this process is killed; code after the call does not
     * run.
     */
    public static void finishApp() {
    	CommonLogic.finishAllActivities();
    	android.os.Process.killProcess(android.os.Process.myPid());
	}
}
