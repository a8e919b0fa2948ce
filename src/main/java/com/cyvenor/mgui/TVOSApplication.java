/*
 * Runs the application's startup and shutdown as a HotFixApplicationLike delegate. onCreate sets
 * up BaseInit, ContextProvider and a startup log in every process. Only when the current process
 * name equals the application id does it run the full chain: proxy and AppInit setup, crash
 * handler, core play reporting, app configuration and user pay, the upgrade, heartbeat and log
 * services, a boot broadcast, hotfix manager init and a launcher clear. onTerminate releases
 * AppInit and the data thread pool, and the other overrides forward to the superclass and log. All
 * context comes from ApplicationHelper.application's base context.
 */
package com.cyvenor.mgui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.deviceheartsurveyor.DeviceHeartService;
import com.cyvenor.hotfix.HotfixManager;
import com.cyvenor.mgui.upgrade.UpgradeEventReporter;
import com.cyvenor.mgui.upgrade.UpgradeMyselfService;
import com.cyvenor.myapp.MyAppApplicationProxy;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.app.HotFixApplicationLike;
import com.cyvenor.setting.common.api.implement.SystemApi;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.reporter.CrashHandler;
import com.cyvenor.tv.sdk.reporter.coreplay.CorePlayReportTools;
import com.cyvenor.tv.lib.network.init.AppInitialJobManager;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ProcUtil;
import com.cyvenor.tvos.base.utils.ThreadUtil;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.init.AppInit;
import com.cyvenor.tvos.launcher.home.init.AppInitialJob;
import com.cyvenor.tvos.middle.utils.BaseInit;
import com.cyvenor.tvos.share.utils.LogService;

/**
 * 说明：应用程序入口类
 */
public class TVOSApplication extends HotFixApplicationLike{

    /**
     * Passed, together with the channel value, to AppUtils.init as the app name.
     */
    private static final String APP_NAME = "LAUNCHER";
    private static final String TAG = TVOSApplication.class.getSimpleName();
    /**
     * Prefix for the CDN report version name; initAppConfig appends AppUtils.getSimpleVerName() to
     * it.
     */
    private static final String CDN_REPORT_VERNAME_PRE = "imgotv-tvlauncher-";
    /**
     * Separate log tag for the forwarding lifecycle overrides, distinct from TAG used in startup
     * and shutdown.
     */
    private static final String TAG_TINKER = "Tinker.TVOS";

    public TVOSApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Compared below with BuildConfig.APPLICATION_ID, so secondary processes of the app, whose
        // names differ, skip the full startup.
        String currProcessName = ProcUtil.getAppProcName(getMyApplicationContext());
        BaseInit.init(getMyApplicationContext());
        ContextProvider.init(getMyApplicationContext());
        LogEx.i(TAG, "TVOSApplication onCreate:" + currProcessName
                + ",OUTPUT_TIME=" + BuildConfig.OUTPUT_TIME
                + "Build flavor=" + BuildConfig.FLAVOR
                + ",Device channel=" + ChannelFlavor.getChannelValue(getMyApplicationContext()));

        // only the main process runs the full initialisation
        if (BuildConfig.APPLICATION_ID.equals(currProcessName)) {
            MyAppApplicationProxy.onCreate(getMyApplicationContext());
            AppInit.initCommonParam(getMyApplicationContext());
            AppInit.initBigData(getMyApplicationContext());
            CrashHandler.getInstance().init(getMyApplicationContext());
            CorePlayReportTools.register();
            // Inside initApp, initAppConfig reads AppUtils.getSimpleVerName() for the CDN name
            // before it calls AppUtils.init.
            otherInit();
            initApp();
            // Unlike startLogService, this call is not wrapped in a try block, so an exception
            // from it leaves onCreate before the broadcast, hotfix init and launcher clear below.
            startUpgradeService(getMyApplicationContext());
            startHeartjumpService(getMyApplicationContext());
            // The action is the application id plus ".action.BOOT_COMPLETED", i.e.
            // "com.cyvenor.mgui.action.BOOT_COMPLETED", and is sent after the services are
            // started.
            getMyApplicationContext().sendBroadcast(new Intent(BuildConfig.APPLICATION_ID + ".action.BOOT_COMPLETED"));
            LogEx.i(TAG, "ApkInfo:" + DeviceAdapter.getApkInfo(getMyApplicationContext()));
            HotfixManager.getInstance().init(getMyApplicationContext());
            SystemApi.getInstance().clearLauncher();
        }
    }

    /**
     * Reads the static ApplicationHelper.application on every call instead of caching it, so that
     * field must be set before onCreate or each use throws a NullPointerException.
     */
    private Context getMyApplicationContext() {
        return  ApplicationHelper.application.getBaseContext();
    }

    private void otherInit() {
        ContextProvider.initIfNotInited(getMyApplicationContext());
    }

    private void initApp() {
        initAppConfig();
        initUserPay();
    }

    /**
     * Binds the AppInitialJob first, then fills AppConfigInfo with device id, version name,
     * channel and CDN name before ConfigManager receives it.
     */
    private void initAppConfig() {
        AppInitialJobManager.getInstance().bindJob(new AppInitialJob());
        AppConfigInfo info = new AppConfigInfo();
        info.setDeviceId(SystemUtil.getDeviceId());
        info.setPlatform(2);
        String initVersion = DeviceAdapter.getMgtvAppVersionName(getMyApplicationContext());
        LogEx.i(TAG, "initAppConfig version:" + initVersion);
        info.setAppVerName(initVersion);
        info.setAppType("2");
        info.setChannelName(ChannelFlavor.getChannelValue(getMyApplicationContext()));
        info.setCdnReportVerName(CDN_REPORT_VERNAME_PRE + AppUtils.getSimpleVerName());

        ConfigManager.getInstance().initAppConfig(info);

        AppUtils.init(ChannelFlavor.getChannelValue(getMyApplicationContext()),APP_NAME);
        SystemUtil.init(ChannelFlavor.getChannelValue(getMyApplicationContext()));
        startLogService(getMyApplicationContext());
    }

    /**
     * Exceptions from startService are caught and printed, so a failed log service start does not
     * stop initAppConfig or onCreate.
     */
    public void startLogService(Context context) {
        Intent intent1 = new Intent(context, LogService.class);
        intent1.setAction("com.cyvenor.base.LogService");
        try {
            context.startService(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startUpgradeService(Context context) {
        UpgradeEventReporter.getInstance().initContext(context);

        Intent intent = new Intent(context, UpgradeMyselfService.class);
        context.startService(intent);
        LogEx.i(TAG, "startUpgradeService");
    }

    public void startHeartjumpService(Context context) {
        Intent intent = new Intent(context, DeviceHeartService.class);
        context.startService(intent);
    }

    private void initUserPay() {
        AdapterUserPayUtil.getInstance().initUserPayVersion(0);
        JumperConstants.init(JumperConstants.USER_SDK_ROUTE);
    }

    @Override
    public void onTerminate() {
        // Runs in whichever process terminates, although the AppInit setup ran only in the main
        // process.
        super.onTerminate();
        LogEx.i(TAG, "onTerminate");
        AppInit.release(getMyApplicationContext());
        ThreadUtil.shutDownDataThreadPool();
    }


    /**
     * This override and the ones below it only add a log line under TAG_TINKER after the
     * superclass call.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        LogEx.i(TAG_TINKER, "onBaseContextAttached");
    }

    @Override
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
        LogEx.i(TAG_TINKER, "registerActivityLifecycleCallbacks");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogEx.i(TAG_TINKER, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogEx.i(TAG_TINKER, "onTrimMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogEx.i(TAG_TINKER, "onConfigurationChanged");
    }


}
