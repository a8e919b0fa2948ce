/*
 * Runs the network start-up chain: fetch the API configuration, then encryption info, then
 * authorisation. Each step starts from the previous step's callback, and the last one reports to a
 * StartTaskCallback. Where possible, failures fall back instead of stopping: missing configuration
 * falls back to LocalConfigUtil, and a failed auth request falls back to auth info cached in
 * shared preferences. Server and network errors go to the optional IStartTaskErrorReporter as they
 * occur. The static isDoneStartTask flag makes later init calls answer success at once until
 * resetStartTaskState clears it.
 */
package com.cyvenor.tv.lib.network;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.adapter.config.setting.config.BackGardenManager;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.base.network.security.SecurityRuleFactory;
import com.cyvenor.tv.base.network.security.model.EncryptInfoModel;
import com.cyvenor.tv.lib.network.model.AuthModel;
import com.cyvenor.tv.lib.network.parameter.AuthParams;
import com.cyvenor.tv.lib.network.parameter.ConfigParams;
import com.cyvenor.tv.lib.network.parameter.EncryptParameter;
import com.cyvenor.tv.lib.network.request.AuthRequest;
import com.cyvenor.tv.lib.network.request.ConfigRequest;
import com.cyvenor.tv.lib.network.request.EncryptRequest;

import java.util.UUID;

/**
 * 初始化获取网络信息
 * 
 *
 */
public class NetworkInitialTools {

    private static final String START_TAG = "StartProModule";
    private static final String TAG = "NetworkCenter";
    // 本地auth信息缓存key
    private static final String AUTH_INFO_KEY = "auth_info_key";
    // 本地授权缓存有效时间，30天
    private static final long AUTH_INFO_CACHE_TIME = 30L * 24 * 60 * 60 * 1000;

    /**
     * This is set true only inside the success runnable that onStartTaskCallback posts, and only
     * when a callback was given. A null callback therefore leaves it false, and the next init
     * repeats the whole chain.
     */
    private static boolean isDoneStartTask;

    /**
     * Sent with the config request; it stays null unless setAppConfigId is called before init.
     */
    private static String mAppConfigId;

    // 服务器初始化所用的报错误码
    private static final String APP_START_OTT_ERROR_CODE = "2010204";

    static {
        // Runs when the class is first loaded. Because readLocalConfig works synchronously,
        // ConfigManager already holds the local configuration before any init method starts.
        LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {

            @Override
            public void onResult(String data) {
                MGLog.i(TAG, "use local api config info.");
                ConfigManager.getInstance().initNetCommConfig(data);
            }
        });
    }

    /**
     * Only this overload initialises BackGardenManager; the other overloads skip it.
     */
    public static void init(StartTaskCallback callback) {
        BackGardenManager.getInstance().init();
        init(callback, null, null);
    }

    public static void init(StartTaskCallback callback, OnAppInitListener initListener) {
        init(callback, null, initListener);
    }

    /**
     * @param callback
     * @param reporter
     *            错误报告回调
     */
    public static void init(StartTaskCallback callback, IStartTaskErrorReporter reporter) {

        // This runs on every call, including calls that return early because start-up already
        // succeeded.
        SystemUtil.clearMacInfo();

        if (isDoneStartTask) {// 已经初始化过
            if (callback != null) {

                // Early success is delivered synchronously on the caller's thread with a null
                // result, unlike the UI-thread post used at the end of a full run.
                callback.onSuccess(null);
            }
            return;
        }

        // A new random UUID is generated and stored on each full run, so the guid changes every
        // time start-up is repeated.
        String guid = UUID.randomUUID().toString();
        MGLog.i(TAG, "guid=" + guid);
        ConfigManager.getInstance().initNetGuid(guid);
        initApiConfig(callback, reporter);
    }

    public static void init(StartTaskCallback callback, IStartTaskErrorReporter reporter,
            OnAppInitListener initListener) {
        if (initListener != null) {
            // The listener is called before the start-up chain, even when start-up has already
            // succeeded.
            initListener.initAppIfNotInitialized();
        }
        init(callback, reporter);
    }

    public static void setAppConfigId(String appConfigId) {
        mAppConfigId = appConfigId;
    }

    public static boolean isInitSuc() {
        return isDoneStartTask;
    }

    public static void resetStartTaskState() {
        isDoneStartTask = false;
    }

    private static void initApiConfig(final StartTaskCallback callback, final IStartTaskErrorReporter reporter) {
        ConfigParams params = new ConfigParams();
        params.setConfigId(mAppConfigId);
        ConfigRequest request = new ConfigRequest(new TaskCallback<String>() {

            @Override
            public void onSuccess(ResultObject<String> result) {
                // A non-zero errno is reported but does not stop the chain. The result body is
                // still passed on, and onGetApiConfig falls back to local data if the body is
                // empty.
                if (!"0".equals(result.getErrno())) {
                    MGLog.e(START_TAG, "config request failure,server error,errno: " + result.getErrno());
                    reportServerError(result, reporter);
                }
                onGetApiConfig(result.getResult(), callback, reporter);
            }

            @Override
            public void onFailure(ErrorObject error, String msg) {
                MGLog.e(START_TAG, "config request failure,net error,reason:" + msg);
                reportError(error, reporter);
                // On network failure the chain continues with the local configuration instead of
                // failing.
                onGetApiConfig(null, callback, reporter);
            }
        }, params);
        request.execute();
    }

    private static void onGetApiConfig(String apiConfigInfo, final StartTaskCallback callback,
            final IStartTaskErrorReporter reporter) {
        MGLog.d(TAG, "get api config info:" + apiConfigInfo);
        // Empty or missing server data selects the local path. Only non-empty server data is both
        // applied and written to the cache for later runs.
        if (StringUtils.equalsNull(apiConfigInfo)) {
            LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {

                @Override
                public void onResult(String data) {
                    MGLog.i(TAG, "use local api config info.");
                    ConfigManager.getInstance().initNetCommConfig(data);
                    initEncrypt(callback, reporter);
                }
            });
        } else {
            MGLog.i(TAG, "use server api config info.");
            ConfigManager.getInstance().initNetCommConfig(apiConfigInfo);
            // Encryption setup starts before the cache write is queued. The write runs on its own
            // thread and does not delay the chain.
            initEncrypt(callback, reporter);

            // 缓存至本地
            LocalConfigUtil.writeToCache(apiConfigInfo);
        }
    }

    private static void initEncrypt(final StartTaskCallback callback, final IStartTaskErrorReporter reporter) {
        EncryptRequest request = new EncryptRequest(new TaskCallback<EncryptInfoModel>() {

            @Override
            public void onSuccess(ResultObject<EncryptInfoModel> result) {
                // As with config, a server error here is only reported and auth still proceeds.
                // SecurityRuleFactory is initialised only when a model came back.
                if (!"0".equals(result.getErrno())) {
                    MGLog.e(START_TAG, "encyrpt request failure,server error,errno:" + result.getErrno());
                    reportServerError(result, reporter);
                }
                EncryptInfoModel encryptInfoModel = result.getResult();
                MGLog.d(TAG, "get encyrpt info:" + encryptInfoModel);
                if (encryptInfoModel != null) {
                    SecurityRuleFactory.init(encryptInfoModel);
                }

                initAppAuth(callback, reporter);
            }

            @Override
            public void onFailure(ErrorObject error, String msg) {
                MGLog.e(START_TAG, "encrypt request failure,net error,reason:" + msg);
                // A network failure here ends the chain: onRequestFailure is called directly
                // rather than posted to the UI thread, and isDoneStartTask stays false.
                reportError(error, reporter);
                if (callback != null) {
                    callback.onRequestFailure(error, msg);
                }
            }
        }, new EncryptParameter());
        request.execute();

    }

    private static void initAppAuth(final StartTaskCallback callback, final IStartTaskErrorReporter reporter) {
        AuthRequest request = new AuthRequest(new TaskCallback<AuthModel>() {

            @Override
            public void onSuccess(ResultObject<AuthModel> result) {
                // Auth is the only step whose server error stops the chain, and it reaches the
                // caller as onStartTaskFailure through onStartTaskCallback.
                if (!"0".equals(result.getErrno())) {
                    MGLog.e(START_TAG, "auth request failure,server error,errno: " + result.getErrno());
                    ServerErrorObject error = reportServerError(result, reporter);
                    onStartTaskCallback(callback, error);
                    return;
                }
                AuthModel authModel = result.getResult();
                MGLog.d(TAG, "get auth info:" + authModel);
                if (authModel == null) {
                    MGLog.e(START_TAG, "auth request failure,authModel is null");
                    // The server answered "0" to reach this point. errno is forced to -1 so the
                    // reported ServerErrorObject still carries a non-zero server code.
                    result.setErrno("-1");
                    ServerErrorObject error = reportServerError(result, reporter);
                    onStartTaskCallback(callback, error);
                    return;
                }

                if (StringUtils.equalsNull(authModel.getLicense())) {
                    MGLog.e(START_TAG, "auth request failure,auth license is null");
                    result.setErrno("-1");
                    ServerErrorObject error = reportServerError(result, reporter);
                    onStartTaskCallback(callback, error);
                    return;
                }

                // Only these four fields are kept. They are what gets cached and restored when a
                // later auth request fails on the network.
                NetAuthConfigInfo netAuthConfigInfo = new NetAuthConfigInfo();
                netAuthConfigInfo.setIp(authModel.getIp());
                netAuthConfigInfo.setLicense(authModel.getLicense());
                netAuthConfigInfo.setNetId(authModel.getNetId());
                netAuthConfigInfo.setTestUser(authModel.getIsWithin());

                ConfigManager.getInstance().initNetAuthConfig(netAuthConfigInfo);
                writeAuthInfo2Cache(netAuthConfigInfo);
                // Success is reported before TimeHandler starts its timer. The timer starts only
                // after a fresh server authorisation, never on the cached fallback path.
                onStartTaskCallback(callback, null);
                TimeHandler.getInstance().startTimer();
            }

            @Override
            public void onFailure(final ErrorObject error, final String msg) {
                MGLog.e(START_TAG, "auth request failure,net error,reason:" + msg);
                reportError(error, reporter);
                // The cache lookup runs on a background thread. Success is then posted to the UI
                // thread by onStartTaskCallback, and failure is posted explicitly below.
                ThreadUtils.startRunInThread(new Runnable() {
                    @Override
                    public void run() {
                        NetAuthConfigInfo netAuthConfigInfo = readAuthInfoFromCache();
                        // A cache entry that has not expired lets start-up succeed without the
                        // server, using the last stored auth info.
                        if (netAuthConfigInfo != null) {
                            ConfigManager.getInstance().initNetAuthConfig(netAuthConfigInfo);
                            onStartTaskCallback(callback, null);
                        } else {
                            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onRequestFailure(error, msg);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        }, new AuthParams());

        request.execute();
    }

    private static void writeAuthInfo2Cache(final NetAuthConfigInfo netAuthConfigInfo) {
        if (netAuthConfigInfo == null) {
            return;
        }
        // The timestamp is set on the object before serialisation, so it goes into the stored JSON
        // and readAuthInfoFromCache can judge the entry's age.
        netAuthConfigInfo.setCacheTimestamp(TimeUtils.getSystemCurrentTime());
        ThreadUtils.startRunInThread(new Runnable() {

            @Override
            public void run() {
                // A null preference name is passed through here and in readAuthInfoFromCache, so
                // writing and reading use the same name.
                SharedPreferenceUtils.put(null, AUTH_INFO_KEY, JSON.toJSONString(netAuthConfigInfo));
            }
        });
    }

    private static NetAuthConfigInfo readAuthInfoFromCache() {
        // 缓存异常处理,使用try/catch包裹防止由于缓存问题而导致的崩溃
        String authInfoStr = SharedPreferenceUtils.getString(null, AUTH_INFO_KEY, null);
        NetAuthConfigInfo netAuthConfigInfo = null;
        if (!StringUtils.equalsNull(authInfoStr)) {
            try {
                // Malformed JSON leaves the result null, which isCacheTimeout then treats as
                // expired.
                netAuthConfigInfo = JSON.parseObject(authInfoStr, NetAuthConfigInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isCacheTimeout(netAuthConfigInfo)) {
            netAuthConfigInfo = null;
        }
        return netAuthConfigInfo;
    }

    /**
     * Builds the error from the response with a fixed method "get" and the fixed
     * APP_START_OTT_ERROR_CODE. It passes the error to the reporter if there is one and returns it
     * so the auth step can also hand it to the callback.
     */
    private static ServerErrorObject reportServerError(ResultObject<?> result, IStartTaskErrorReporter reporter) {
        ServerErrorObject.Builder errorBuilder = new ServerErrorObject.Builder();
        errorBuilder.buildErrorMessage(result.getMsg());
        errorBuilder.buildRequestMethod("get");
        errorBuilder.buildRequestUrl(result.getRequestUrl());
        errorBuilder.buildServerCode(result.getErrno());
        errorBuilder.buildErrorCode(APP_START_OTT_ERROR_CODE);
        errorBuilder.buildTraceId(result.getTraceId());
        if (result != null) {
            errorBuilder.buildResponse(result.getTraceData());
        }
        ServerErrorObject error = errorBuilder.build();
        if (reporter != null) {
            reporter.onReportServerError(error);
        }
        return error;
    }

    private static void reportError(ErrorObject error, IStartTaskErrorReporter reporter) {
        // A null error, or a null reporter, means nothing is reported.
        if (error != null && reporter != null) {
            reporter.onReportError(error);
        }
    }

    /**
     * 判断缓存是否失效
     * 
     * @param netAuthConfigInfo
     * @return true:缓存失效; false:缓存有效
     */
    private static boolean isCacheTimeout(NetAuthConfigInfo netAuthConfigInfo) {
        boolean isTimeout;
        if (netAuthConfigInfo == null) {
            isTimeout = true;
        } else {
            // The limit is 30L*24*60*60*1000 = 2,592,000,000 ms; the L keeps this in long
            // arithmetic, since it exceeds the int maximum of 2,147,483,647. Example: cached at T
            // and checked at T plus 31 days, the difference of 2,678,400,000 ms exceeds the limit,
            // so the entry is expired. At exactly 30 days it is still valid, because the test is
            // strictly greater than.
            isTimeout = (TimeUtils.getSystemCurrentTime() - netAuthConfigInfo.getCacheTimestamp()) > AUTH_INFO_CACHE_TIME;
        }
        return isTimeout;
    }

    private static void onStartTaskCallback(final StartTaskCallback callback,
            final ServerErrorObject serverErrorObject) {
        if (callback != null) {
            // Both outcomes are posted to the UI thread handler, so they arrive after this method
            // returns; with a null callback nothing is posted at all.
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (serverErrorObject != null) {
                        callback.onStartTaskFailure(serverErrorObject);
                    } else {
                        callback.onSuccess(null);
                        isDoneStartTask = true;
                    }
                }
            });
        }
    }
}
