/*
 * Turns a downloaded strategy JSON into one patch action: roll back to the base version, download
 * an earlier patch named for rollback, or download the newest listed patch. onExecute parses the
 * JSON with PatchsJsonParseUtil, chooses the action from the current Tinker ids, and reports each
 * outcome through HotFixReportDelegate. creatDownloadTask builds each download and hands it to
 * TaskManager's download thread. DownloadListener then passes the file to
 * HotfixSdkManager.checkNewPatch and, when it is accepted, queues a ReleaseNoteTask on the worker
 * thread.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.download.DownloadCallback;
import com.cyvenor.nunai.hotfix.download.DownloadRequest;
import com.cyvenor.nunai.hotfix.download.DownloadResponse;
import com.cyvenor.nunai.hotfix.download.DownloadTask;
import com.cyvenor.nunai.hotfix.download.Md5Util;
import com.cyvenor.nunai.hotfix.model.PatchBean;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.PatchsBean;
import com.cyvenor.nunai.hotfix.model.PatchsJsonParseUtil;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class ExcuteStrategyTask extends Task {
    public static final String TAG = "Tinker.Strategy";
    private Context mContext;
    private String mJsonStr;

    public ExcuteStrategyTask(Context context, String jsonStr) {
        mContext = context;
        mJsonStr = jsonStr;
    }

    @Override
    protected void onExecute() throws Exception {
        PatchsBean patchsBean = PatchsJsonParseUtil.parseJsonStr(mJsonStr);
        if (patchsBean == null) {
            TinkerLog.d(TAG, "PatchsBean is null !!!");
            return;
        }
        boolean hasRollBack = false;
        PatchBean rollBackBean = null;
        // Rollback applies only when rollBackBaseId equals the running Tinker id, ignoring case.
        // An empty rollBackToId means rolling back to base; otherwise PatchVersionUtil must find
        // the target. If it finds none, hasRollBack stays false and the latest-patch branch runs
        // instead.
        if (!TextUtils.isEmpty(patchsBean.rollBackBaseId)
                && patchsBean.rollBackBaseId.equalsIgnoreCase(HotfixSdkManager.getTinkerId())) {
            if (TextUtils.isEmpty(patchsBean.rollBackToId)) {
                TinkerLog.d(TAG, "rollBackBaseId == null  !!!");
                hasRollBack = true; // rollback 到base版本
            } else { // 回滚到指定版本
                rollBackBean = PatchVersionUtil.getPatchBeanByRollBackId(patchsBean);
                if (rollBackBean != null) {
                    hasRollBack = true;
                } else {
                    hasRollBack = false;
                }
            }
        } else {
            hasRollBack = false;
        }
        if (hasRollBack) { // rollBack 策略
            TinkerLog.d(TAG, "start rollBack Patch!!! ");
            // No target bean means rolling back to base. This only acts when a patch is loaded;
            // otherwise the app already runs the base version, and only the event is reported.
            if (rollBackBean == null) {
                // 没有上个版本补丁
                if (HotfixSdkManager.getInstance().isTinkerLoad()) {
                    HotfixSharePref.setNeedRollBack(mContext, true);
                    HotfixSdkManager.getInstance().rollBackToBaseVersion(false);
                    TinkerLog.d(TAG, "Rollback To Base version & return !!!");
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "Rollback To Base version & return !!!");
                } else {
                    TinkerLog.d(TAG, "already Base version !!! & return ");
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "already Base version !!! & return ");
                }
            } else {
                // This comparison is case-sensitive, unlike the ignore-case check for the latest
                // patch. When the target already equals the new Tinker id, nothing is downloaded.
                if (!HotfixSdkManager.getNewTinkerId().equals(rollBackBean.curPatchId)) {
                    // The download is only queued here, and the rollback id is saved at once
                    // without waiting for the download result.
                    TinkerLog.d(TAG, "start Rollback To " + " version = " + rollBackBean.curPatchId);
                    // 下载上个版本补丁文件
                    creatDownloadTask(mContext, rollBackBean, new DownloadListener(rollBackBean));
                    // 记录上个版本Id
                    HotfixSharePref.setRollBackPatchId(mContext, rollBackBean.curPatchId);
                    HotFixReportDelegate.getInstance().onNewPatchEvent(rollBackBean, "");
                } else {
                    TinkerLog.d(TAG, "already rollBase To assign version = " + rollBackBean.curPatchId + " !!! & return ");
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "already rollBase To assign version");
                }
            }
        } else {
            // 获取最新的版本
            TinkerLog.d(TAG, "Get laster Patch!!! ");
            // getLasterPatchBean chooses from the parsed list. A null result is reported as an
            // event with a null bean and an empty message.
            PatchBean patchBean = PatchVersionUtil.getLasterPatchBean(patchsBean);
            if (patchBean != null) {
                // When the newest patch already equals the new Tinker id (ignoring case), nothing
                // is downloaded and no event is reported.
                if (!HotfixSdkManager.getNewTinkerId().equalsIgnoreCase(patchBean.curPatchId)) {
                    creatDownloadTask(mContext, patchBean, new DownloadListener(patchBean));
                    HotFixReportDelegate.getInstance().onNewPatchEvent(patchBean, "");
                }
            } else {
                HotFixReportDelegate.getInstance().onNewPatchEvent(null, "");
                TinkerLog.d(TAG, "No updates detected. Patch is already up to date ");
            }
        }
    }

    /**
     * Builds a type-0 DownloadRequest from the bean's md5, URL, size and id, attaches the callback
     * and queues it. The method returns at once, and the outcome arrives later through the
     * callback.
     */
    public void creatDownloadTask(Context context, PatchBean patchBean, DownloadCallback downloadCallback) {
        TinkerLog.d(TAG, "creatDownloadTask patch id  =  " + patchBean.curPatchId);

        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.downloadType = 0;
        downloadRequest.md5 = patchBean.md5;
        downloadRequest.downloadUrl = patchBean.downloadUrl;
        // A non-empty fileSize must be a decimal number, since Long.valueOf otherwise throws
        // NumberFormatException, which leaves onExecute. When fileSize is empty, size keeps the
        // request's default.
        if (!TextUtils.isEmpty(patchBean.fileSize)) {
            downloadRequest.size = Long.valueOf(patchBean.fileSize);
        }
        downloadRequest.patchId = patchBean.curPatchId;

        DownloadTask batchDownloadTask = new DownloadTask(context, downloadRequest);
        batchDownloadTask.addDownloadCallback(downloadCallback);
        TaskManager.runOnDownloadThread(batchDownloadTask);
    }

    /**
     * Non-static inner class: it reads the outer task's mContext, and each instance keeps the bean
     * that its events are reported for.
     */
    private class DownloadListener implements DownloadCallback {
        private PatchBean mPatchBean;

        public DownloadListener(PatchBean bean) {
            mPatchBean = bean;
        }

        @Override
        public void onSuccess(DownloadResponse downloadResponse) {
            if (downloadResponse == null) {
                TinkerLog.e(TAG, "onSuccess ： downloadResponse == null");
                return;
            }
            TinkerLog.d(TAG, "onSuccess ： downloadResponse ==" + downloadResponse.toString());

            // A finished download is reported with code "0" before validation. A patch that then
            // fails checkNewPatch is therefore reported twice, first as "0" and then as "1".
            HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "0", "");

            // checkNewPatch receives the downloaded path and patch id. Only when it returns true
            // are the release notes processed and the file's computed MD5 reported.
            if (HotfixSdkManager.getInstance().checkNewPatch(downloadResponse.filePath, downloadResponse.patchId)) {
                ReleaseNoteTask releaseNoteTask = new ReleaseNoteTask(mContext, mPatchBean);
                TaskManager.runOnWorkerThread(releaseNoteTask);
                String md5Cal = Md5Util.getFileMD5(new File(downloadResponse.filePath));
                HotFixReportDelegate.getInstance().onMd5Event(mPatchBean, md5Cal);
            } else {
                //下载成功，但是checkNewPatch失败
                HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "1", "checkNewPatch failed");
            }
        }

        @Override
        public void onFail(DownloadResponse downloadResponse) {
            if (downloadResponse == null) {
                TinkerLog.d(TAG, "onError ： + downloadResponse == null");
                return;
            }
            TinkerLog.d(TAG, "onError ： downloadResponse == " + downloadResponse.toString());

            // Without resultInfo the failure is only logged: nothing is passed to HotfixSdkManager
            // or reported.
            if (downloadResponse != null && downloadResponse.resultInfo != null) {
                HotfixSdkManager.getInstance().onDownloadFailure(downloadResponse.resultInfo.message);

                String errMsg = downloadResponse.resultInfo.message;
                // A network error is reported for status 8880047 or for an HTTP code from 400 to
                // 599, such as a 404 download. This report comes in addition to the event below.
                if (downloadResponse.resultInfo.status == 8880047 || (downloadResponse.downloadCode >= 400 && downloadResponse.downloadCode <= 599)) {
                    HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203", downloadResponse.downloadUrl, "" + errMsg, "" + downloadResponse.resultInfo.status, "");
                }
                // Status 8880043 is reported as an MD5 event carrying resultInfo.fileMd5 instead
                // of as a download failure.
                if (downloadResponse.resultInfo.status == 8880043) {
                    HotFixReportDelegate.getInstance().onMd5Event(mPatchBean, downloadResponse.resultInfo.fileMd5);
                } else {
                    //下载失败
                    HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "1", errMsg);
                }
            }
        }
    }
}
