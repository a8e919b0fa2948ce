/*
 * Shares one start-up request chain among every caller that waits on it. initial() queues
 * callbacks and starts LauncherRequestInit.init only when no request is running. The private
 * listener records the outcome in mPrivateFlag and forwards per-step events to all queued
 * callbacks. On the final outcome it notifies the queued callbacks and then clears the queue.
 * After success, checkoutApiUpdate can refetch the config, throttled by the time of the last
 * successful fetch. reset returns the job to its starting state so the chain can run again.
 */
package com.cyvenor.tvos.launcher.home.init;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.LocalConfigUtil;
import com.cyvenor.tv.lib.network.init.AppInitialJobWrapper;
import com.cyvenor.tv.lib.network.init.callback.AppInitialCallback;
import com.cyvenor.tv.lib.network.parameter.ConfigParams;
import com.cyvenor.tv.lib.network.request.ConfigRequest;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Description: 封装一套App运行前所需的数据获取流程。
 * <ul>
 * <li>Config</li>
 * <li>Authenticate</li>
 * <li>Guid</li>
 * </ul>
 * <p>
 *
 */

public class AppInitialJob extends AppInitialJobWrapper {
    private final static String TAG = "AppInitialJob";

    /**
     * These flags name the step an event comes from; LauncherRequestInit passes them to
     * onApiSuccess and onApiFailure.
     */
    public static final String FLAG_CONFIG_API = "config_api";

    public static final String FLAG_ENCRYPT_TALK_API = "encrypt_talk_api";

    public static final String FLAG_AUTH_API = "auth_api";

    public static final String FLAG_GUID_API = "guid_api";

    public static final String FLAG_ALL_API = "all_api";

    public static final String NUNAI_MEDIA_CONFIG_ID = "14";

    /**
     * mPrivateFlag moves from INIT to REQUESTING when a request starts, to REQUESTED on success,
     * and back to INIT on failure or reset; only REQUESTED counts as initialised.
     */
    private static final int STATUS_REQUESTING = 1;
    private static final int STATUS_REQUESTED = 2;
    private static final int STATUS_INIT = 3;
    /**
     * Minimum gap between config fetches, in the units that TimeUtils.getCurrentTime returns.
     */
    private static final long CONFIG_INFO_CACHE_TIME = 5000;

    private int mPrivateFlag = STATUS_INIT;
    private long mConfigInfoTimestamp;
    /**
     * Callbacks waiting on the running request. The copy-on-write list lets the loops iterate over
     * a snapshot while initial() adds more, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AppInitialCallback> mCallbackList;

    public AppInitialJob() {
        mCallbackList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void initial(final AppInitialCallback callback) {
        if (isInitialed()) {
            callback.onInitialSuccess();
        } else {
            mCallbackList.add(callback);
            // A caller that arrives while a request is in flight only joins the queue, so only one
            // chain runs at a time.
            if (mPrivateFlag != STATUS_REQUESTING) {
                mPrivateFlag = STATUS_REQUESTING;
                LauncherRequestInit.init(new AppInitialCallback() {
                    @Override
                    public void onInitialSuccess() {
                        // The flag is set before notifying, so a callback that calls initial()
                        // again is answered at once instead of being queued into the list that is
                        // about to be cleared.
                        mPrivateFlag = STATUS_REQUESTED;
                        mConfigInfoTimestamp = TimeUtils.getCurrentTime();
                        notifySuccessCallback();
                    }

                    @Override
                    public void onInitialFailure(ErrorObject errorObject, String httpFlag, String errorMsg) {
                        mPrivateFlag = STATUS_INIT;
                        notifyFailureCallback(errorObject, httpFlag, errorMsg);
                    }

                    @Override
                    public void onApiSuccess(String flag, ResultObject result) {
                        super.onApiSuccess(flag, result);

                        // Per-step events reach every queued callback but leave the queue intact;
                        // only the final outcome clears it.
                        for (AppInitialCallback c : mCallbackList) {
                            c.onApiSuccess(flag, result);
                        }
                    }

                    @Override
                    public void onApiFailure(String flag, ErrorObject errorObject) {
                        super.onApiFailure(flag, errorObject);

                        for (AppInitialCallback c : mCallbackList) {
                            c.onApiFailure(flag, errorObject);
                        }
                    }

                });
            }
        }
    }

    @Override
    public void checkoutApiUpdate(String flag) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (StringUtils.equalsNull(flag)) {
            return;
        }
        switch (flag) {
            case FLAG_ENCRYPT_TALK_API:
                break;
            case FLAG_AUTH_API:
                break;
            case FLAG_GUID_API:
                break;
            // Only the config flag triggers any work; the other flags are accepted and ignored.
            case FLAG_CONFIG_API:
                processUpdateConfigInfo();
                break;
            case FLAG_ALL_API:
                break;
        }
    }

    @Override
    public boolean isInitialed() {
        return mPrivateFlag == STATUS_REQUESTED;
    }

    @Override
    public void reset() {
        mPrivateFlag = STATUS_INIT;
        // Clearing the static start-task state keeps LauncherRequestInit.init from answering the
        // next initial() with an immediate success.
        LauncherRequestInit.resetStartTaskState();
        super.reset();
    }

    private void processUpdateConfigInfo() {
        // A refetch happens only after a successful start, once the gap has elapsed. With the last
        // fetch at 1000, a call at 4000 is skipped (3000 < 5000), while a call at 7000 goes ahead
        // (6000 >= 5000).
        if (mPrivateFlag == STATUS_REQUESTED && TimeUtils.getCurrentTime() - mConfigInfoTimestamp >= CONFIG_INFO_CACHE_TIME) {
            ConfigParams configParams = new ConfigParams();
            configParams.setConfigId(NUNAI_MEDIA_CONFIG_ID);
            ConfigRequest configRequest = new ConfigRequest(new TaskCallback<String>() {
                @Override
                public void onSuccess(ResultObject<String> resultObject) {
                    if (resultObject != null && "0".equals(resultObject.getErrno())) { // 0:请求成功
                        ConfigManager.getInstance().initNetCommConfig(resultObject.getResult());
                        // 写入本地缓存
                        LocalConfigUtil.writeToCache(resultObject.getResult());
                        // The timestamp moves only when errno is 0, so after a failed or rejected
                        // fetch the next checkout tries again.
                        mConfigInfoTimestamp = TimeUtils.getCurrentTime();
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObject, String httpFlag) {
                }
            }, configParams);
            configRequest.execute();
        }
    }

    private void notifySuccessCallback() {
        for (AppInitialCallback callback : mCallbackList) {
            if (callback != null) {
                callback.onInitialSuccess();
            }
        }
        // Clearing after the loop means each queued callback hears the final outcome once.
        mCallbackList.clear();
    }

    private void notifyFailureCallback(ErrorObject errorObject, String httpFlag, String errorMsg) {
        for (AppInitialCallback callback : mCallbackList) {
            if (callback != null) {
                callback.onInitialFailure(errorObject, httpFlag, errorMsg);
            }
        }
        mCallbackList.clear();
    }

}
