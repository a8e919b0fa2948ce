/*
 * Downloads the app-control configuration when the network is up and fills in a package sort order
 * if the server left it empty. It adds the default gray-switch entries, then stores the JSON both
 * in shared preferences and in the app-manage list file, and signals AppControlManager once the
 * file write succeeds. The call is asynchronous: onExecute only builds an AppControlRequest and
 * hands it to NetworkInitialTools, and all processing happens in the TaskCallback. With no
 * connection the task schedules a fresh copy of itself five minutes later.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.apkmanager.appcontrol.AppControlManager;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.task.bean.AppControllBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.AppControlListConstants;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.NetworkUtil;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.HttpConstants;
import com.cyvenor.mx.network.sdk.lib.NetworkInitialTools;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppControlListTask extends Task {
    private static final String TAG = "AppControlList";
    private Context mContext;
    /**
     * Set inside the request callback, not in onExecute, so it holds a value only after a response
     * has been parsed.
     */
    private AppControllBean mAppControllBean;

    public UpdateAppControlListTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onExecute() throws Exception {
        if (NetworkUtil.isConnected(mContext)) {
            NLog.d(TAG, "NetworkUtil.isConnected = true start UploadOSAppTask..");
            AppControlRequest configRequest = new AppControlRequest(
                new TaskCallback<String>() {

                    @Override
                    public void onSuccess(ResultObject<String> result) {
                        Map<String, String> map = new HashMap<>(8);
                        if (result != null) {
                            String jsonData = result.getResult();
                            LogEx.d(TAG, "AppControlRequest info:" + jsonData);
                            try {
                                // A null parse result is reported under code 2010205; a parse
                                // exception instead lands in the catch below and is only printed.
                                mAppControllBean = JSON.parseObject(result.getResult(), AppControllBean.class);
                                if (mAppControllBean == null) {
                                    map.put("url", result.getRequestUrl());
                                    map.put("errorMsg", result.getMsg());
                                    AppErrorReport.getInstance().onErrorReport("pmm", "2010205", map, System.currentTimeMillis());
                                } else {
                                    // An empty sort order falls back first to the list saved in
                                    // shared preferences, then to the built-in semicolon-separated
                                    // package list.
                                    if (TextUtils.isEmpty(mAppControllBean.sortList)) {
                                        String sortList=SharePrefUtil.getAppSortPackageList(mContext);
                                        if(!TextUtils.isEmpty(sortList)){
                                            mAppControllBean.sortList=sortList;
                                        }else {
                                            mAppControllBean.sortList = "com.gitvvideo.mango;com.cibn.tv;com.cyvenor.tv;com.moretv.android;com.xiaodianshi.tv.yst;com.pplive.at;com.pptv.tvsports.preinstall;com.tencent.qqmusictv;com.happigo.klgmgtv;com.mango.dalvino;com.hpplay.happyplay.aw;com.cyvenor.filemanager;com.cyvenor.mediaplayer";
                                        }
                                    }
                                    // 添加默认的灰度开关列表
                                    AppControlListConstants.appendDefaultGrayList(mAppControllBean);
                                    String controlStr = JsonUtil.toJSONString(mAppControllBean);
                                    // Preferences are updated before the file is written, so if
                                    // the file step fails the preferences already hold the new
                                    // configuration.
                                    SharePrefUtil.setAppControlList(mContext, controlStr);
                                    File file = new File(FileUtil.createIfNotExist(AppControlListConstants.getAppManageListFile(mContext)));
                                    boolean success = false;
                                    // The file is created if needed and given mode 664 before the
                                    // write; if it still does not exist, nothing is written and no
                                    // change is signalled.
                                    if (file.exists()) {
                                        ApkUtil.makeFileAccess(file, "664");
                                        success = FileUtil.writeBytes(AppControlListConstants.getAppManageListFile(mContext), controlStr.getBytes("UTF-8"));
                                        if (success) {
                                            LogEx.d(TAG, "AppControlList write success");
                                            // AppControlManager is notified only after the file
                                            // write succeeds, not after the preferences update
                                            // alone.
                                            AppControlManager.getInstance().notifyDataChange();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogEx.d(TAG, "CheckInTestUseRequest not data");
                        }
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String msg) {
                        NLog.i("NetworkCenter", "AppControlRequest failure, reason:" + msg);
                        // The failure is logged under a different tag than the rest of this class
                        // and forwarded as the SDK's error object.
                        AppErrorReport.getInstance().onErrorReport(errorObject);
                    }
                },
                new MgtvParameterWrapper());
            NetworkInitialTools.executeCheckRequest(configRequest);
        } else {
            // Retries with a new instance after 5 * 60 * 1000 = 300000 ms; that instance repeats
            // the same check, so while offline the task keeps rescheduling every five minutes.
            UpdateAppControlListTask task = new UpdateAppControlListTask(mContext);
            NLog.d(TAG, "NetworkUtil.isConnected = false retry after 5 min");
            TaskManager.runOnWorkerThread(task, 5 * 60 * 1000L);
        }

    }

    /**
     * Request definition for the SDK wrapper; the API type and name returned below select the
     * endpoint.
     */
    public static class AppControlRequest extends MgtvRequestWrapper<String> {

        public AppControlRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
            super(callback, parameter);
        }

        @Override
        public String getApiType() {
            return "in_ott_api_addr";
        }

        @Override
        public String getApiName() {
            return "inott/appshop/getAppManagePackNames";
        }

        @Override
        public String getRequestPath() {
            // When the parent's path is empty or does not start with "http", falls back to the
            // first entry of HttpConstants.BASE_URL plus the API name.
            String requstUrl = super.getRequestPath();
            if(TextUtils.isEmpty(requstUrl) || !requstUrl.startsWith("http")){
                requstUrl = HttpConstants.BASE_URL[0] + getApiName();
            }
            return requstUrl;
        }

        @Override
        public boolean isDefaultEncrypt() {
            // Uses the parent's default encryption setting only when the resolved path starts with
            // "http"; otherwise encryption is off.
            if(TextUtils.isEmpty(getRequestPath()) || !getRequestPath().startsWith("http")){
                return false;
            }
            return super.isDefaultEncrypt();
        }

    }
}
