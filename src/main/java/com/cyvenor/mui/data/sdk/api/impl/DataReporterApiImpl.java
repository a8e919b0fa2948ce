/*
 * Sends analytics events over HTTP, or stores them in a local table when offline. onEvent filters
 * the event through isdebug, resets the shared request state with clear, and fills url, method,
 * bid and httpParams in getUrlAndParams. It then either saves the request through SaveDataUtil or
 * runs an HttpAsyncTask whose result goes to the caller's callback. Every call reuses url, bid,
 * method and httpParams as instance fields, so the public entry and the builder are synchronized.
 * init must set the context before any event is sent.
 */
package com.cyvenor.mui.data.sdk.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.mui.data.sdk.api.bean.DataParams;
import com.cyvenor.mui.data.sdk.api.callback.DataReporterCallback;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;
import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.db.DataReporterDbNameConstant;
import com.cyvenor.mui.data.sdk.core.exception.CheckParamsException;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.mui.data.sdk.core.utils.CheckParamsUtil;
import com.cyvenor.mui.data.sdk.core.utils.NetworkUtil;
import com.cyvenor.mui.data.sdk.core.utils.SaveDataUtil;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;
import com.cyvenor.mui.data.sdk.network.asyncTask.HttpAsyncTask;
import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;
import com.cyvenor.mui.data.sdk.network.listener.HttpResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DataReporterApiImpl implements IDataReporterApi {
    private static String TAG = DataReporterApiImpl.class.getSimpleName();
    private Context context;
    private String url;
    private String bid;
    private String method;


    /**
     * Request parameters shared across calls; clear empties them and each event refills them.
     */
    HashMap<String, String> httpParams = new HashMap<>();

    /**
     * Stores the context used later for the network check, offline storage and the async task.
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }


    /**
     * Works only when isdebug allows the event. If a parameter check throws CheckParamsException,
     * the exception is logged and the call ends with no request and no callback.
     */
    @Override
    public synchronized void onEvent(EventContants.EventType eventType, Map<String, String> params, DataParams dataParams, final DataReporterCallback callback) {
        try {
            if (isdebug(eventType, params)) {
                // Reset before building so that the url, method or params of the previous event
                // cannot carry over.
                clear();
                getUrlAndParams(eventType, params);
                boolean isNet = NetworkUtil.hasNetwork(context);
                // Caches only when the device is offline and the caller asked for it; otherwise
                // the request is sent even without a network. dataParams is read only in the
                // offline case.
                if (!isNet && dataParams.isNotNetworkCache) {
                    SaveDataUtil.saveNotNetworkData(eventType.getEventId(), null, httpParams,
                            url, method, DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE, context);
                } else {
                    // The merged params are also serialized to JSON and handed to the task as
                    // request body text.
                    JSONObject jsonObject1 = new JSONObject(httpParams);
                    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
                    HttpAsyncTask asyncTask = new HttpAsyncTask(context, eventType.getEventId(), bid, method, httpParams, jsonObject1.toString(), new HttpResponseListener<HttpResponse>() {
                        @Override
                        public void onRequestResult(HttpResponse response) {
                            // Code 0 means success; any other code goes to onFailure along with
                            // the HTTP status. A null response invokes neither handler.
                            if (response != null) {
                                if (response.code == 0) {
                                    if (callback != null) {
                                        callback.onSuccess(response);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(response.httpStatus, response.code, response.message);
                                    }
                                }
                            }
                        }
                    });
                    // The URL chosen in getUrlAndParams is the task's argument; the task runs on a
                    // new cached pool.
                    asyncTask.executeOnExecutor(cachedThreadPool, url);
                }
            }
        } catch (CheckParamsException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Picks the endpoint and HTTP method by event type, and validates params for the DHB, play,
     * system-button and crash types; device-id and ANR events skip validation. Common params go in
     * first and the caller's params second, so a caller value replaces a common one under the same
     * key.
     */
    private synchronized void getUrlAndParams(EventContants.EventType eventType, Map<String, String> params) throws CheckParamsException {
        switch (eventType) {
            case EVENT_DHB:
                url = "http://tvos.v0.data.example/dhb.php";
                method = "GET";
                CheckParamsUtil.checkDhbParams(params);
                break;
            case EVENT_PLAY_THAN:
                url = "http://tvos.v0.data.example/cp.php";
                method = "GET";
                CheckParamsUtil.checkPlayThanParams(params);
                break;
            case EVENT_SYS_BTN:
                url = "http://tvos.v0.data.example/sbtn.php";
                method = "GET";
                CheckParamsUtil.checkSysBtnParams(params);
                break;
            case EVENT_CRASH:
                url = "http://crash.data.v2.example/dispatcher.do";
                method = "POST";
                CheckParamsUtil.checkCrashParams(params);
                break;
            case EVENT_DEVID:
                url = "http://tvos.v0.data.example/devid.php";
                method = "GET";
                break;
            case EVENT_ANR:
                url = "http://crash.data.v2.example/dispatcher.do";
                method = "POST";
                break;
        }
        httpParams.putAll(NetworkHelper.getCommonParams());
        httpParams.putAll(params);
        // bid is the caller's DID value. When the key is absent, String.valueOf gives the text
        // null, which becomes empty, as a literal null string would.
        bid = String.valueOf(params.get(KeysContants.CommonParams.DID.getValue())).toString().equals("null") ? "" : String.valueOf(params.get(KeysContants.CommonParams.DID.getValue())).toString();
    }

    private void clear() {
        url = "";
        bid = "";
        method = "";
        if (httpParams != null) {
            httpParams.clear();
        }
    }

    /**
     * Returns false, which drops the event, only for crash events while NetworkHelper.onoff equals
     * 1; every other case returns true.
     */
    private boolean isdebug(EventContants.EventType eventType, Map<String, String> params) {
        boolean isdebug = true;
        switch (eventType) {
            case EVENT_CRASH:
                if (!TextUtils.isEmpty(NetworkHelper.onoff) && "1".equals(NetworkHelper.onoff)) {
                    isdebug = false;
                    BigDataSdkLog.e("big_data_sdk", "status debug  #####>>>>>>>> eventType: " + eventType.name().toString() + "  parmas: " + params);
                }
                break;
        }

        return isdebug;
    }
}
