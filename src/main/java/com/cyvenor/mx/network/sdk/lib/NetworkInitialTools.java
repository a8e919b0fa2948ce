/*
 * Drives SDK startup as a chain of static steps: fetch the central config, apply it to
 * ConfigManager, exchange encryption info, then authenticate, reporting the outcome through a
 * StartTaskCallback. A GUID request runs alongside the chain and only stores its result. Success
 * of the auth step sets isDoneStartTask, which later lets executeCheckRequest run requests at
 * once; before that, each checked request first reruns the config chain. Loading the class also
 * pushes the bundled local config into ConfigManager so values exist before any network reply.
 */
package com.cyvenor.mx.network.sdk.lib;

import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.MgtvAbstractRequest;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.config.api.ConfigManager;
import com.cyvenor.mx.network.sdk.config.bean.NetAuthConfigInfo;
import com.cyvenor.mx.network.sdk.lib.model.AuthModel;
import com.cyvenor.mx.network.sdk.lib.model.EncryptInfoModel;
import com.cyvenor.mx.network.sdk.lib.model.GuidModel;
import com.cyvenor.mx.network.sdk.lib.parameter.ConfigParameter;
import com.cyvenor.mx.network.sdk.lib.parameter.EncryptParameter;
import com.cyvenor.mx.network.sdk.lib.parameter.GuidParameter;
import com.cyvenor.mx.network.sdk.lib.request.AuthRequest;
import com.cyvenor.mx.network.sdk.lib.request.EncryptRequest;
import com.cyvenor.mx.network.sdk.lib.request.GuidRequest;
import com.cyvenor.mx.network.sdk.lib.request.NewConfigRequest;
import com.cyvenor.mx.network.sdk.lib.security.SecurityRuleFactory;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.mx.network.sdk.util.IOUtils;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.util.List;

/**
 * 网络初始化建
 */

public class NetworkInitialTools {

    /**
     * Config id used only when executeCheckRequest has to run the chain itself; init uses its own
     * argument and never stores it, so setAppConfigId must be called separately.
     */
    private static String mAppConfigId;

    // 启动时先载入本地集中管控配置
    static {
        // Runs on first use of this class, before init; if the asset cannot be read the callback
        // never fires and ConfigManager gets nothing here.
        LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {
            @Override
            public void onResult(String localData) {
                MGLog.i(TAG, "use local api config info.");
                ConfigManager.getInstance().initNetCommConfig(localData);
            }
        });
    }

    public static void setAppConfigId(String appConfigId) {
        mAppConfigId = appConfigId;
    }

    /**
     * Set true only in onStartTaskCallback after a successful auth with a non-null callback, and
     * cleared only by resetStartTaskState.
     */
    private static boolean isDoneStartTask;

    public static void init(final StartTaskCallback callback, String appConfigId) {
        // Once startup has succeeded, callers get onSuccess(null) straight away with no network
        // traffic; until then every call starts a new chain and GUID request, even if one is
        // already running.
        if (isDoneStartTask) {
            if (null != callback) {
                callback.onSuccess(null);
            }
        } else {
            initApiConfig(callback, appConfigId);
            // Started right after the config request without waiting for it; its outcome never
            // reaches callback.
            initGuid(callback);
        }
    }

    public static boolean isInitSuc() {
        return isDoneStartTask;
    }

    public static void resetStartTaskState() {
        isDoneStartTask = false;
    }

    /**
     * Fetches config for the given id and hands the raw result on without giving it to
     * ConfigManager or continuing the chain; callback is used without a null check, so it must not
     * be null.
     */
    public static void getConfigByApiConfigId(final TaskCallback callback, String appConfigId) {

        NewConfigRequest configRequest = new NewConfigRequest(new TaskCallback<String>() {
            @Override
            public void onSuccess(ResultObject<String> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "config request failure, reason:" + msg);
                callback.onFailure(errorObject, msg);
            }
        }, new ConfigParameter(appConfigId));
        configRequest.execute();
    }


    final private static String TAG = "NetworkCenter";
    /**
     * 集中管控拉取
     */
    private static void initApiConfig(final StartTaskCallback callback, String appConfigId) {
        // Step one of the chain. On transport failure the chain stops with onRequestFailure and no
        // local fallback is tried here; the fallback in onGetApiConfig applies only when the
        // server answers with empty config text.
        NewConfigRequest configRequest = new NewConfigRequest(new TaskCallback<String>() {
            @Override
            public void onSuccess(ResultObject<String> result) {
                onGetApiConfig(result, callback);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "config request failure, reason:" + msg);
                if (null != callback) {
                    callback.onRequestFailure(errorObject, msg);
                }
            }
        }, new ConfigParameter(appConfigId));
        configRequest.execute();
    }

    /**
     * Fixed error code put into every ServerErrorObject built for a failed auth, next to the
     * server's own errno.
     */
    private static final String APP_START_OTT_ERROR_CODE = "2010204";

    private static final String API_CONFIG_FILE_NAME = "api_config_default.json";

    public static void executeCheckRequest(MgtvRequestWrapper<?> requestWrapper) {
        // Defaults to GET with isCache false.
        initApiConfigToRequest(requestWrapper, MgtvAbstractRequest.RequestMethod.GET, false);
    }

    public static void executeCheckRequest(MgtvRequestWrapper<?> requestWrapper, boolean isCache) {
        initApiConfigToRequest(requestWrapper, MgtvAbstractRequest.RequestMethod.GET, isCache);
    }

    public static void executeCheckRequest(MgtvRequestWrapper<?> requestWrapper,
            MgtvAbstractRequest.RequestMethod method, boolean isCache) {
        initApiConfigToRequest(requestWrapper, method, isCache);
    }


    /**
     * 初始化集中管控
     * 目的是保证请求API前初始化集中管控完成
     */
    private static void initApiConfigToRequest(final MgtvRequestWrapper<?> requestWrapper,
            final MgtvAbstractRequest.RequestMethod method, final boolean isCache) {
        MGLog.i(TAG, "executeCheckRequest:" + "mAppConfigId=" + mAppConfigId + ",isInitSuc="
                + NetworkInitialTools.isInitSuc() + ",method=" + method + ",isCache=" + isCache);
        // A null wrapper is only logged; nothing is executed or reported.
        if (requestWrapper == null) {
            MGLog.i(TAG, "executeCheckRequest requestWrapper == null");
        } else if (isInitSuc()) {
            MGLog.i(TAG, "requestWrapper.execute directly.");
            requestWrapper.execute(method, isCache);
        } else {
            // Before startup has succeeded each request reruns the whole chain with mAppConfigId.
            // The request is executed on every outcome, so it is never dropped; only on success
            // does it call forceUpdateApiPathInfo first, after the chain has pushed fresh config
            // into ConfigManager. A successful chain also sets isDoneStartTask, so later requests
            // skip this branch.
            initApiConfig(new StartTaskCallback() {

                @Override
                public void onStartTaskFailure(ServerErrorObject errorObject) {
                    MGLog.i(TAG, "requestWrapper.execute after initApiConfig onStartTaskFailure.");
                    if (null != requestWrapper) {
                        requestWrapper.execute(method, isCache);
                    }
                }

                @Override
                public void onSuccess(ResultObject result) {
                    MGLog.i(TAG, "requestWrapper.execute after initApiConfig onSuccess.");
                    if (null != requestWrapper) {
                        requestWrapper.forceUpdateApiPathInfo();
                        requestWrapper.execute(method, isCache);
                    }
                }


                @Override
                public void onRequestFailure(ErrorObject errorObject, String msg) {
                    MGLog.i(TAG, "requestWrapper.execute after initApiConfig onRequestFailure.");
                    if (null != requestWrapper) {
                        requestWrapper.execute(method, isCache);
                    }
                }


            }, mAppConfigId);
        }
    }

    /**
     * 网络拉取 或者 本地，集中管控
     */
    private static void onGetApiConfig(ResultObject<String> result, final StartTaskCallback callback) {
        final String jsonData = result.getResult();
        MGLog.d(TAG, "get api config info:" + jsonData);
        // When equalsNull rejects the server text, the bundled asset is used instead; if that
        // asset is unreadable the callback is never called and the chain stops silently.
        if (StringUtils.equalsNull(jsonData)) {
            LocalConfigUtil.readLocalConfig(new LocalConfigUtil.Callback() {
                @Override
                public void onResult(String localData) {
                    MGLog.i(TAG, "use local api config info.");
                    ConfigManager.getInstance().initNetCommConfig(localData);
                    initEncrypt(callback);
                }
            });
        } else {
            MGLog.i(TAG, "use server api config info.");
            // Config is stored before initEncrypt starts, so it is already in place when the
            // encryption request is built.
            ConfigManager.getInstance().initNetCommConfig(jsonData);
            initEncrypt(callback);
        }
    }

    /**
     * Encryption exchange that reports to a TaskCallback instead of moving on to auth. Unlike
     * initEncrypt it applies the model only when errno is "0"; with errno "5" and a model present,
     * SecurityRuleFactory is left untouched but onSuccess is still called.
     */
    public static void initEncrypte(TaskCallback callback,List<String> baseUrls){
        EncryptRequest encryptRequest = new EncryptRequest(new TaskCallback<EncryptInfoModel>() {
            @Override
            public void onSuccess(ResultObject<EncryptInfoModel> result) {
                EncryptInfoModel model = result.getResult();
                MGLog.d(TAG, "get encyrpt info:" + model);
                if (model != null && "0".equals(result.getErrno())) {
                    SecurityRuleFactory.init(model);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "encrypt request failure,msg:" + msg);
                if (null != callback) {
                    callback.onFailure(errorObject,msg);
                }

            }
        }, new EncryptParameter());
        encryptRequest.execute();
    }


    /**
     * 初始化秘钥
     */
    private static void initEncrypt(final StartTaskCallback callback) {
        // Step two. Any non-null model is applied whatever its errno, and auth always follows a
        // delivered response, so a server-side refusal here does not stop the chain; only a
        // transport failure ends it with onRequestFailure.
        EncryptRequest encryptRequest = new EncryptRequest(new TaskCallback<EncryptInfoModel>() {
            @Override
            public void onSuccess(ResultObject<EncryptInfoModel> result) {
                EncryptInfoModel model = result.getResult();
                MGLog.d(TAG, "get encyrpt info:" + model);
                if (model != null ) {
                    SecurityRuleFactory.init(model);
                }
                initAppAuth(callback);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "encrypt request failure,msg:" + msg);
                if (null != callback) {
                    callback.onRequestFailure(errorObject,msg);
                }

            }
        }, new EncryptParameter());
        encryptRequest.execute();
    }

    private static String getApiConfigFromAssets() {
        byte[] bytes = IOUtils.getBytesFromAssets(API_CONFIG_FILE_NAME);
        return null == bytes ? null : new String(bytes);
    }

    /**
     * 获取guid
     */
    private static void initGuid(final StartTaskCallback callback) {
        // The GUID stored is null when the response has no model; a failure is only logged, so
        // startup success never depends on this request.
        GuidRequest guidRequest = new GuidRequest(new TaskCallback<GuidModel>() {
            @Override
            public void onSuccess(ResultObject<GuidModel> result) {
                MGLog.i(TAG, "guid=" + result.getResult());
                String guid = result.getResult() == null ? null
                        : result.getResult().getData();
                ConfigManager.getInstance().initNetGuid(guid);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "guid request failure, reason:" + msg);
            }
        }, new GuidParameter());
        guidRequest.execute();
    }

    /**
     * 鉴权
     */
    private static void initAppAuth(final StartTaskCallback callback) {
        // Step three and the only one that can mark startup done.
        AuthRequest authRequest = new AuthRequest(new TaskCallback<AuthModel>() {
            @Override
            public void onSuccess(ResultObject<AuthModel> result) {
                // A non-zero errno is reported as is; an answer with errno "0" but no model or an
                // empty license is rewritten to errno "-1", so callers see a failure with server
                // code -1 and error code 2010204.
                if (!"0".equals(result.getErrno())) {
                    onStartTaskCallback(callback, result);
                } else {
                    AuthModel authModel = result.getResult();
                    MGLog.d(TAG, "get auth info:" + authModel);
                    if (authModel == null) {
                        MGLog.e(TAG, "auth authModel is null");
                        result.setErrno("-1");
                        onStartTaskCallback(callback, result);
                    } else if (StringUtils.equalsNull(authModel.getLicense())) {
                        MGLog.e(TAG, "auth license is null");
                        result.setErrno("-1");
                        onStartTaskCallback(callback, result);
                    } else {
                        NetAuthConfigInfo info = new NetAuthConfigInfo();
                        info.setIp(authModel.getIp());
                        info.setLicense(authModel.getLicense());
                        info.setNetId(authModel.getNetId());
                        info.setTestUser(authModel.getIsWithin());
                        // Auth details are stored before the callback runs so success handlers can
                        // already read them; the timer starts only after the callback returns.
                        ConfigManager.getInstance().initNetAuthConfig(info);

                        onStartTaskCallback(callback, result);

                        TimeHandler.getInstance().startTimer();
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "auth request failure, reason:" + msg);
                if (null != callback) {
                    callback.onRequestFailure(errorObject,msg);
                }
            }
        }, new MgtvParameterWrapper());
        authRequest.execute();
    }


    /**
     * SDK初始化完成的回调
     */
    private static void onStartTaskCallback(StartTaskCallback callback, ResultObject<AuthModel> result) {
        // With a null callback nothing happens at all, so isDoneStartTask stays false even after a
        // successful auth.
        if (null != callback) {
            if (!"0".equals(result.getErrno())) {
                ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
                builder.buildErrorMessage(result.getMsg());
                // The request method is always recorded as the literal "get".
                builder.buildRequestMethod("get");
                builder.buildRequestUrl(result.getRequestUrl());
                builder.buildServerCode(result.getErrno());
                builder.buildErrorCode(APP_START_OTT_ERROR_CODE);
                builder.buildTraceId(result.getTraceId());
                callback.onStartTaskFailure(builder.build());
            } else {
                // onSuccess runs before the flag is set, so isInitSuc() called from inside it
                // still returns false.
                callback.onSuccess(null);
                isDoneStartTask = true;
            }
        }
    }

}
