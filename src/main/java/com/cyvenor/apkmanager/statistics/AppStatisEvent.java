package com.cyvenor.apkmanager.statistics;

import android.content.Context;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeInfo;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.task.bean.BackUpdateBean;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.AppUpgradeEventModel;

import java.util.UUID;

/**
 * App upgrade statistics: every step of an app's request, judgement, download, verification,
 * install, uninstall and open is sent as an AppUpgradeEventModel through DataReportManager.
 * res is "0" for success and "1" for failure, as the callers pass it.
 */
public class AppStatisEvent {
    private static final AppStatisEvent sInstance = new AppStatisEvent();
    private Context mContext;

    public static AppStatisEvent getInstance() {
        return sInstance;
    }

    public void initContent(Context context) {
        mContext = context.getApplicationContext();
    }

    public void reportAppRequstEvent(String pkg, String appName, String verCode, String from, String downType, String res) {
        send(AppUpgradeEventModel.UACT.RQ, res, pkg, appName, verCode, "from", from, "dt", downType);
    }

    public void reportAppRequstEvent(BackUpdateBean bean) {
        send(AppUpgradeEventModel.UACT.RQ, "0", bean.getPackName(), bean.getAppName(), bean.getAppVerCode(), "from", "1");
    }

    public void reportAppRequstEventFailed(String pkg) {
        send(AppUpgradeEventModel.UACT.RQ, "1", pkg, "", "", "from", "1");
    }

    public void reportAppJudgEvent(String res, AppUpgradeInfo info) {
        send(AppUpgradeEventModel.UACT.RQ, res, info.getPackName(), info.getAppTitle(), info.getNewAppCode(), "judge", res);
    }

    public void reportAppJudgEvent(String res, BackUpdateBean bean) {
        send(AppUpgradeEventModel.UACT.RQ, res, bean.getPackName(), bean.getAppName(), bean.getAppVerCode(), "judge", res);
    }

    public void reportAppJudgEvent(String res, String pkg) {
        send(AppUpgradeEventModel.UACT.RQ, res, pkg, "", "", "judge", res);
    }

    public void reportAppDownLoadEvent(String res, DownloadRequest request) {
        reportAppDownLoadEvent(res, "0", "", "" + request.downloadType, request);
    }

    public void reportAppDownLoadEvent(String res, String errorCode, String state, String dataIf, DownloadRequest request) {
        send(AppUpgradeEventModel.UACT.DL, res, request.packageName, request.appName, request.appVerCode,
                "ec", errorCode, "state", state, "dt", dataIf, "url", request.downloadUrl,
                "manual", request.isManual ? "1" : "0");
    }

    public void reportAppVerifyEvent(String res, DownloadRequest request) {
        send(AppUpgradeEventModel.UACT.MD5, res, request.packageName, request.appName, request.appVerCode, "md5", request.md5);
    }

    public void reportAppInstallEvent(String res, String pkg, String appName, String verCode, String downType, boolean isManual) {
        send(AppUpgradeEventModel.UACT.INST, res, pkg, appName, verCode, "dt", downType, "manual", isManual ? "1" : "0");
    }

    public void reportUninstallEvent(String res, String pkg) {
        send(AppUpgradeEventModel.UACT.INST, res, pkg, "", "", "uninstall", "1");
    }

    public void reportOpenAppEvent(String res, String pkg) {
        send(AppUpgradeEventModel.UACT.PUP, res, pkg, "", "", "open", "1");
    }

    private void send(String uact, String res, String pkg, String appName, String verCode, String... pairs) {
        if (mContext == null) {
            return;
        }
        AppUpgradeEventModel model = new AppUpgradeEventModel();
        model.setUact(uact);
        model.setRes(res);
        model.setUt("" + System.currentTimeMillis());
        model.setUpid(UUID.randomUUID().toString());
        model.setErrorcode(res);
        model.addBodyItem("pkg", pkg);
        model.addBodyItem("an", appName);
        model.addBodyItem("avc", verCode);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            model.addBodyItem(pairs[i], pairs[i + 1]);
        }
        model.setCount(model.getBody().length());
        try {
            DataReportManager.getInstance(mContext).reportAppUpgradeEvent(model);
        } catch (RuntimeException e) {
            // A report that cannot be built (e.g. its license lookup fails) must not stop the upgrade.
            NLog.e("AppStatisEvent", "report " + uact + " failed: " + e);
        }
    }
}
