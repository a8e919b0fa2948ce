package com.cyvenor.tv.videocache;

import android.content.Context;

/**
 * 下载配置：视频的存放目录，缺省为应用缓存目录
 */
public class M3U8DownloaderConfig {
    private static String sSaveDir;
    private static M3U8DownloaderConfig sConfig;

    private M3U8DownloaderConfig() {
    }

    public static synchronized M3U8DownloaderConfig build(Context context) {
        if (sConfig == null) {
            sConfig = new M3U8DownloaderConfig();
            sSaveDir = context.getCacheDir().toString();
        }
        return sConfig;
    }

    public M3U8DownloaderConfig setSaveDir(String saveDir) {
        sSaveDir = saveDir;
        return this;
    }

    public static String getSaveDir() {
        return sSaveDir;
    }
}
