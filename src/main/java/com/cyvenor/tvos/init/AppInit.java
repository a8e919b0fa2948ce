/*
 * Startup helpers that fill the launcher's shared preferences with device and build values, then
 * set up crash reporting and data reporting. release tears the data reporting down again.
 * initCommonParam and initBigData are independent static calls, and each reads device data fresh
 * through DeviceAdapter.
 */
package com.cyvenor.tvos.init;

import android.content.Context;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.util.SmartUtils;
import com.cyvenor.nunaios.crashrepo.NunaiCrashReport;
import com.cyvenor.nunaios.crashrepo.param.CrashParam;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class AppInit {

    private static final String TAG = AppInit.class.getSimpleName();

    public static void initCommonParam(Context context) {
        SharedPrefUtils.setStringSPToLauncher(context, "device_boot_time", "" + SmartUtils.getNowElapsedTime()); //这里采用的是开机到应用初始化的间隔时间
        SharedPrefUtils.setBooleanSPToLauncher(context, "open_garden", false);
        SharedPrefUtils.setBooleanSPToLauncher(context, "open_test_evn", false);
        SharedPrefUtils.setStringSPToLauncher(context, "app_version_name", DeviceAdapter.getMgtvAppVersionName(context));
        // This and OUTPUT_TIME are fixed literals, not values read from the build, so they change
        // only when this source is edited; every call overwrites what an earlier run stored.
        SharedPrefUtils.setStringSPToLauncher(context, "gradle_version_name", "3.3434.2331");
        SharedPrefUtils.setStringSPToLauncher(context, "device_id", DeviceAdapter.getDeviceId(context));
        // Both MAC keys take the formatted Ethernet MAC and differ only in the boolean passed to
        // DeviceAdapter.
        SharedPrefUtils.setStringSPToLauncher(context, "line_mac_id", DeviceAdapter.getDeviceFormatEthMac(context, true));
        SharedPrefUtils.setStringSPToLauncher(context, "mac_id", DeviceAdapter.getDeviceFormatEthMac(context, false));
        SharedPrefUtils.setStringSPToLauncher(context, "OUTPUT_TIME", "20200109_093729");
        NunaiDeviceInfoFetcher.clearBackGardenMode();
    }

    public static void initBigData(Context context) {
        // The crash report carries the same version name and the MAC stored under mac_id, read
        // with the flag false.
        CrashParam crashParam = new CrashParam(DeviceAdapter.getMgtvAppVersionName(context), DeviceAdapter.getDeviceFormatEthMac(context, false));
        // The tst value is "9" on a factory-model device and "0" otherwise.
        crashParam.setTst(DeviceInfoManager.getInstance(context).isFactoryModel() ? "9" : "0");
        crashParam.setOsVersionName(DeviceAdapter.getMgtvOsVersionName(context));
        NunaiCrashReport.initCrashReport(context, crashParam);
        // Data reporting starts after crash reporting and takes its parameters from a ReportParam
        // bound to this context.
        DataReportManager.init(context, new ReportParam(context));
    }

    public static void release(Context context) {
        DataReportManager.getInstance(context).release();
    }

}
