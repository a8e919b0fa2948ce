/*
 * Inspects and influences which home-screen activity Android opens for the HOME intent. The query
 * methods either list installed activities handling both the home and launcher categories, or ask
 * the package manager which activity currently resolves HOME, then compare package names with this
 * app's own. needShowSetNunaiLauncherDefaultGuide layers stored launcher preferences on top of
 * that check to decide whether a set-as-default guide should appear. The last two methods bring up
 * HOME handling again, either by briefly enabling an extra home component or by starting the
 * system resolver directly.
 */
package com.cyvenor.tvos.bridge.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DesktopUtil {
    private static String TAG = DesktopUtil.class.getSimpleName();

    public static List<ResolveInfo> getAllLauncherInstalled(Context context) {
        List<ResolveInfo> homeApps = new ArrayList<ResolveInfo>();
        // An activity matches only if its filter declares every category in the intent, so
        // launchers lacking the HOME category are excluded.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // A null or empty query result gives an empty list, never null.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = list.get(i);
                if (resolveInfo != null) {
                    android.util.Log.i(TAG,"getAllLauncherInstalled: " + resolveInfo.activityInfo.packageName+","+resolveInfo.activityInfo.name);
                    homeApps.add(resolveInfo);
                }
            }
        }
        android.util.Log.i(TAG,"getAllLauncherInstalled size:" + homeApps.size());
        return homeApps;
    }

    public static List<ResolveInfo> getFilterLauncherInstalled(Context context, List<String> filters) {
        List<ResolveInfo> homeApps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = list.get(i);
                if (resolveInfo != null) {
                    Log.i(TAG, "getFilterLauncherInstalled: " + resolveInfo.activityInfo.packageName);
                    // A null filter list excludes nothing by package. This app's own package is
                    // always dropped, so the result lists only other launchers.
                    if (filters == null || !filters.contains(resolveInfo.activityInfo.packageName)) {
                        if (!context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                            homeApps.add(resolveInfo);
                        }
                    }
                }
            }
        }
        return homeApps;
    }

    public static boolean isOnlyMySelfLauncherInstalled(Context context) {
        List<ResolveInfo> homeapps = getAllLauncherInstalled(context);
        // True only when exactly one launcher is found and it belongs to this app. Any exception
        // while reading it is logged and counts as false.
        if (homeapps.size() == 1) {
            try {
                if (context.getPackageName().equals(homeapps.get(0).activityInfo.packageName)) {
                    return true;
                }
            } catch (Exception e) {
                LogEx.e(TAG, "isOnlyMySelfLauncherInstalled:" + e.toString());
            }
        }
        return false;
    }

    public static boolean isSetOpenDefaultLauncherAlways(Context context) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_HOME);
        // 获取解析到的Activity对应的ResolveInfo
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launchIntent, 0);
        boolean isDefautl = false;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            Log.i(TAG, "isDefaultLauncherEnter ResolveInfo:" + resolveInfo.activityInfo.packageName);
            // When several candidates exist and no default is chosen, resolveActivity returns the
            // system chooser, whose package is "android". Any other package means a default home
            // is set, whether or not it is this app.
            if (!"android".equals(resolveInfo.activityInfo.packageName)) {
                isDefautl = true;
            }
        }
        return isDefautl;
    }


    public static boolean isSetOpenMySelfAlways(Context context) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_HOME);
        // 获取解析到的Activity对应的ResolveInfo
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launchIntent, 0);
        boolean isDefautl = false;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            Log.i(TAG, "isDefaultLauncherEnter ResolveInfo:" + resolveInfo.activityInfo.packageName);
            // Unlike the method above, this is true only when the resolved home is this app's own
            // package.
            if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                isDefautl = true;
            }
        }
        return isDefautl;
    }

    public static boolean needShowSetNunaiLauncherDefaultGuide(Context context) {
        boolean needShow = false;

        // The checks run in order and the first match decides: already default, no first-boot
        // record, a recorded failed set attempt, or a shown count above 1 each suppress the guide.
        if (isSetOpenMySelfAlways(context)) {
            LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->1");
        } else if (TextUtils.isEmpty(SharedPrefUtils.getStringSPFromLauncher(context, "nunai_launcher_boot_first"))) {
            LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->2");
        } else if (SharedPrefUtils.getBooleanSPFromLauncher(context, "default_launcher_set_failed")) {
            LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->3");
        } else if (SharedPrefUtils.getIntSPFromLauncher(context, "default_launcher_showed_count") > 1) {
            LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->4");
        } else {
            Date dt = new Date(System.currentTimeMillis());

            // The day key holds a two-digit month and day with no year, in the default locale and
            // time zone, so the same day one year later compares equal.
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
            String thisDay = sdf.format(dt);
            LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide:" + thisDay);
            // The guide is limited to once per day only if the caller stores today's value under
            // set_default_last_show_date; this method reads these preferences but never writes
            // them.
            if (TextUtils.isEmpty(thisDay) || !thisDay.equals(SharedPrefUtils.getStringSPFromLauncher(context, "set_default_last_show_date"))) {
                LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->6");
                needShow = true;
            } else {
                LogEx.i(TAG, "needShowSetNunaiLauncherDefaultGuide->5");
            }
        }
        return needShow;
    }

    public static void trytoShowClearDefaultLauncherSet(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName compontName = new ComponentName(context, "com.cyvenor.tvos.launcher.home.guide.FakeLauncherActivity");
            // The extra home component is enabled before HOME is started, so HOME is resolved
            // while one more home candidate exists. DONT_KILL_APP keeps this process running
            // through the component change.
            packageManager.setComponentEnabledSetting(compontName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(localIntent);
            // The component is disabled right after the start call, and then this app's home
            // activity is opened. An exception at any step skips the steps after it, including
            // this disable call if it has not yet run.
            packageManager.setComponentEnabledSetting(compontName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Intent intent = new Intent();
            ComponentName launcherCN = new ComponentName(context, "com.cyvenor.mui.home.HomeActivity");
            intent.setComponent(launcherCN);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            context.startActivity(intent);
        } catch (Exception e) {
            LogEx.e("HomeActivity", "startActivity Exception:" + e.toString());
        }
    }

    public static boolean startResolverActivity(Context context) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_HOME);
        // Targets the platform's internal chooser by explicit class name. When startActivity
        // throws, the failure is logged and false is returned.
        launchIntent.setClassName("android","com.android.internal.app.ResolverActivity");
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            LogEx.e(TAG, "startResolverActivity :" + e.toString());
            return false;
        }
    }
}
