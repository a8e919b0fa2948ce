package com.cyvenor.nunai.hotfix.download;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.network.HttpUtil;
import com.cyvenor.nunai.hotfix.task.Task;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DownloadTask extends Task {
    private static final String TAG = "Tinker.DownloadTask";
    /**
     * 下载成功
     */
    public static final int DOWNLOAD_SUCCESS = 8880041;
    /**
     * 下载成功--已经存在
     */
    public static final int DOWNLOAD_ALREADY = 8880042;
    /**
     * 文件md5校验与下发的md5不同
     */
    public static final int APK_MD5_NOT_EQUAL = 8880043;
    /**
     * 下载链接为空
     */
    public static final int URL_EMPTY = 8880045;

    private Context mContext;
    private DownloadRequest mDownloadRequest;
    private DownloadCallback downloadCallback;

    public DownloadTask(Context context, DownloadRequest downloadRequest) {
        this.mContext = context;
        this.mDownloadRequest = downloadRequest;
    }

    @Override
    protected void onExecute() throws Exception {
        DownloadRequest request = mDownloadRequest;
        DownloadResponse response = new DownloadResponse();
        response.downloadUrl = request.downloadUrl;
        response.patchId = request.patchId;
        if (TextUtils.isEmpty(request.downloadUrl)) {
            TinkerLog.w(TAG, "url is empty");
            response.resultInfo = new ResultInfo(URL_EMPTY, "url is empty");
            response.downloadCode = URL_EMPTY;
            sendDownloadStatus(response);
            return;
        }
        String fileName = getFileName(request.downloadUrl);
        ResultInfo resultInfo = HttpUtil.downloadFile(mContext, request.downloadUrl, request.downloadType,
                request.patchId, request.size, fileName);
        String filePath = FileUtil.getFileStorePath(mContext, request.downloadType, request.patchId) + fileName;
        if (request.verifyMd5 && (resultInfo.status == DOWNLOAD_SUCCESS || resultInfo.status == DOWNLOAD_ALREADY)) {
            File downloadedFile = new File(filePath);
            String md5 = Md5Util.getFileMD5(downloadedFile);
            if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(request.md5)) {
                TinkerLog.w(TAG, "MD5 not equal = " + md5);
                resultInfo.add(APK_MD5_NOT_EQUAL, "MD5 not equal");
                resultInfo.fileMd5 = md5;
                downloadedFile.delete();
            }
        }
        response.downloadCode = resultInfo.status;
        response.resultInfo = resultInfo;
        if (resultInfo.status == DOWNLOAD_SUCCESS || resultInfo.status == DOWNLOAD_ALREADY) {
            response.filePath = filePath;
        }
        sendDownloadStatus(response);
    }

    /**
     * 注册下载监听事件
     */
    public void addDownloadCallback(DownloadCallback listener) {
        this.downloadCallback = listener;
    }

    /**
     * @return 下载文件在本地的名称: 补丁包为 patch.apk, 其他文件按地址命名
     */
    public String getFileName(String downloadUrl) {
        if (mDownloadRequest.downloadType == FileUtil.TYPE_APK) {
            return FileUtil.PATCH_FILE_NAME;
        }
        return "t" + downloadUrl.hashCode();
    }

    private void sendDownloadStatus(DownloadResponse downloadResponse) {
        if (downloadCallback != null) {
            if (downloadResponse.downloadCode == DOWNLOAD_SUCCESS
                    || downloadResponse.downloadCode == DOWNLOAD_ALREADY) {
                downloadCallback.onSuccess(downloadResponse);
            } else {
                downloadCallback.onFail(downloadResponse);
            }
        }
    }
}
