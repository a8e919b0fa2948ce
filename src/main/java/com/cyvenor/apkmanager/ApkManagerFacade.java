/*
 * Static entry point that starts the APK management layer. init prepares the context provider and
 * the update singletons, then queues realInit on a worker thread, either at once or after a given
 * delay. realInit builds the platform config and starts the network layer. Its callback forwards
 * each outcome to the caller's callback kept in proxyCallBack, sets sIsInitOk and hands off to
 * startTask. startTask either starts ApkManagerService at once for the daily config query or
 * schedules that query, and in both cases also asks the service to query upgrade data.
 */
package com.cyvenor.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeDataHelper;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.service.ApkManagerService;
import com.cyvenor.apkmanager.task.ApendAppControlListTask;
import com.cyvenor.apkmanager.task.UploadOSAppTask;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.IPCEventHelper;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.ReportParam;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.apkmanager.util.TaskTimeUtil;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.config.api.ConfigManager;
import com.cyvenor.mx.network.sdk.config.bean.AppConfigInfo;
import com.cyvenor.mx.network.sdk.lib.NetworkInitialTools;
import com.cyvenor.mx.network.sdk.lib.ServerErrorObject;
import com.cyvenor.mx.network.sdk.lib.StartTaskCallback;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class ApkManagerFacade {

    /**
     * Set to true only by the network success callback and set back to false on either failure
     * callback, so realInit does its whole setup again on any call made before a success.
     */
    static public boolean sIsInitOk = false;
    /**
     * Callback from the most recent realInit call that passed the guard; the network callbacks
     * read this field when they fire, so a later call changes which caller is told.
     */
    private static StartTaskCallback proxyCallBack = null;

    /**
     * Runs the provider and singleton setup on the calling thread, then queues the app-control
     * list task and realInit on the worker thread, so realInit sees an initialised
     * NunaiosContextProvider.
     */
    public static void init(final Context context, final StartTaskCallback callback){
        // 1.初始化  NunaiosContextProvider
        NunaiosContextProvider.init(context.getApplicationContext());

        ForceUpdateManager.getInstance().init(context);
        AppUpgradeDataHelper.getInstance().initContenx(context);
        AppUpgradeManager.getInstance().initContenxt(context);

        TaskManager.runOnWorkerThread(new ApendAppControlListTask(context));
        TaskManager.runOnWorkerThread(new Task() {
            @Override
            protected void onExecute() throws Exception {
                realInit(context, callback);
            }
        });
    }

    /**
     * @param delay 延迟执行初始化的毫秒数
     */
    public static void init(final Context context,final StartTaskCallback callback,final long delay ){
        // Only realInit is queued here; the provider and singleton setup done by the other
        // overload is not repeated.
        TaskManager.runOnWorkerThread(new Task() {
            @Override
            protected void onExecute() throws Exception {
                realInit(context, callback);
            }
        },delay);
    }


    public static void realInit(final Context context, final StartTaskCallback callback) {
        if (!sIsInitOk) {
            proxyCallBack = callback;
            // 1.初始化 NetworkInitialTools
            String deviceMacAddress = DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceMacAddress();
            // Dashes are stripped before the device ID is derived, e.g. AA-BB-CC-DD-EE-FF becomes
            // AABBCCDDEEFF; a null or empty MAC passes through unchanged.
            if(!TextUtils.isEmpty(deviceMacAddress) && deviceMacAddress.contains("-")){
                deviceMacAddress = deviceMacAddress.replace("-","");
            }

            //设置获取平台的配置
            AppConfigInfo configInfo = new AppConfigInfo();
            configInfo.setPlatform(2);
            configInfo.setAppType("1");
            configInfo.setAppVerName(DeviceInfoManager.getInstance(context).getAppBusinessVersion(context, context.getPackageName(), false));
            configInfo.setDeviceId(MiddleDeviceUtils.getDeviceID(NunaiosContextProvider.getApplicationContext(), deviceMacAddress));
            ConfigManager.getInstance().initAppConfig(configInfo);
            NetworkInitialTools.setAppConfigId("14");

            NetworkInitialTools.init(new StartTaskCallback() {
                @Override
                public void onSuccess(ResultObject resultObject) {
                    if (proxyCallBack != null) {
                        proxyCallBack.onSuccess(resultObject);
                    }
                    // Set after the caller's callback has run, so code inside that callback still
                    // sees sIsInitOk as false.
                    sIsInitOk = true;
                    startTask(context, 0);
                }

                // 失败后10分钟重试
                @Override
                public void onRequestFailure(ErrorObject errorObject, String noticeUrl) {
                    if (proxyCallBack != null) {
                        proxyCallBack.onRequestFailure(errorObject, noticeUrl);
                    }
                    // A positive delay sends startTask down its timed branch, so the daily config
                    // query waits 600000 ms while the upgrade data query still starts at once.
                    startTask(context, 600000);
                    sIsInitOk = false;

                }

                @Override
                public void onStartTaskFailure(ServerErrorObject errorObject) {
                    if (proxyCallBack != null) {
                        proxyCallBack.onStartTaskFailure(errorObject);
                    }
                    startTask(context, 600000);
                    sIsInitOk = false;
                }
            }, "3");

            // 2.初始化IPCEventHelper,监听事件
            IPCEventHelper.init(context);

            // 3.初始化DataReportManager
            ReportParam reportParam = new ReportParam(context);
            DataReportManager.init(context, reportParam);

            // Queued 10000 ms after setup without waiting for the network init result.
            TaskManager.runOnWorkerThread(new UploadOSAppTask(context),10000L);
        }
    }

    public static String getAppNoShowPackageList(Context context) {
        return SharePrefUtil.getAppNoShowPackageList(context);
    }

    public static String getAppSortList(Context context) {
        return SharePrefUtil.getAppSortPackageList(context);
    }

    /**
     * @param delayTime  大于0时定时查询配置,否则立即启动服务查询
     */
    private static void startTask(Context context, final int delayTime) {
        NLog.d("APKMS", "startTask --> delayTime = %d ", delayTime);
        // Delay 0 starts the daily config query now; a positive delay stops the timed query and
        // starts it again with the new delay.
        if (delayTime > 0) {
            TaskTimeUtil.stopQueryEverydayUpdateConfig(context);
            TaskTimeUtil.startQueryEverydayUpdateConfig(context, delayTime);
        } else {
            Intent intent = new Intent(context, ApkManagerService.class);
            intent.setAction(Constants.ACTION_QUERY_EVERYDAY_UPDATE_CONFIG);
            context.startService(intent);
        }

        // Runs on both branches, so every success and every failure also triggers an upgrade data
        // query.
        Intent intent = new Intent(context, ApkManagerService.class);
        intent.setAction(Constants.ACTION_QUERY_UPGRADE_DATA);
        context.startService(intent);
    }
}
