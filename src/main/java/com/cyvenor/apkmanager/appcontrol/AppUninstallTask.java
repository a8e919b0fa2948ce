/*
 * Silently uninstalls each installed non-system package that the app control list forbids from
 * starting up or installing, and reports each outcome to the statistics and error reporters.
 * Package names are gathered first, then checked and removed one by one.
 */
package com.cyvenor.apkmanager.appcontrol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvenor.apkmanager.ResultInfo;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.NLog;

import java.util.ArrayList;
import java.util.List;

public class AppUninstallTask extends Task
{
    private Context mContext;

    public static String TAG = "AppUninstallTask";

    public AppUninstallTask(Context context)
    {
        mContext = context;
    }

    @Override
    protected void onExecute() throws Exception
    {
        AppControlManager appControlManager = AppControlManager.getInstance();

        List<String> appList = new ArrayList<String>();//非系统应用的包名
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages)
        {
            // A package counts as non-system when the FLAG_SYSTEM bit of its application flags is
            // clear; system packages are never touched here.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
            {
                appList.add(packageInfo.packageName);
            }
        }
        for (String pkg : appList)
        {
            // Removal happens when either check says no, so a package whose start-up is allowed
            // but whose install is blocked is still uninstalled.
            if (!(appControlManager.isAppEnableStartUp(pkg) && appControlManager.isAppEnableInstall(pkg)))
            {
                NLog.d(TAG, "Uninstall  package= " + pkg);
                ResultInfo resultInfo = ApkUtil.deleteApkSilent(mContext, pkg);
                // 8880000L is the only status treated as success; anything else reports event "1"
                // and passes the result to the error reporter, while success resets status to 0
                // before reporting "0".
                if (resultInfo.status != 8880000L && resultInfo.status != 8880000L)
                {
                    AppStatisEvent.getInstance().reportUninstallEvent("1", pkg);
                    AppErrorReport.getInstance().onErrorReport(resultInfo);
                    NLog.d(TAG, "Uninstall package= " + pkg + " error = " + resultInfo.message);
                }
                else
                {
                    resultInfo.status = 0L;
                    NLog.d(TAG, " Uninstall package= " + pkg + " Success!!! message = " + resultInfo.message);
                    AppStatisEvent.getInstance().reportUninstallEvent("0", pkg);
                }
            }
        }
    }
}
