/*
 * Runs the chained start-up requests that prepare the network layer: a config fetch, then an
 * encryption-info fetch, then authentication, with a guid fetch started alongside the config
 * request. Each result is applied to ConfigManager or SecurityRuleFactory, reported through
 * AppInitDataReport when it fails or carries an error code, and forwarded to the caller's
 * AppInitialCallback with a flag from AppInitialJob. Config and auth results are cached locally. A
 * failed config fetch falls back to the local copy, and a failed auth falls back to a cached
 * result up to 30 days old.
 */
package com.cyvenor.tvos.launcher.home.init;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.adapter.config.setting.config.BackGardenManager;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.base.network.security.SecurityRuleFactory;
import com.cyvenor.tv.base.network.security.model.EncryptInfoModel;
import com.cyvenor.tv.lib.network.LocalConfigUtil;
import com.cyvenor.tv.lib.network.TimeHandler;
import com.cyvenor.tv.lib.network.init.callback.AppInitialCallback;
import com.cyvenor.tv.lib.network.model.AuthModel;
import com.cyvenor.tv.lib.network.model.GuidModel;
import com.cyvenor.tv.lib.network.parameter.AuthParams;
import com.cyvenor.tv.lib.network.parameter.ConfigParams;
import com.cyvenor.tv.lib.network.parameter.EncryptParameter;
import com.cyvenor.tv.lib.network.parameter.GuidParameter;
import com.cyvenor.tv.lib.network.request.AuthRequest;
import com.cyvenor.tv.lib.network.request.ConfigRequest;
import com.cyvenor.tv.lib.network.request.EncryptRequest;
import com.cyvenor.tv.lib.network.request.GuidRequest;

/**
 * <p>
 * Description: 封装App所需的数据获取流程。
 * <ul>
 * 流程：Config --> Encrypt --> Authenticate
 * </ul>
 * <p>
 *
 */
public class LauncherRequestInit {
    private static final String TAG = "LauncherRequestInit";

    private static final String AUTH_INFO_KEY = "auth_info_key";

    /**
     * This is 30 days in milliseconds. 30 * 24 * 3600 = 2,592,000 fits in an int, and the trailing
     * 1000L makes the last product a long, giving 2,592,000,000.
     */
    private static final long AUTH_INFO_CACHE_TIME = (30 * 24 * 3600 * 1000L);

    /**
     * When true, init skips every request and reports success at once; resetStartTaskState clears
     * it.
     */
    private static boolean isDoneStartTask;

    private static final String APP_START_OTT_ERROR_CODE = "2010204";

    public static void resetStartTaskState() {
        isDoneStartTask = false;
    }

    public static void init(AppInitialCallback callback) {
        // BackGardenManager is initialised on every call, including the short-circuit path.
        BackGardenManager.getInstance().init();
        if (isDoneStartTask) {
            if (null != callback) {
                callback.onInitialSuccess();
            }
        } else {
            // 初始化接口
            initApiConfig(callback);
            initGuid();
        }
    }

    static {
        // Asked once, when the class loads, to seed ConfigManager from the locally stored config
        // ahead of any server fetch.
        LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {
            @Override
            public void onResult(String result) {
                MGLog.i(TAG, "use local api config info.");
                ConfigManager.getInstance().initNetCommConfig(result);
            }

        });
    }

    public static void initApiConfig(final AppInitialCallback callback) {
        ConfigParams configParams = new ConfigParams();
        configParams.setConfigId("14");
        ConfigRequest configRequest = new ConfigRequest(new TaskCallback<String>() {
            @Override
            public void onSuccess(ResultObject<String> resultObject) {
                // A non-zero errno is reported but does not stop the chain; the response still
                // counts as a successful call, and its payload is passed on.
                if (!"0".equals(resultObject.getErrno())) { // 0:请求成功
                    AppInitDataReport.reportServerError(resultObject);
                }

                if (null != callback) {
                    callback.onApiSuccess(AppInitialJob.FLAG_CONFIG_API, resultObject);
                }
                // onGetApiConfig chooses between the server payload and the local copy, so the
                // chain continues either way.
                onGetApiConfig(resultObject.getResult(), callback);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String httpFlag) {
                MGLog.i(TAG, "config request failure, reason:" + httpFlag);

                if (null != callback) {
                    callback.onApiFailure(AppInitialJob.FLAG_CONFIG_API, errorObject);
                }
                AppInitDataReport.reportError(errorObject);
                // A transport failure continues with a null payload, which sends the chain to the
                // locally stored config.
                LauncherRequestInit.onGetApiConfig(null, callback);
            }
        }, configParams);
        configRequest.execute();
    }

    private static void onGetApiConfig(final String configInfo, final AppInitialCallback callback) {
        MGLog.d(TAG, "get api config info:" + configInfo);
        // With no server config, the cached copy is loaded, and the encrypt step starts only from
        // the read callback, so it waits for that config.
        if (StringUtils.equalsNull(configInfo)) {
            LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {

                @Override
                public void onResult(String result) {
                    MGLog.i(TAG, "use local api config info.");
                    ConfigManager.getInstance().initNetCommConfig(result);
                    initEncrypt(callback);
                }
            });
        } else {
            MGLog.i(TAG, "use server api config info.");
            ConfigManager.getInstance().initNetCommConfig(configInfo);
            // The encrypt request is started before the server payload is written to the local
            // cache.
            initEncrypt(callback);
            // 写入本地缓存
            LocalConfigUtil.writeToCache(configInfo);
        }
    }

    private static void initEncrypt(final AppInitialCallback callback) {
        EncryptRequest encryptRequest = new EncryptRequest(new TaskCallback<EncryptInfoModel>() {

            @Override
            public void onSuccess(ResultObject<EncryptInfoModel> resultObject) {
                if (!"0".equals(resultObject.getErrno())) { // 0:请求成功
                    AppInitDataReport.reportServerError(resultObject);
                }

                if (null != callback) {
                    callback.onApiSuccess(AppInitialJob.FLAG_ENCRYPT_TALK_API, resultObject);
                }

                EncryptInfoModel configInfo = resultObject.getResult();
                MGLog.d(TAG, "get encyrpt info:" + configInfo);
                // Without a payload SecurityRuleFactory is not initialised here, but auth is still
                // requested.
                if (null != configInfo) {
                    SecurityRuleFactory.init(configInfo);
                }

                initAppAuth(callback);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String httpFlag) {
                MGLog.i(TAG, "encrypt request failure,msg:" + httpFlag);
                AppInitDataReport.reportError(errorObject);

                // An encrypt transport failure ends the chain: auth is never requested. The caller
                // gets onInitialFailure with a null httpFlag argument, and the failure's httpFlag
                // goes into the errorMsg slot.
                if (null != callback) {
                    callback.onApiFailure(AppInitialJob.FLAG_ENCRYPT_TALK_API, errorObject);

                    callback.onInitialFailure(errorObject, null, httpFlag);
                }

            }
        }, new EncryptParameter());
        encryptRequest.execute();
    }

    private static void initGuid() {
        GuidRequest guidRequest = new GuidRequest(new TaskCallback<GuidModel>() {
            @Override
            public void onSuccess(ResultObject<GuidModel> resultObject) {
                // A guid response without a body is reported with errno forced to -1, so the
                // report still carries a code.
                if (resultObject.getResult() == null) {
                    resultObject.setErrno("-1");
                    AppInitDataReport.reportServerError(resultObject);
                } else {
                    // Here success is judged by the body's status of 200, not by errno. Any other
                    // status replaces errno, so the report shows that status.
                    if (!"200".equals(String.valueOf(resultObject.getResult().getStatus()))) { // 200:请求成功
                        resultObject.setErrno(String.valueOf(resultObject.getResult().getStatus()));
                        AppInitDataReport.reportServerError(resultObject);
                    } else {
                        MGLog.i(TAG, "guid=" + String.valueOf(resultObject.getResult()));
                        String guid = resultObject.getResult().getData();
                        ConfigManager.getInstance().initNetGuid(guid);
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String httpFlag) {
                MGLog.i(TAG, "guid request failure, reason:" + httpFlag);
                AppInitDataReport.reportError(errorObject);
            }
        }, new GuidParameter());
        guidRequest.execute();
    }

    private static void initAppAuth(final AppInitialCallback callback) {
        AuthRequest authRequest = new AuthRequest(new TaskCallback<AuthModel>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(ResultObject<AuthModel> resultObject) {

                // A non-zero errno reaches the caller only as onApiFailure, with an ErrorObject
                // built from the response by buildErrorObject.
                if (!"0".equals(resultObject.getErrno())) { // 0:请求成功
                    AppInitDataReport.reportServerError(resultObject);

                    if (null != callback) {
                        callback.onApiFailure(AppInitialJob.FLAG_AUTH_API, buildErrorObject(resultObject));
                    }
                } else {
                    AuthModel authModel = resultObject.getResult();
                    MGLog.d(TAG, "get auth info:" + authModel);
                    // A missing model or an empty license is only reported, with errno forced to
                    // -1; the caller's callback is not invoked on these paths.
                    if (authModel == null) {
                        MGLog.e(TAG, "auth authModel is null");
                        resultObject.setErrno("-1");
                        AppInitDataReport.reportServerError(resultObject);
                    } else if (StringUtils.equalsNull(authModel.getLicense())) {
                        MGLog.e(TAG, "auth license is null");
                        resultObject.setErrno("-1");
                        AppInitDataReport.reportServerError(resultObject);
                    } else {
                        // Only these four fields are copied; writeAuthInfo2Cache then stamps this
                        // same object with its cache time.
                        NetAuthConfigInfo authConfigInfo = new NetAuthConfigInfo();
                        authConfigInfo.setIp(authModel.getIp());
                        authConfigInfo.setLicense(authModel.getLicense());
                        authConfigInfo.setNetId(authModel.getNetId());
                        authConfigInfo.setTestUser(authModel.getIsWithin());
                        ConfigManager.getInstance().initNetAuthConfig(authConfigInfo);
                        // 写入本地缓存，缓存数据附带时间戳
                        writeAuthInfo2Cache(authConfigInfo);

                        if (null != callback) {
                            callback.onApiSuccess(AppInitialJob.FLAG_AUTH_API, resultObject);
                            callback.onInitialSuccess();
                        }
                        // 开始计时
                        TimeHandler.getInstance().startTimer();
                    }
                }
            }

            @Override
            public void onFailure(final ErrorObject errorObject, final String httpFlag) {
                MGLog.i(TAG, "auth request failure, reason:" + httpFlag);
                AppInitDataReport.reportError(errorObject);
                // Reading and parsing the cached auth happens on a worker thread. On a cache hit
                // the success callbacks run on that worker thread, while a miss posts the failure
                // to the UI thread, so callers see the two outcomes on different threads.
                ThreadUtils.startRunInThread(new Runnable() {
                    @Override
                    public void run() {
                        NetAuthConfigInfo authConfigInfo = readAuthInfoFromCache();
                        if (authConfigInfo != null) {
                            ConfigManager.getInstance().initNetAuthConfig(authConfigInfo);

                            if (null != callback) {
                                // The success event carries an empty ResultObject, because no
                                // server response was received.
                                callback.onApiSuccess(AppInitialJob.FLAG_AUTH_API, new ResultObject<AuthModel>());
                                callback.onInitialSuccess();
                            }

                        } else {
                            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != callback) {
                                        callback.onApiFailure(AppInitialJob.FLAG_AUTH_API, new ErrorObject());
                                        callback.onInitialFailure(errorObject, null, httpFlag);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }, new AuthParams());
        authRequest.execute();
    }

    private static void writeAuthInfo2Cache(final NetAuthConfigInfo authConfigInfo) {
        if (null != authConfigInfo) {
            // The timestamp is set before the write is started, and readAuthInfoFromCache later
            // measures the entry's age from it.
            authConfigInfo.setCacheTimestamp(TimeUtils.getSystemCurrentTime());
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtils.put(null, AUTH_INFO_KEY, JSON.toJSONString(authConfigInfo));
                }
            });
        }
    }

    private static NetAuthConfigInfo readAuthInfoFromCache() {
        String cacheInfo = SharedPreferenceUtils.getString(null, AUTH_INFO_KEY, null);
        NetAuthConfigInfo netAuthConfigInfo = null;
        // Unparseable JSON is logged and then handled like a missing entry.
        if (!StringUtils.equalsNull(cacheInfo)) {
            try {
                netAuthConfigInfo = JSON.parseObject(cacheInfo, NetAuthConfigInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Entries older than 30 days are discarded. An entry stored at time t and read at t plus
        // 31 days has an age above 2,592,000,000 ms, so null is returned.
        if ((netAuthConfigInfo == null)
                || (TimeUtils.getSystemCurrentTime() - netAuthConfigInfo.getCacheTimestamp()) > AUTH_INFO_CACHE_TIME) {
            netAuthConfigInfo = null;
        }
        return netAuthConfigInfo;
    }

    private static ErrorObject buildErrorObject(ResultObject resultObject) {
        ErrorObject errorObject = new ErrorObject();
        errorObject.setErrorReason(resultObject.getMsg());
        errorObject.setRequestMethod("get");
        errorObject.setRequestUrl(resultObject.getRequestUrl());
        // A non-numeric errno is logged, and the status code is left as ErrorObject's default
        // instead of failing the whole conversion.
        try {
            errorObject.setStatusCode(Integer.parseInt(resultObject.getErrno()));
        } catch (Exception e) {
            Log.e(TAG, "buildErrorObject Exception:" + e.toString());
        }
        errorObject.setTraceId(resultObject.getTraceId());
        if (resultObject != null) {
            errorObject.setTraceData(resultObject.getTraceData());
        }
        return errorObject;
    }
}
