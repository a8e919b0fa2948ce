/*
 * Static helpers that read facts about this app and others from PackageManager and
 * ActivityManager. Package lookups return the own package name, version code and version name,
 * another package's version name, or whether a package is installed. Foreground, background and
 * top-activity checks all go through getRunningTask, which yields at most the single front task.
 * isAppOnForeground checks process importance first and falls back to that front task.
 * Version-line helpers split a dotted version name and keep their results in static fields that
 * are reused once non-empty. A feedback entry is a synthetic AppModel recognised by a fixed
 * package key and opened through a custom-scheme VIEW intent.
 */
package com.cyvenor.myapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.tvos.middle.utils.PlatformUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; the only mutable state is the two cached version strings declared
 * further down.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * The one-argument getRunningTask passes this on, but the two-argument form asks
     * ActivityManager for one task whatever the value.
     */
    private static final int DEFAULT_TASK_NUM = 100;
    /**
     * 应用的包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        // Starts empty so a null context or a failed lookup yields ""; on success the += appends
        // the package name to that empty string.
        String packName = "";
        if (context == null) {
            return packName;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Flags of 0 request only the base package record, which is enough for the package
            // name and version fields.
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packName += packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packName;
    }

    /**
     * 应用的版本号
     *
     * @param context
     * @return
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        if (context == null) {
            return versionCode;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packInfo = pm
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, so appending it to "" gives its decimal text, e.g. 12 becomes
            // "12".
            versionCode += packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 应用的版本号名字
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageManager pm;
        if (null == context) {
            return "";
        }
        pm = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用的版本号名字
     *
     * @param context
     * @param pkg
     * @return
     */
    public static String getAPPVersionName(Context context, String pkg) {
        PackageManager pm;
        if (null == context) {
            return "";
        }
        pm = context.getPackageManager();
        PackageInfo packInfo;
        try {
            // Unlike getVersionName this looks up the given pkg, not this app; a package that is
            // not installed throws NameNotFoundException and yields "".
            packInfo = pm.getPackageInfo(pkg, 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Get the most recent task
     *
     * @param context The Context
     * @return List<RunningTaskInfo>
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTask(
            Context context) {
        return getRunningTask(context, DEFAULT_TASK_NUM);
    }

    /**
     * Get the most recent task
     *
     * @param context
     * @param num     ignored, only the most recent task is returned
     * @return List<RunningTaskInfo>
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTask(
            Context context, int num) {
        List<ActivityManager.RunningTaskInfo> rTasks = null;

        // A null context returns null, not an empty list, so callers that loop over the result
        // rely on checking context first.
        if (null == context) {

            return rTasks;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Passing 1 caps the list at the front task, so it holds zero or one entries regardless of
        // num.
        rTasks = am.getRunningTasks(1);

        return rTasks;
    }

    /**
     * top activity is an activity
     *
     * @param activity
     * @return
     */
    public static boolean isTopActivity(Activity activity) {
        // Uses the runtime class of activity itself; activity must not be null because getClass is
        // called before any check.
        return isTopActivity(activity, activity.getClass());
    }

    /**
     * top activity is an activity
     *
     * @param context
     * @param cls
     * @return
     */
    public static boolean isTopActivity(Context context,
                                        Class<? extends Activity> cls) {
        // getName gives the fully qualified name, the same form ComponentName.getClassName
        // returns, so the string comparison below can match.
        return isTopActivity(context, cls.getName());
    }

    public static boolean isTopActivity(Context context, String className) {

        if (null == context) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> rTasks = getRunningTask(context,
                1);
        // With at most one task returned, this loop runs at most once, and a match needs the
        // exact, case-sensitive class name.
        for (ActivityManager.RunningTaskInfo task : rTasks) {
            LogEx.d(TAG, "isTopActivity:" + task.topActivity.getClassName()+"|"+className);
            if (task.topActivity.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * app isAppForgroud
     *
     * @param context
     * @return
     */
    public static boolean isAppForgroud(Context context) {
        boolean isForegroud = false;
        if (null == context) {
            return isForegroud;
        }
        String packName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> rTasks = getRunningTask(context,
                1);
        // An empty list leaves no task to inspect, so false is returned. A null list is not
        // handled.
        if (rTasks.isEmpty()) {
            return isForegroud;
        }
        ActivityManager.RunningTaskInfo task = rTasks.get(0);
        // Compares, ignoring case, this app's package with the package of the front task's top
        // activity.
        isForegroud = packName.equalsIgnoreCase(task.topActivity
                .getPackageName());

        return isForegroud;
    }

    /**
     * app isAppBackgroud
     *
     * @param context
     * @return
     */
    public static boolean isAppBackgroud(Context context) {
        boolean isBackgroud = true;
        if (null == context) {
            // Negating the initial true makes a null context report false, i.e. not in background.
            return !isBackgroud;
        }
        String packName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> rTasks = getRunningTask(context,
                1);
        ActivityManager.RunningTaskInfo task = rTasks.get(0);
        // True when the front task's top activity belongs to any package other than this app's.
        isBackgroud = !packName.equalsIgnoreCase(task.topActivity
                .getPackageName());

        return isBackgroud;
    }

    /**
     * Determine whether the Service is running
     *
     * @param context      The Context
     * @param serviceClass The Service to look for
     * @return Whether the Service is running
     */
    public static boolean isServiceRun(Context context,
                                       String serviceClass) {
        boolean isRun = false;
        if (context == null) {
            return isRun;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service the system will report rather than a
        // bounded count.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);

            ComponentName serviceName = serviceInfo.service;
            // Only the class name is compared, case-sensitively, so a same-named service class in
            // another package also counts as running.
            if (serviceName.getClassName().equals(serviceClass)) {
                isRun = true;
                break;
            }
        }

        return isRun;
    }

    /**
     * from implict intent into explicity intent
     *
     * @param context
     * @param implicitIntent
     * @return
     */
    public static Intent createExplicitFromImplicitIntent(Context context,
                                                          Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent,
                0);

        // Converts only when exactly one service resolves the intent; zero or several matches
        // return null.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copying the implicit intent keeps its action, data and extras, then the resolved package
        // and class are pinned as the component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * 判定指定包名的应用是否安装
     *
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (TextUtils.isEmpty(packagename) || context == null) {
            return false;
        } else {
            try {
                // Installation is shown by this call not throwing NameNotFoundException; the
                // returned record is not used.
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static boolean isInstalledPackageName(Context context,
                                                 String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * 缓存的桌面版本名，首次获取后保存
     */
    private static String launcherVersionName = "";

    /**
     * Returns the cached value once non-empty; otherwise computes it with isupgrade false and
     * stores it, so an empty result is recomputed on the next call.
     */
    public static String getLauncherVersionName(Context context) {

        if (!TextUtils.isEmpty(launcherVersionName)) {
            return launcherVersionName;
        }
        if (context == null) {
            LogEx.e(TAG,
                    "getLauncherVersionName,get launcher version name fail,context ==null");
            return launcherVersionName;
        }
        launcherVersionName = generateVersion(context, false);
        return launcherVersionName;
    }


    /**
     * Does not read or fill the cache on success and recomputes with isupgrade true each time; a
     * null context returns whatever launcherVersionName holds.
     */
    public static String getLauncherUpgradeVersionName(Context context) {

        if (context == null) {
            LogEx.e(TAG,
                    "getLauncherVersionName,get launcher version name fail,context ==null");
            return launcherVersionName;
        }
        return generateVersion(context, true);
    }


    /**
     * 生成使用的版本
     *
     * @param context
     * @return
     */
    private static String generateVersion(Context context, boolean isupgrade) {
        // Reads this app's own versionName through the private one-argument helper; null and empty
        // both fall back to 1.0.0.
        String tempVersion = getAPPVersionName(context);
        if (TextUtils.isEmpty(tempVersion)) {
            LogEx.e(TAG,
                    "Get mui laucher verison name fail,set default version name 1.0.0");
            tempVersion = "1.0.0";
        }

        LogEx.i(TAG, "mui launcher version name:" + tempVersion);
        String[] versionnames = {"1", "0", "0"};


        try {
            // Splits on literal dots, e.g. "2.5.13" gives {"2", "5", "13"}; the escape is needed
            // because a bare dot in a regex matches any character.
            versionnames = tempVersion.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder versions = new StringBuilder();

        if ((versionnames != null) && (versionnames.length > 2)) {

            for (int i = 0; i < versionnames.length; i++) {

                versions.append(versionnames[i]).append(i > 1 ? "" : ".");
            }


        } else {
            LogEx.e(TAG, "mui launcher verison name error");
        }

        String channel = versionnames[1];

        if (channel != null) {

            if (channel.startsWith("8")) {


            } else if (channel.startsWith("5")) {

            } else if (channel.startsWith("1")) {

            } else if (channel.startsWith("0")) {

                if (isupgrade) {
                }
            }
        }

        return "";

    }

    /**
     * 取版本号第二段的首字符，例如 1.0.0 中的 0
     *
     * @param context
     * @return
     */
    private static String muiVersionLine = "";

    /**
     * Once muiVersionLine is non-empty it is returned directly, so the split below runs only until
     * a value is first stored.
     */
    public static String getMUIVersionLine(Context context) {

        if (!TextUtils.isEmpty(muiVersionLine)) {
            return muiVersionLine;
        }

        if (context == null) {
            LogEx.e(TAG, "getMUIVersionLine,get mui version line fail context ==null");
        }

        String tempVersion = "";
        if (TextUtils.isEmpty(tempVersion)) {
            LogEx.e(TAG,
                    "Get mui laucher verison name fail,set default version name 1.0.0");
            tempVersion = "1.0.0";
        }

        LogEx.i(TAG, "mui launcher version name:" + tempVersion);
        String[] versionnames = {"1", "0", "0"};

        try {
            versionnames = tempVersion.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skips an empty second segment before substring(0, 1), so the cached value is always a
        // single character or stays "".
        if (!TextUtils.isEmpty(versionnames[1]) && versionnames[1].length() >= 1) {
            muiVersionLine = versionnames[1].substring(0, 1);
        }
        return muiVersionLine;
    }

    /**
     * Private overload, distinct from the public (Context, String) form: it returns null for a
     * null context and "" on a failed lookup, which generateVersion treats alike via
     * TextUtils.isEmpty.
     */
    private static String getAPPVersionName(Context context) {
        if (context == null) {
            return null;
        }
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm
                    .getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 判断当前app是否在前台运行中
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppOnForeground(Context context, String packageName) {
        Log.i(TAG, "isAppOnForeground   time:"
                + System.currentTimeMillis());
        boolean isState = false;

        // A null or empty packageName or a null context returns false before any system query.
        if (packageName == null || packageName.equals("") || context == null)
            return isState;
        // Returns a list of application processes that are running on the
        // device
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo runinfo : runningAppProcesses) {
            String pn = runinfo.processName;
            LogEx.i(TAG,
                    "pn:" + pn + ",runinfo.importance:" + runinfo.importance
                            + "RunningAppProcessInfo.IMPORTANCE_FOREGROUND:"
                            + ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            // The application of foreground processes importance .
            if (pn.equalsIgnoreCase(packageName)
                    && runinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isState = true;
                break;
            }
        }
        LogEx.i(TAG,
                "isAppOnForeground isState:" + isState + "  time:"
                        + System.currentTimeMillis());

        // When no foreground process matched, checks whether the front task's top activity belongs
        // to packageName, ignoring case and skipping an empty top package name.
        if (!isState) {


            List<ActivityManager.RunningTaskInfo> rTasks = getRunningTask(context,
                    1);
            for (ActivityManager.RunningTaskInfo task : rTasks) {
                LogEx.d(TAG, "isTopActivity packageName:" + task.topActivity.getPackageName() + "|" + packageName);
                String topPackageName = task.topActivity.getPackageName();
                if (!TextUtils.isEmpty(topPackageName) && topPackageName.equalsIgnoreCase(packageName)) {
                    isState = true;
                    break;
                }
            }

        }

        return isState;
    }


    /**
     * Key that marks the feedback entry; isFeedBack compares against it to recognise the model
     * built below.
     */
    public static final String PACKAGE_NAME_FEED_BACK = "package.feedback";

    public static AppModel getFeedBackModel(Context context) {
        AppModel model = null;
        // The entry is built only when isNunaiBoxPlatform() is false; otherwise null is returned,
        // so callers must accept a null model.
        if (!PlatformUtils.isNunaiBoxPlatform()) {
            model = new AppModel(1, PACKAGE_NAME_FEED_BACK);
            model.setPosition(11);
            // An empty ApplicationInfo is attached; the icon, name and version are fixed values
            // from resources and literals, not read from any installed package.
            ApplicationInfo info = new ApplicationInfo();
            model.setAppInfo(info);
            model.setIconDrawable(context.getResources().getDrawable(R.drawable.icon_feedback));
            model.setVersionCode(1);
            model.setAppName("问题反馈");
            model.setVersionName("1.0");
        }
        return model;
    }

    public static boolean isFeedBack(String packageName) {
        // Calling equals on the constant makes a null packageName return false instead of
        // throwing.
        if (PACKAGE_NAME_FEED_BACK.equals(packageName)) {
            return true;
        }
        return false;
    }

    public static void jumpToFeedBack(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets a non-activity context start the screen; any failure, such as no
            // handler for the URI, is printed and ignored by the catch below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse("mgtvhome://launcher/feedback/main");
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
