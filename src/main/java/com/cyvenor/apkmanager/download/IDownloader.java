/*
 * Contract for a download manager: callers init it with a Context, register listeners, queue
 * requests at high, normal or low priority, pause, delete or stop them, and quit.
 */
package com.cyvenor.apkmanager.download;

import android.content.Context;

import java.util.List;

public interface IDownloader {
    void addDownloadListener(IDownloadListener listener);

    void removeDownloadListener(IDownloadListener listener);

    void pauseDownload(DownloadRequest request);

    void deleteDownload(DownloadRequest request);

    void stopAllDownload();

    void startDownloadInHigh(DownloadRequest request);

    void startDownload(DownloadRequest request);

    void startDownloadInLow(DownloadRequest request);

    void init(Context context);

    List<DownloadRequest> getRunningList();

    void quit();
}
