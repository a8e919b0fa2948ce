/*
 * Brings up the app's shared subsystems from one static onCreate call. It stores the context, sets
 * up the context-holding helpers, then initializes app configuration, download and upgrade
 * management, data reporting, and statistics and error reporting. The APK manager facade is
 * initialized last. The private init methods are called only from onCreate, in that fixed order,
 * and the facade's start callback only logs its three outcomes.
 */
package com.cyvenor.myapp;

import android.content.Context;

import com.dalvino.downloader.DownloadManager;
import com.cyvenor.apkmanager.ApkManagerFacade;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.appstore.utils.DangbeiSdkImpl;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.api.AbstractParamProvider;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.lib.ServerErrorObject;
import com.cyvenor.mx.network.sdk.lib.StartTaskCallback;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.sdk.MXContext;
import com.cyvenor.myapp.skin.SkinManage;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class MyAppApplicationProxy {
    private static final String TAG = MyAppApplicationProxy.class.getSimpleName();

    private static final String APP_TYPE_TVAPP_OTT = "1";
    private static final int PLATFORM_TVAPP = 3;

    /**
     * Set to the context passed to onCreate; each further call to onCreate overwrites it.
     */
    private static Context mContext;


    public static void onCreate(Context context) {
        mContext = context;

        MXContext.init(context);

        SkinManage.init(context);
        NunaiosContextProvider.init(context);
        ContextProvider.initIfNotInited(context);

        initAppConfig(context);
        initDownloadManager(context);
        initDataReport(context);

        AppStatisEvent.getInstance().initContent(context);
        // getInstance() runs before the static initContext call, and its return value is
        // discarded.
        AppErrorReport.getInstance();
        AppErrorReport.initContext(context);

        ApkManagerFacade.init(context, new StartTaskCallback() {
            @Override
            public void onSuccess(ResultObject successObject) {
                MGLog.d("NetworkInitialTools", "NetworkInitialTools onSuccess ");
            }

            @Override
            public void onRequestFailure(ErrorObject errorObject, String s) {
                // A null errorObject logs an empty string rather than being dereferenced, and the
                // second argument is not logged; onStartTaskFailure below guards its argument the
                // same way.
                MGLog.d("NetworkInitialTools", "NetworkInitialTools onRequestFailure = %s", errorObject == null ? "" : errorObject.getErrorMsg());
            }

            @Override
            public void onStartTaskFailure(ServerErrorObject serverErrorObject) {
                MGLog.d("NetworkInitialTools", "NetworkInitialTools ServerErrorObject  = %s", serverErrorObject == null ? "" : serverErrorObject.getErrorMessage());
            }
        });
    }


    private static void initDownloadManager(Context context) {
        DownloadManager.getInstance(context).init("mgtv");
        AppUpgradeManager.getInstance().initContenxt(context);

        // The DangbeiSdkImpl singleton receives its context before it is registered as the upgrade
        // manager's upgrader, so it is already set up once the upgrade manager holds it.
        DangbeiSdkImpl.getInstance().initContext(context);
        AppUpgradeManager.getInstance().setDangbeiUpgrader(DangbeiSdkImpl.getInstance());
    }

    private static void initAppConfig(Context context) {
        AppConfigInfo info = new AppConfigInfo();
        info.setDeviceId(SystemUtil.getDeviceId());
        info.setPlatform(PLATFORM_TVAPP);
        // The version is looked up for this app's own package; the data-report provider below
        // repeats the same lookup on every call instead of reusing this value.
        String version = DeviceInfoManager.getInstance(context).getAppBusinessVersion(context,
                context.getPackageName(), false);
        info.setAppVerName(version);
        info.setAppType(APP_TYPE_TVAPP_OTT);
        info.setChannelName("JMGO");
        ConfigManager.getInstance().initAppConfig(info);

        // SystemUtil is given the same channel string that was set on the config info just above.
        SystemUtil.init("JMGO");
        AdapterUserPayUtil.getInstance().initUserPayVersion(1);
    }

    /**
     * The context is final so the anonymous provider can capture it; the provider returns empty
     * license and A/B-test strings and always reports a non-debug build.
     */
    private static void initDataReport(final Context context) {
        DataReportManager.init(context, new AbstractParamProvider(context) {
            @Override
            public String getLicense() {
                return "";
            }

            @Override
            public String getAbTest() {
                return "";
            }

            @Override
            public String getAppBusinessVersion() {
                return DeviceInfoManager.getInstance(context).getAppBusinessVersion(context,
                        context.getPackageName(), false);
            }

            @Override
            public boolean isDebugVersion() {
                return false;
            }
        });
    }

}
