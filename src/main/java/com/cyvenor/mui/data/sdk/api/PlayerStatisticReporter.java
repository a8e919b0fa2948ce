/*
 * Front object of an analytics SDK that collects common parameters through chained setters. init
 * then sets up networking, a background service, the common parameters and, when enabled, a crash
 * handler. The setters must be called before init, because initParams copies did, tst, av, sv, ot,
 * md and onoff only at that moment; later changes go through initCommonParams. onEvent passes
 * events to the IDataReporterApi created in init, together with a fresh DataParams built from the
 * cache and retry settings.
 */
package com.cyvenor.mui.data.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.mui.data.sdk.api.bean.DataParams;
import com.cyvenor.mui.data.sdk.api.callback.DataReporterCallBackNoResult;
import com.cyvenor.mui.data.sdk.api.callback.DataReporterCallback;
import com.cyvenor.mui.data.sdk.api.impl.DataReporterApiImpl;
import com.cyvenor.mui.data.sdk.api.impl.IDataReporterApi;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;
import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.event.AppStartUpEvent;
import com.cyvenor.mui.data.sdk.core.exception.CrashExceptionHandler;
import com.cyvenor.mui.data.sdk.core.service.DataReporterService;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 大数据sdk
 */
public class PlayerStatisticReporter {

    private static PlayerStatisticReporter instance;
    private static String TAG = "PlayerStatisticReporter";

    private boolean isNotNetworkCache = false; // 是否无网时，缓存数据
    private int retryCount = 1;// 网络请求重试次数
    private String did = ""; // 渠道ID
    private String tst = ""; // 用户token
    private String av = ""; // app ID
    private String sv = ""; // app 版本号
    private String ot = ""; // 终端设备ID
    private String onoff = "0";// 为"0"时启用异常捕捉
    private String md = ""; // 设备类型

    private IDataReporterApi iDataReporterApi;
    private Context context;

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads from each creating an instance.
     */
    public static PlayerStatisticReporter getInstance() {
        if (instance == null) {
            synchronized (PlayerStatisticReporter.class) {
                if (instance == null) {
                    instance = new PlayerStatisticReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Passing a null context makes initInfo skip all setup, which leaves onEvent doing nothing.
     */
    public void init(Context context) {
        this.context = context;
        BigDataSdkLog.e("big_data_sdk", "####################  大数据SDK初始化 init");
        initInfo();
    }

    /**
     * 初始化公共参数
     *
     * @param commonParams 设置公共参数
     */
    public void initCommonParams(HashMap<String, String> commonParams) {
        // Does nothing until init has stored a non-null context. Otherwise the map is handed to
        // NetworkHelper.
        if (context != null) {
            BigDataSdkLog.e("big_data_sdk", "####################  大数据SDK初始化公共参数 initCommonParams");
            NetworkHelper.getInstance(context).initCommonParams(commonParams);
        }
    }

    /**
     * 设置无网缓存
     *
     * @param isNotNetworkCache 是否无网缓存
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setNotNetworkCache(boolean isNotNetworkCache) {
        // Read on every onEvent through getDataParams, so unlike the common parameters this
        // setting can change after init.
        this.isNotNetworkCache = isNotNetworkCache;
        return this;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount 重试次数
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 设置渠道ID
     *
     * @param did 渠道ID
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setDid(String did) {
        this.did = did;
        return this;
    }

    /**
     * 设置 用户token
     *
     * @param tst 用户token
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setTst(String tst) {
        this.tst = tst;
        return this;
    }

    /**
     * 设置 app ID
     *
     * @param av appID
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setAv(String av) {
        this.av = av;
        return this;
    }

    /**
     * 设置 app 版本号
     *
     * @param sv app 版本号
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setSv(String sv) {
        this.sv = sv;
        return this;
    }

    /**
     * 设置 终端设备ID
     *
     * @param ot 终端设备ID
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setOt(String ot) {
        this.ot = ot;
        return this;
    }

    /**
     * 设备类型
     *
     * @param md 设备类型
     * @return PlayerStatisticReporter
     */
    public PlayerStatisticReporter setMd(String md) {
        this.md = md;
        return this;
    }

    public PlayerStatisticReporter setOnOff(String onoff) {
        this.onoff = onoff;
        return this;
    }

    /**
     * 配置参数
     *
     * @return DataParams
     */
    public DataParams getDataParams() {
        // A new DataParams on each call captures the current cache flag and retry count. For
        // example, setRetryCount(3) followed by onEvent sends retryCount 3.
        DataParams dataParams = new DataParams();
        dataParams.isNotNetworkCache = isNotNetworkCache;
        dataParams.retryCount = retryCount;
        return dataParams;
    }

    /**
     * 统计方法
     *
     * @param values   上报参数
     * @param callback DataReporterCallback
     */
    public void onEvent(EventContants.EventType eventType, final Map<String, String> values, DataReporterCallback callback) {
        // Events are silently dropped until init has created the API. A null callback is replaced
        // with DataReporterCallBackNoResult, so the API always receives one.
        if (iDataReporterApi != null) {
            if (callback != null) {
                iDataReporterApi.onEvent(eventType, values, getDataParams(), callback);
            } else {
                iDataReporterApi.onEvent(eventType, values, getDataParams(), new DataReporterCallBackNoResult());
            }
        }
    }

    private void initInfo() {
        if (context != null) {
            initNetWork(); //初始化网络
            initService(); //初始化服务
            initParams();  //初始化参数
            // Reads the static NetworkHelper.onoff that initParams has just set, so initParams
            // must run first. Only the value "0" installs the crash handler.
            if (!TextUtils.isEmpty(NetworkHelper.onoff) && "0".equals(NetworkHelper.onoff)) {
                initCrashException(); //初始化异常捕捉
            }
        }
        BigDataSdkLog.e("big_data_sdk", "####################  大数据SDK初始化 ################## init end ");
    }

    //初始化网络
    private void initNetWork() {
        if (context != null) {
            NetworkHelper.getInstance(context);
            // NetworkHelper is instantiated for this context before the reporter API is created
            // and initialised.
            iDataReporterApi = new DataReporterApiImpl();
            iDataReporterApi.init(context);
        }
    }

    //初始化服务
    private void initService() {
        if (context != null) {
            Intent mStatisticsIntent = new Intent(context, DataReporterService.class);
            // Each init call issues another start request for DataReporterService.
            context.startService(mStatisticsIntent);
        }
    }

    //初始化异常捕捉
    private void initCrashException() {
        CrashExceptionHandler exceptionHandler = CrashExceptionHandler.getExceptionHandler(context);
        // The previous default handler is handed to CrashExceptionHandler before that handler is
        // installed as the new default.
        exceptionHandler.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    //初始化参数
    private void initParams() {
        if (context != null) {
            // Holds the setter values as they are at init time. Keys come from KeysContants, and
            // md is sent under the MOD key.
            HashMap<String, String> commonParams = new HashMap<>();
            commonParams.put(KeysContants.CommonParams.DID.getValue(), did);
            commonParams.put(KeysContants.CommonParams.TST.getValue(), tst);
            commonParams.put(KeysContants.CommonParams.AV.getValue(), av);
            commonParams.put(KeysContants.CommonParams.SV.getValue(), sv);
            commonParams.put(KeysContants.CommonParams.OT.getValue(), ot);
            commonParams.put(KeysContants.CommonParams.MOD.getValue(), md);
            // Set here so that it is in place before initCommonParams runs and before initInfo
            // checks onoff.
            NetworkHelper.onoff = onoff;
            NetworkHelper.getInstance(context).initCommonParams(commonParams);
        }
    }

    //初始化 APP启动事件
    private void initStartUpEvent(HashMap<String, String> commonParams) {
        AppStartUpEvent startUpEvent = new AppStartUpEvent();
        startUpEvent.StartUpReport(context, commonParams);
    }
}
