package com.cyvenor.nunai.hotfix.download;

/**
 * 下载回调监听
 */
public interface DownloadCallback {
    /**
     * 下载成功
     */
    void onSuccess(DownloadResponse response);

    /**
     * 下载失败
     */
    void onFail(DownloadResponse response);

}
