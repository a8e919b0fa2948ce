/*
 * Singleton that changes the home-screen choice by toggling a placeholder home activity declared
 * in the app's own package. clearDefaultLauncher enables that component, sends a HOME intent while
 * it is enabled, then disables it again; clearLauncher only disables it. Each step uses the
 * application context from ContextProvider, and any exception is printed and swallowed, so callers
 * get no failure signal.
 */
package com.cyvenor.setting.common.api.implement;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyvenor.setting.common.api.ISystemApi;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;

public class SystemApi implements ISystemApi {
    private final String TAG = getClass().getSimpleName();
    private static ISystemApi mInstance;

    public SystemApi() {
        onBundleCreate();
    }

    protected void onBundleCreate() {
        LogEx.i(TAG, "onBundleCreate");
    }

    protected void onBundleDestroy() {
        LogEx.i(TAG, "onBundleDestroy");
    }

    /**
     * Creates the instance on first call; every later call returns that same object.
     */
    public static ISystemApi getInstance() {
        if (mInstance == null) {
            mInstance = new SystemApi();
        }
        return mInstance;
    }

    @Override
    public void clearDefaultLauncher() {
        try {
            PackageManager pm = ContextProvider.getApplicationContext().getPackageManager();
            String pn = ContextProvider.getApplicationContext().getPackageName();
            String hn = "com.cyvenor.tvos.launcher.home.guide.FakeLauncherActivity";
            ComponentName mhCN = new ComponentName(pn, hn);
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Enabling must precede startActivity so the placeholder is a HOME candidate when the
            // intent resolves; DONT_KILL_APP keeps this process running across the state change.
            pm.setComponentEnabledSetting(mhCN,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            ContextProvider.getApplicationContext().startActivity(homeIntent);
            // Disabled straight after the launch so the placeholder does not remain available as a
            // home activity.
            pm.setComponentEnabledSetting(mhCN, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearLauncher() {
        try {
            PackageManager pm = ContextProvider.getApplicationContext().getPackageManager();
            String pn = ContextProvider.getApplicationContext().getPackageName();
            String hn = "com.cyvenor.tvos.launcher.home.guide.FakeLauncherActivity";
            ComponentName mhCN = new ComponentName(pn, hn);
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reaches the same final state as clearDefaultLauncher, component disabled, with no
            // HOME launch in between.
            pm.setComponentEnabledSetting(mhCN,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
