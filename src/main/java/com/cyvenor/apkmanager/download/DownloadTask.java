/*
 * Downloads one DownloadRequest when the task runs and reports the outcome to a single
 * DownloadCallback. onExecute calls startDownload with retry allowed. After the network and URL
 * checks, HttpUtil fetches the file into the cache directory for the download type, and
 * processResult verifies its MD5. A failed or mismatched first attempt waits 20 seconds and tries
 * once more with retry off; the final outcome goes to sendDownloadStatus. The callback must be
 * registered through addDownloadCallback before execution, or the results are dropped.
 */
package com.cyvenor.apkmanager.download;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.apkmanager.ResultInfo;
import com.cyvenor.apkmanager.network.HttpUtil;
import com.cyvenor.tvos.support.model.AppUpdateBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.Md5Util;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.NetworkUtil;

import java.io.File;

public class DownloadTask extends Task {
    private static final String TAG = "InstallTask";
    /**
     * 网络不可用时返回
     */
    public static final int NONETWORK = 8880044;
    /**
     * 下载成功--可用于正常安装
     */
    public static final int DOWNLOAD_SUCCESS = 8880041;
    /**
     * 下载成功--已经存在，可直接安装
     */
    public static final int DOWNLOAD_ALREADY = 8880042;


    /**
     * 安装文件md5校验与更新文件md5校验不同
     */
    public static final int APK_MD5_NOT_EQUAL = 8880043;
    /**
     * 下载链接为空
     */
    public static final int URL_EMPTY = 8880045;
    /**
     * 磁盘空间不足
     */
    public static final int NO_ENOUGH_SPACE = 8880046;
    /**
     * 下载过程中抛异常
     */
    public static final int DOWNLOAD_THROW_EXCEPTION = 8880047;
    /**
     * 下载目录为空
     */
    public static final int DOWNLOAD_PATH_NULL = 8880048;

    /**
     * 下载失败尝试失败后等待重新尝试的时间
     */
    private static final int TIME_WAIT_BEFORE_TRY_AGAIN = 20 * 1000;


    private Context mContext;
    private DownloadRequest mDownloadRequest;
    private AppUpdateBean mUpdateBean;
    private DownloadCallback downloadCallback;

    private DownloadTask() {
    }

    public DownloadTask(Context context, DownloadRequest downloadRequest) {
        this.mContext = context;
        this.mDownloadRequest = downloadRequest;
    }

    @Override
    protected void onExecute() throws Exception {

        startDownload(mDownloadRequest, true);
    }


    /**
     * 注册下载监听事件
     *
     * @param listener
     */
    public void addDownloadCallback(DownloadCallback listener) {
        // Holds one listener; a second call replaces the first.
        this.downloadCallback = listener;
    }

    /**
     * 执行下载
     *
     * @param downloadRequest
     * @param isRetry         是否需要重试
     */
    private void startDownload(DownloadRequest downloadRequest, boolean isRetry) {
        // Connectivity is checked before the URL and checked again on the retry. With no
        // connection, a NONETWORK failure is reported at once and no retry follows.
        if (!NetworkUtil.isConnected(mContext)) {
            NLog.w(TAG, "wifi is not available, download canceled");
            DownloadResponse downloadResponse = new DownloadResponse();
            downloadResponse.downloadCode = NONETWORK;
            downloadResponse.downloadUrl = downloadRequest.downloadUrl;
            downloadResponse.resultInfo = new ResultInfo(NONETWORK, "wifi is not available");
            sendDownloadStatus(downloadResponse);
            return;
        }
        if (TextUtils.isEmpty(downloadRequest.downloadUrl)) {
            NLog.w(TAG, "url is empty");
            DownloadResponse downloadResponse = new DownloadResponse();
            downloadResponse.downloadCode = URL_EMPTY;
            downloadResponse.downloadUrl = downloadRequest.downloadUrl;
            downloadResponse.resultInfo = new ResultInfo(URL_EMPTY, "url is empty");
            sendDownloadStatus(downloadResponse);
            return;
        }

        //apk下载
        if (downloadRequest.downloadType == 0) {
            String filename = getApkName(downloadRequest.downloadUrl);

            // size is multiplied by 1024 and truncated to long, so size 1.5 gives 1536; the type
            // number is passed through to HttpUtil unchanged.
            ResultInfo resultInfo = HttpUtil.downloadFile(mContext,
                    downloadRequest.downloadUrl, 0, (long) (downloadRequest.size * 1024),
                    filename);
            processResult(downloadRequest, filename, resultInfo, isRetry, 0);


        } else if (downloadRequest.downloadType == 2) {
            String filename = getImageName(downloadRequest.downloadUrl);

            ResultInfo resultInfo = HttpUtil.downloadFile(mContext,
                    downloadRequest.downloadUrl, 2, (long) (downloadRequest.size * 1024),
                    filename);
            processResult(downloadRequest, filename, resultInfo, isRetry, 2);


        } else if (downloadRequest.downloadType == 3) {
            String filename = getApkName(downloadRequest.downloadUrl);

            ResultInfo resultInfo = HttpUtil.downloadFile(mContext,
                    downloadRequest.downloadUrl, 3, (long) (downloadRequest.size * 1024),
                    filename);
            processResult(downloadRequest, filename, resultInfo, isRetry, 3);
        }


    }


    /**
     * 处理下载后的结果
     *
     * @param downloadRequest
     * @param filename
     * @param resultInfo
     * @param isRetry
     */
    private void processResult(DownloadRequest downloadRequest, String filename, ResultInfo resultInfo, boolean isRetry, int downloadType) {
        String fileDir = "";
        String filePath = "";
        // No separator is added between fileDir and filename, so the path is joined exactly as
        // getFileCachePath returns it. The same type number that chose the download location
        // chooses the directory here.
        if (downloadType == 0) {
            fileDir = FileUtil.getFileCachePath(mContext, 0);
            filePath = fileDir + filename;
        } else if (downloadType == 2) {
            fileDir = FileUtil.getFileCachePath(mContext, 2);
            filePath = fileDir + filename;
        } else if (downloadType == 3) {
            fileDir = FileUtil.getFileCachePath(mContext, 3);
            filePath = fileDir + filename;
        }

        boolean md5Matched = true;
        // Both success codes, including an already-present file, get their MD5 recomputed. An
        // empty computed hash, or a null or different expected md5, counts as a mismatch, and the
        // file is deleted so no mismatched file stays in the cache.
        if (resultInfo.status == DOWNLOAD_SUCCESS || resultInfo.status == DOWNLOAD_ALREADY) {
            File downloadedFile = new File(filePath);
            String md5 = Md5Util.getFileMD5(downloadedFile);
            if (TextUtils.isEmpty(md5) || !md5.equals(downloadRequest.md5)) {
                resultInfo.add(APK_MD5_NOT_EQUAL, "MD5 not equal");
                NLog.d(TAG, "MD5 not equal=" + md5);
                md5Matched = false;
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                }
            }
        }

        if (md5Matched && (resultInfo.status == DOWNLOAD_SUCCESS || resultInfo.status == DOWNLOAD_ALREADY)) {
            NLog.i(TAG, "download success, url: " + downloadRequest.downloadUrl);
            DownloadResponse downloadResponse = new DownloadResponse();
            downloadResponse.downloadCode = (int) resultInfo.status;
            downloadResponse.downloadUrl = downloadRequest.downloadUrl;
            downloadResponse.filePath = filePath;
            downloadResponse.resultInfo = resultInfo;
            NLog.i(TAG, "download success, filePath: " + downloadResponse.filePath);
            sendDownloadStatus(downloadResponse);
        } else {
            NLog.i(TAG, "download fail, url: " + downloadRequest.downloadUrl);
            // On the first attempt (isRetry true) a failure triggers a retry instead of a report,
            // so the callback hears of a failure only after the second attempt.
            if (isRetry) {
                tryDownloadAgain(downloadRequest);
            } else {
                DownloadResponse downloadResponse = new DownloadResponse();
                // A mismatch reports APK_MD5_NOT_EQUAL; otherwise the HttpUtil status is passed
                // on.
                downloadResponse.downloadCode = md5Matched ? (int) resultInfo.status : APK_MD5_NOT_EQUAL;
                downloadResponse.downloadUrl = downloadRequest.downloadUrl;
                downloadResponse.filePath = "";
                downloadResponse.resultInfo = resultInfo;
                sendDownloadStatus(downloadResponse);
            }
        }
    }

    /**
     * 尝试再次下载
     */
    private void tryDownloadAgain(DownloadRequest downloadRequest) {
        NLog.i(TAG, "try again, url: " + downloadRequest);
        try {
            // Blocks the executing thread for 20 seconds; an interrupt ends the wait early, and
            // the retry still runs.
            Thread.sleep(TIME_WAIT_BEFORE_TRY_AGAIN);
        } catch (InterruptedException e) {
            // nothing to do
        }
        // isRetry false makes this the last attempt, so at most two downloads happen per
        // execution.
        startDownload(downloadRequest, false);
    }

    private void sendDownloadStatus(DownloadResponse downloadResponse) {
        // With no callback registered, the response is discarded.
        if (downloadCallback != null) {
            if (downloadResponse.downloadCode == DOWNLOAD_SUCCESS
                    || downloadResponse.downloadCode == DOWNLOAD_ALREADY) {
                downloadCallback.onSuccess(downloadResponse);
            } else {
                downloadCallback.onFail(downloadResponse);
            }
        }
    }


    private String getApkName(String downloadUrl) {
        // The name is derived from the URL's hash, so the same URL always maps to the same file.
        // hashCode may be negative, which gives names like "t-42.apk".
        String filename = "t" + downloadUrl.hashCode() + ".apk";
        return filename;
    }

    private String getImageName(String downloadUrl) {
        String filename = "t" + downloadUrl.hashCode();
        return filename;
    }


}
