/*
 * Requests a remote configuration set and copies two of its keys into shared preferences: the
 * package list stored by setAppNoShowPackageList and the app sort order. An empty value clears the
 * stored list rather than keeping the old one. After the request call returns, an
 * UpdateAppControlListTask is queued on the worker thread; nothing here ties that task to the
 * callback having run.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigModel;
import com.cyvenor.mx.network.sdk.config.model.SingleConfigElement;
import com.cyvenor.mx.network.sdk.lib.NetworkInitialTools;
import com.cyvenor.mx.network.sdk.util.StringUtils;

public class EverydayConfigTask extends Task {
    public static final String TAG = "dayConfig";
    private Context mContext;

    public EverydayConfigTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onExecute() throws Exception {
        NetworkInitialTools.getConfigByApiConfigId(new TaskCallback<String>() {
            @Override
            public void onSuccess(ResultObject<String> response) {
                try {
                    ApiConfigModel apiConfigModel = JSON.parseObject(response.getResult(), ApiConfigModel.class);
                    // A null model or a null single-key list stores nothing, so the previous
                    // preference values stay.
                    if (apiConfigModel != null && apiConfigModel.getSingleKeyConfig() != null) {
                        for (SingleConfigElement singleConfig : apiConfigModel.getSingleKeyConfig()) {
                            NLog.d(TAG, "SingleConfigElement = %s", singleConfig.toString());
                            // An empty server value is saved as "", so a list cleared on the
                            // server is also cleared locally.
                            if ("myapp_app_show_white_packages".equals(singleConfig.getConfigKey())) {
                                if (!StringUtils.isStringEmpty(singleConfig.getConfigValue())) {
                                    SharePrefUtil.setAppNoShowPackageList(mContext, singleConfig.getConfigValue());
                                } else {
                                    SharePrefUtil.setAppNoShowPackageList(mContext, "");
                                }
                            }

                            // Same rule as above for the sort order: a non-empty value is saved,
                            // and an empty one clears the stored order.
                            if ("os_app_show_order_packagenames".equals(singleConfig.getConfigKey())) {
                                if (!StringUtils.isStringEmpty(singleConfig.getConfigValue())) {
                                    SharePrefUtil.setAppSortPackageList(mContext, singleConfig.getConfigValue());
                                } else {
                                    SharePrefUtil.setAppSortPackageList(mContext, "");
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorObject errorCode, String reason) {
                NLog.i(TAG, "config request failure, reason:" + reason);
                // On failure the preferences are left unchanged and the error is passed to the
                // error reporter.
                AppErrorReport.getInstance().onErrorReport(errorCode);
            }
        }, "14");
        // This runs right after the request is issued, whatever the request's outcome.
        UpdateAppControlListTask task = new UpdateAppControlListTask(mContext);
        TaskManager.runOnWorkerThread(task);
    }
}
