package com.dalvino.downloader;

import com.dalvino.downloader.entities.DownloadEntry;

/**
 * Told by a worker that stopped before the end because its entry was paused or cancelled.
 */
interface DownloadListener {
    void onStopped(DownloadEntry entry);
}
