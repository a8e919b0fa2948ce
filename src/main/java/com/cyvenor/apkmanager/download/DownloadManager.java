package com.cyvenor.apkmanager.download;

import android.content.Context;

import com.cyvenor.apkmanager.util.FileUtil;

/**
 * Holds the app manager's one downloader; its files go to FileUtil's apk folder, where the install
 * tasks look for them.
 */
public class DownloadManager {
    private static volatile DownloadManager sInstance;
    private final Downloader mDownloader;

    private DownloadManager(Context context) {
        DownloaderConfig config = new DownloaderConfig();
        config.mUA = "ApkManager/" + context.getPackageName();
        config.mDefaultDownloadPath = FileUtil.getFileCachePath(context, 0);
        mDownloader = new Downloader(config);
        mDownloader.init(context);
    }

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public IDownloader getDownloader() {
        return mDownloader;
    }
}
