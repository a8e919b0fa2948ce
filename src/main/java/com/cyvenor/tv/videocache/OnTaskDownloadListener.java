/*
 * Package-private callbacks for one download task: counters reported while it runs, and the
 * finished M3U8 at the end.
 */
package com.cyvenor.tv.videocache;

import com.cyvenor.tv.videocache.bean.M3U8;

/**
 * 下载任务的接口
 */
interface OnTaskDownloadListener extends BaseListener {
    void onProgress(long item);

    void onStartDownload(int total, int curr);

    void onDownloading(long itemFileSize, long totalTs, int curTs, int total);

    void onSuccess(M3U8 m3u8);
}
