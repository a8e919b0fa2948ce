/*
 * Initializes the PlayerStatisticReporter singleton from a CrashParam: initCrashReport checks its
 * arguments, turns on BigDataSdkLog logging, copies the param's app version, OS version, device
 * MAC, tst and hardware name into the reporter along with fixed Ot and OnOff values, then calls
 * init with the context.
 */
package com.cyvenor.nunaios.crashrepo;

import android.content.Context;
import android.util.Log;

import com.cyvenor.mui.data.sdk.api.PlayerStatisticReporter;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.nunaios.crashrepo.param.CrashParam;

public class NunaiCrashReport {

    private final static String TAG = NunaiCrashReport.class.getSimpleName();

    public static void initCrashReport(Context context, CrashParam crashParam) {
        // A null context or param throws before any logging or reporter setup happens.
        if (context == null || crashParam == null) {
            throw new IllegalArgumentException(TAG + "initCrashReport context || crashParam is Null");
        }

        Log.i(TAG, "initCrashReport:buildconfig:true,sdk version:1.0.5_201909231510");
        BigDataSdkLog.enableLog(true);

        // init(context) comes last in the chain, after every value has been set on the singleton.
        PlayerStatisticReporter.getInstance().setAv(crashParam.getAppVersionName())
                .setSv(crashParam.getOsVersionName())
                .setDid(crashParam.getDeviceMac())
                .setOt("1")
                .setTst(crashParam.getTst())
                .setMd(crashParam.getDeviceHwName())
                .setOnOff("0")
                .init(context);
        Log.i(TAG, "App[" + context.getPackageName() + "] initCrashReport Success for:" + crashParam.toString());
    }
}
