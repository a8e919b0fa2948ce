/*
 * Fetches the server's list of background-update candidates and keeps only the entries that are
 * not installed locally, or whose server version code is higher than the installed one. It then
 * hands that list to the listener. onExecute drives the whole flow: getBackUpdateData sends one
 * GET request, retried up to API_RETRY_COUNT times until resultCode is 0, and the JSON reply is
 * parsed and each entry checked against PackageManager's installed packages. Server-side errors
 * are sent to AppErrorReport, and request failures also reach the listener's failure callback.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.apkmanager.forceupdate.IUpdateListener;
import com.cyvenor.apkmanager.network.DataConstantsDef;
import com.cyvenor.apkmanager.network.HttpResultInfo;
import com.cyvenor.apkmanager.network.HttpUtil;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.task.bean.AppInfo;
import com.cyvenor.apkmanager.task.bean.BackUpdateBean;
import com.cyvenor.apkmanager.task.bean.BackUpdateListBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.config.api.ServerSideConfigs;
import com.cyvenor.mx.network.sdk.util.SystemUtil;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUpgradeInfoTask extends Task {
    private static final String TAG = "UpgradeInfo";
    private static final int API_RETRY_COUNT = 3;
    private Context mContext;
    private IUpdateListener mIUpdateListener;
    /**
     * Result list filled during onExecute and passed to the listener; each new task starts with an
     * empty one, so an instance reports only what its own run added.
     */
    private List<BackUpdateBean> mBackUpdateApplist;

    public QueryUpgradeInfoTask(Context context, IUpdateListener listener) {
        // Keeps the application context, so the task, which may run later on a worker thread,
        // holds no shorter-lived context.
        this.mContext = context.getApplicationContext();
        mBackUpdateApplist = new ArrayList<BackUpdateBean>(10);
        this.mIUpdateListener = listener;
    }

    @Override
    protected void onExecute() throws Exception {
        HttpResultInfo resultInfo = null;
        // Up to three attempts, stopping at the first resultCode of 0; after the loop resultInfo
        // holds the last attempt, so after three failures it describes the third.
        for (int i = 0; i < API_RETRY_COUNT; i++) {
            resultInfo = getBackUpdateData(mContext);
            if (resultInfo.resultCode == 0) {
                break;
            }
        }
        NLog.d(TAG, "getBackUpdateData  = " + resultInfo.toString());
        // A success code with an empty body is handled like a failed request: notifyReqFailed plus
        // error report 2010203.
        if (resultInfo.resultCode == 0 && !TextUtils.isEmpty(resultInfo.resultMsg)) {
            BackUpdateListBean listBean = JsonUtil.parseJsonStringToBean(resultInfo.resultMsg,BackUpdateListBean.class);
            if (listBean != null) {
                // errno arrives as a string and only "0" counts as accepted; any other value is
                // logged and reported under 2010205 with the request URL, body and HTTP code.
                if ("0".equals(listBean.errno)) {
                    if (listBean.data != null) {
                        List<BackUpdateBean> updateList = listBean.data.getBackUpdateList();
                        if (updateList != null && updateList.size() > 0) {
                            PackageManager manager = mContext.getPackageManager();
                            // Installed packages are fetched once, then scanned linearly for every
                            // update entry.
                            List<PackageInfo> infoList = manager.getInstalledPackages(0);
                            AppInfo info = null;
                            for (BackUpdateBean item : updateList) {
                                // Entries with no package name are dropped, neither queued nor
                                // compared.
                                if (!TextUtils.isEmpty(item.getPackName())) {
                                    // Reset for each entry so a match found for the previous entry
                                    // cannot carry over.
                                    info = null;
                                    for (PackageInfo appItem : infoList) {
                                        if (item.getPackName().equals(appItem.packageName)) {
                                            info = new AppInfo();
                                            info.pkgName = appItem.packageName;
                                            info.apkName = appItem.applicationInfo.loadLabel(manager).toString();
                                            info.apkVc = appItem.versionCode;
                                            info.apkVn = appItem.versionName;
                                            break;
                                        }
                                    }
                                    if (info != null) {
                                        NLog.d(TAG, "local Appinfo = " + info.toString());
                                        // Non-numeric server codes become 0 and so never beat an
                                        // installed code of 0 or more. Example: server "105"
                                        // against installed 104 gives 105 > 104 and the entry is
                                        // queued; server "104" is skipped.
                                        int lineVersion = converStrToInt(item.getAppVerCode());
                                        if (lineVersion > info.apkVc) {
                                            mBackUpdateApplist.add(item);
                                        } else {
                                            NLog.d(TAG, "lineVersion small then local");
                                        }
                                    } else {
                                        // A package that is not installed is queued whatever its
                                        // version.
                                        mBackUpdateApplist.add(item);
                                    }
                                }
                            }
                        } else {
                            NLog.d(TAG, "QueryUpgradeInfoTask complete no Data");
                        }

                    }
                } else {
                    NLog.e(TAG, "QueryUpgradeInfoTask error listBean =" + listBean.toString());
                    Map<String, String> map = new HashMap<>(8);
                    map.put("url", resultInfo.requestUrl);
                    map.put("errorMsg", resultInfo.resultMsg);
                    map.put("statueCode", "" + resultInfo.httpCode);
                    AppErrorReport.getInstance().onErrorReport("pmm", "2010205", map, System.currentTimeMillis());
                }
            }
            // Reached whenever the HTTP step returned code 0 with a body, even when parsing gave
            // null, errno was not "0" or data was null; in those cases the listener receives an
            // empty list.
            notifyReqSuccess(mBackUpdateApplist);
        } else {
            notifyReqFailed(resultInfo.resultMsg);
            Map<String, String> map = new HashMap<>(8);
            map.put("url", resultInfo.requestUrl);
            map.put("errorMsg", resultInfo.resultMsg);
            map.put("statueCode", "" + resultInfo.httpCode);
            AppErrorReport.getInstance().onErrorReport("pmm", "2010203", map, System.currentTimeMillis());
        }
    }

    /**
     * The listener is optional; when it is null the outcome is only logged.
     */
    private void notifyReqSuccess(List<BackUpdateBean> list) {
        if (mIUpdateListener != null) {
            mIUpdateListener.onReqSuccess(list);
        }
    }

    private void notifyReqFailed(String errMsg) {
        if (mIUpdateListener != null) {
            mIUpdateListener.onReqUpdateFailed(errMsg);
        }
    }


    /**
     * Example: "12" gives 12; "1.2", "" or null raise NumberFormatException, which is caught, and
     * 0 is returned.
     */
    private int converStrToInt(String versionCode) {
        int result = 0;
        try {
            result = Integer.valueOf(versionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the query from device identity (MAC, a device ID derived from the MAC without
     * hyphens, OS and model fields) and server-side configuration values, then performs a
     * synchronous GET to the back-update URL through HttpUtil.
     */
    private HttpResultInfo getBackUpdateData(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        String mac = DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceMacAddress();
        params.put("mac_id", mac);
        // Example: a MAC "00-11-22-33-44-55" becomes "001122334455" for both device_id and uuid;
        // the uuid also gets the fixed literal prefix.
        params.put("device_id", MiddleDeviceUtils.getDeviceID(mContext, getMacWithoutLine(mac)));
        params.put("uuid", "mgtvmac" + getMacWithoutLine(mac));
        params.put("version", DeviceInfoManager.getInstance(context).getOSVersion());
        params.put("model_code", DeviceInfoManager.getInstance(context).getDeviceModel());
        params.put("channel_code", DeviceInfoManager.getInstance(context).getDeviceBrand());
        params.put("net_id", ServerSideConfigs.getNetId());
        params.put("app_version", ServerSideConfigs.getAppVerName());
        params.put("business_id", ServerSideConfigs.getBusinessId());
        params.put("buss_id", ServerSideConfigs.getBussId());
        params.put("mf", Build.MANUFACTURER);
        params.put("mod", Build.MODEL);
        params.put("os_ver", SystemUtil.getOSVersion());
        params.put("_support", ServerSideConfigs.getSupport());
        params.put("platform", ServerSideConfigs.getPlatform() + "");
        params.put("license", ServerSideConfigs.getLicense());
        params.put("system_rom_version", DeviceInfoManager.getInstance(mContext).getDeviceVersion());
        HttpResultInfo resultInfo = HttpUtil.doGetRequest(DataConstantsDef.getBackUpdatesUrl(), params);
        return resultInfo;
    }

    /**
     * Only hyphens are removed; null or empty input is returned unchanged.
     */
    private String getMacWithoutLine(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.replace("-", "");
        }
        return mac;
    }

    /**
     * Same installed-package lookup as the loop in onExecute; returns null when no installed
     * package matches, and packageName must not be null.
     */
    private AppInfo getAppInfoByPkgName(Context context,String packageName){
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        AppInfo info = null;
        for(PackageInfo item :infoList){
            if(packageName.equals(item.packageName)){
                info = new AppInfo();
                info.pkgName = item.packageName;
                info.apkName = item.applicationInfo.loadLabel(manager).toString();
                info.apkVc = item.versionCode;
                info.apkVn = item.versionName;
                break;
            }
        }
        return info;
    }

}
