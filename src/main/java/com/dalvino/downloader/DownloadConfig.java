package com.dalvino.downloader;

import android.content.Context;

/**
 * Settings of the downloader, filled by DownloadManager.init.
 */
public class DownloadConfig {
    /** Application context, null until init. */
    public static Context context;
    /** Downloads that run at the same time. */
    static final int MAX_DOWNLOAD_THREADS = 3;
    /** Market lookup of an app's download addresses by its id (JSON of DownloadEntry fields). */
    static final String APP_DOWNLOAD_INFO_URL = "http://market.dalvino.example/apinew/download_info.php";
}
