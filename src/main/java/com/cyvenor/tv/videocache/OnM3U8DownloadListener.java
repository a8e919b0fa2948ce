package com.cyvenor.tv.videocache;

import com.cyvenor.tv.videocache.bean.M3U8Task;

/**
 * 下载结果回调，在主线程回调；按需覆盖
 */
public abstract class OnM3U8DownloadListener {

    public void onDownloadSuccess(M3U8Task task) {
    }

    public void onDownloadError(M3U8Task task, Throwable errorMsg) {
    }
}
