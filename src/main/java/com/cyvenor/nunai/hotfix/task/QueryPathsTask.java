/*
 * Fetches the location of the patch strategy file, downloads it and hands its text to
 * ExcuteStrategyTask. With request parameters, onExecute calls the patch-info endpoint through
 * getPatchsInfo, reads the URL from the "data" object of the response and passes it to
 * downloadStategyFile. A task built with a path skips the request and downloads that URL directly.
 * On success the download callback queues ExcuteStrategyTask on the worker thread, and each
 * failure along the way is reported through HotFixReportDelegate with its own error code.
 * requestUrl, set from a successful response, is shared with the download callback for its report.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.download.DownloadCallback;
import com.cyvenor.nunai.hotfix.download.DownloadRequest;
import com.cyvenor.nunai.hotfix.download.DownloadResponse;
import com.cyvenor.nunai.hotfix.download.DownloadTask;
import com.cyvenor.nunai.hotfix.network.HttpResultInfo;
import com.cyvenor.nunai.hotfix.network.HttpUtil;
import com.cyvenor.nunai.hotfix.network.IReqConfig;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.network.IReqPublicParams;
import com.cyvenor.nunai.hotfix.network.UrlConstants;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QueryPathsTask extends Task {
    public static final String TAG = "Tinker.QueryPathsTask";

    /**
     * Null only when the task is built with a path. onExecute uses it to choose between the
     * request flow and the direct download.
     */
    private IReqPatchParams mRequsetParms;
    private IReqConfig mIReqConfig;
    private Context mContext;
    private IReqPublicParams mPublicReqParams;
    /**
     * Set only by the path constructor.
     */
    private String jsonDownLoadUrl;
    /**
     * Stays empty for the path constructor, so the success report then carries an empty request
     * URL.
     */
    private String requestUrl = "";
    /**
     * Attempts per domain. With no domain list, the default URL is tried up to this many times.
     */
    private static final int API_RETRY_COUNT = 3;

    public QueryPathsTask(Context context, IReqPatchParams params) {
        mContext = context;
        mRequsetParms = params;
    }

    public QueryPathsTask(Context context, IReqPatchParams params, IReqConfig ireqConfig) {
        mContext = context;
        mRequsetParms = params;
        mIReqConfig = ireqConfig;
    }

    public QueryPathsTask(Context context, IReqPatchParams params, IReqPublicParams publicReqParams, IReqConfig ireqConfig) {
        mContext = context;
        mRequsetParms = params;
        mIReqConfig = ireqConfig;
        mPublicReqParams = publicReqParams;
    }

    /**
     * 直接拿到json路径，执行升级策略
     */
    public QueryPathsTask(Context context, String path) {
        mContext = context;
        jsonDownLoadUrl = path;
    }

    @Override
    protected void onExecute() throws Exception {
        // Without request parameters the task can only use a preset strategy URL, and with neither
        // it does nothing.
        if (mRequsetParms == null) {
            TinkerLog.d(TAG, "IReqPatchParams is Null ,please init it");
            if (!TextUtils.isEmpty(jsonDownLoadUrl)) {
                downloadStategyFile(jsonDownLoadUrl);
            }
            return;
        }

        HttpResultInfo resultInfo = getPatchsInfo(mContext, mRequsetParms, mIReqConfig);
        TinkerLog.d(TAG, "getPatchsInfo  ：" + resultInfo);
        // resultCode 0 marks a successful request. An empty resultMsg then ends the task without
        // any report.
        if (resultInfo != null && resultInfo.resultCode == 0) {
            if (!TextUtils.isEmpty(resultInfo.resultMsg)) {
                requestUrl = resultInfo.requestUrl;
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo.resultMsg);
                    // A missing "data" or "url" key throws JSONException, which the catch below
                    // reports as code 2010205 together with a request event.
                    String jsonStr = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject dataJsonObject = new JSONObject(jsonStr);
                        String jsonUrl = dataJsonObject.getString("url");
                        TinkerLog.d(TAG, "jsonUrl = " + jsonUrl);
                        if (!TextUtils.isEmpty(jsonUrl)) {
                            downloadStategyFile(jsonUrl);
                        }
                    } else {
                        String errno = jsonObject.getString("errno");
                        String msg = jsonObject.getString("msg");
                        HotFixReportDelegate.getInstance().onNetworkCommuniError("2010204", resultInfo.requestUrl, "" + msg, "" + resultInfo.httpCode, "" + errno);
                    }
                } catch (Exception e) {
                    TinkerLog.d(TAG, e.getMessage());
                    HotFixReportDelegate.getInstance().onNetworkCommuniError("2010205", resultInfo.requestUrl, e.getMessage(), "" + resultInfo.httpCode, "");
                    HotFixReportDelegate.getInstance().onReqEvent(resultInfo.requestUrl, resultInfo.httpCode, e.getMessage());
                }
            }
        } else if (resultInfo != null) {
            // A request that failed after all retries is reported as code 2010203 plus a request
            // event. A null result, possible only when every configured domain is blank, is not
            // reported.
            HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203", resultInfo.requestUrl, resultInfo.resultMsg, "" + resultInfo.httpCode, "");
            HotFixReportDelegate.getInstance().onReqEvent(resultInfo.requestUrl, resultInfo.httpCode, resultInfo.resultMsg);
        }
    }

    private HttpResultInfo getPatchsInfo(Context context, IReqPatchParams params, IReqConfig ireqConfig) {
        // These query parameters are sent with every attempt. Entries from mPublicReqParams are
        // added last and replace any same-named key, so a public "version" overrides
        // params.getVersion().
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("mac_id", params.getMacId());
        parms.put("uuid", params.getUUid());
        parms.put("version", params.getVersion());
        parms.put("device_id", params.getDevice());
        parms.put("code", params.getCode());
        parms.put("b_version", params.getBaseVersion());
        parms.put("package", params.getPackage());
        parms.put("android_sdk_ver", "" + Build.VERSION.SDK_INT);
        if (mPublicReqParams != null && mPublicReqParams.getPublicReqParamsMap() != null) {
            parms.putAll(mPublicReqParams.getPublicReqParamsMap());
        }

        HttpResultInfo resultInfo = null;
        // Without a usable domain list, the default URL is tried up to API_RETRY_COUNT times and
        // stops at the first resultCode 0. The last result is returned either way.
        if (ireqConfig == null || ireqConfig.getRetryDomainNameList() == null || ireqConfig.getRetryDomainNameList().size() <= 0) {
            for (int i = 0; i < API_RETRY_COUNT; i++) {
                resultInfo = HttpUtil.doGetRequest(UrlConstants.getPatchInfoAddUrl(), parms);
                if (resultInfo.resultCode == 0) {
                    break;
                }
            }
        } else {
            // Each non-empty domain gets up to API_RETRY_COUNT attempts in list order, and the
            // first success returns at once. Two domains that always fail cost six requests, and
            // the last failure is returned.
            List<String> retryDomainList = ireqConfig.getRetryDomainNameList();
            for (int j = 0; j < retryDomainList.size(); j++) {
                String doMianName = retryDomainList.get(j);
                if (!TextUtils.isEmpty(doMianName)) {
                    for (int i = 0; i < API_RETRY_COUNT; i++) {
                        resultInfo = HttpUtil.doGetRequest(UrlConstants.getPatchInfoAddUrl(doMianName), parms);
                        if (resultInfo.resultCode == 0) {
                            return resultInfo;
                        }
                    }
                }
            }
        }
        return resultInfo;
    }

    /**
     * Downloads the strategy JSON as download type 2 without MD5 verification. The callback reads
     * the file and hands its text on rather than parsing it here.
     */
    private void downloadStategyFile(String jsonDownLoadUrl) {
        if (!TextUtils.isEmpty(jsonDownLoadUrl)) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.downloadUrl = jsonDownLoadUrl;
            downloadRequest.downloadType = 2;
            downloadRequest.verifyMd5 = false;
            DownloadTask batchDownloadTask = new DownloadTask(mContext, downloadRequest);
            batchDownloadTask.addDownloadCallback(new DownloadCallback() {
                @Override
                public void onSuccess(DownloadResponse downloadResponse) {
                    if (downloadResponse != null) {
                        TinkerLog.d(TAG, "onSuccess response ==  " + downloadResponse.toString());
                        // The file is read as UTF-8. Empty content ends quietly without starting
                        // ExcuteStrategyTask.
                        String jsonValue = FileUtil.readString(downloadResponse.filePath, "UTF-8");
                        TinkerLog.d(TAG, "jsonValue ：" + jsonValue);
                        if (!TextUtils.isEmpty(jsonValue)) {
                            // Success is reported with HTTP code 200 and the requestUrl captured
                            // in onExecute.
                            HotFixReportDelegate.getInstance().onReqEvent(requestUrl, 200, "");
                            ExcuteStrategyTask excuteStrategyTask = new ExcuteStrategyTask(mContext, jsonValue);
                            TaskManager.runOnWorkerThread(excuteStrategyTask);
                        }
                    }
                }

                @Override
                public void onFail(DownloadResponse downloadResponse) {
                    if (downloadResponse != null) {
                        TinkerLog.d(TAG, "onFail response ==  " + downloadResponse.toString());
                        // Without resultInfo, the event carries error code 0 and this fixed
                        // message.
                        int errorCode = 0;
                        String errMsg = "download Josn file error";
                        if (downloadResponse.resultInfo != null) {
                            errorCode = downloadResponse.resultInfo.status;
                            errMsg = downloadResponse.resultInfo.toString();
                        }
                        if (errorCode == 8880047 || (downloadResponse.downloadCode >= 400 && downloadResponse.downloadCode <= 599)) {
                            HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203", downloadResponse.downloadUrl, "" + errMsg, "" + errorCode, "");
                        }
                        HotFixReportDelegate.getInstance().onReqEvent(downloadResponse.downloadUrl, errorCode, errMsg);
                    }
                }
            });
            // The target file is the type-2 store path plus a name derived from the URL. Any
            // existing copy is deleted before queuing, so the download does not start over a
            // leftover file at that path.
            String filePath = FileUtil.getFileStorePath(mContext, 2, "") + batchDownloadTask.getFileName(jsonDownLoadUrl);
            File file = new File(filePath);
            TinkerLog.d(TAG, "json path ：" + filePath + " File.exist = " + file.exists());
            if (file.exists()) {
                file.delete();
            }
            TaskManager.runOnDownloadThread(batchDownloadTask);
        }
    }

}
