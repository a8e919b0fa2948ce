/*
 * Callbacks a downloader uses to filter requests and to report each request's status changes, byte
 * progress with speed, and failures.
 */
package com.cyvenor.apkmanager.download;

public interface IDownloadListener {

    boolean acceptItem(DownloadRequest request);

    void onDownloadStatusChange(DownloadRequest downloadRequest);

    void onDownloadProgress(DownloadRequest downloadRequest, long totalSize,
            long currentSize, int downloadSpeed, int percent, long mDownloadedUriTotalSize);

    void onError(DownloadRequest request, DownloadException exception);
}
