package com.cyvenor.apkmanager.statistics;

import android.content.Context;

import com.cyvenor.apkmanager.ResultInfo;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.ErrorEventModel;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * App-manager error events (act "pmm"): request failures, bad answers, failed installs and
 * uninstalls, sent as ErrorEventModel through DataReportManager.
 */
public class AppErrorReport {
    private static final String ACT = "pmm";
    private static final AppErrorReport sInstance = new AppErrorReport();
    private static Context sContext;

    public static AppErrorReport getInstance() {
        return sInstance;
    }

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public void onErrorReport(ResultInfo resultInfo) {
        if (resultInfo != null) {
            send(ACT, "" + resultInfo.status, resultInfo.message);
        }
    }

    public void onErrorReport(ErrorObject errorObject) {
        if (errorObject != null) {
            send(ACT, "" + errorObject.getStatusCode(), errorObject.getRequestUrl() + " " + errorObject.getErrorMsg());
        }
    }

    public void onErrorReport(String act, String errorCode, Map<String, String> detail, long time) {
        send(act, errorCode, detail == null ? "" : new JSONObject(detail).toString());
    }

    private void send(String act, String errorCode, String detail) {
        if (sContext == null) {
            return;
        }
        ErrorEventModel model = new ErrorEventModel(act);
        model.setEc(errorCode);
        model.setEtp("apkmanager");
        model.setEd(detail);
        model.setApN(sContext.getPackageName());
        model.setDid(DeviceInfoManager.getInstance(sContext).getDeviceMacAddress());
        model.updateEt();
        try {
            DataReportManager.getInstance(sContext).reportErrorEvent(model);
        } catch (RuntimeException e) {
            // A report that cannot be built (e.g. its license lookup fails) must not stop the job.
            NLog.e("AppErrorReport", "report " + errorCode + " failed: " + e);
        }
    }
}
