package com.dalvino.downloader.notify;

import com.dalvino.downloader.entities.DangbeiDownEntry;

/**
 * Told of every change of a download, on the main thread.
 */
public abstract class DataWatcher {
    public abstract void notifyUpdate(DangbeiDownEntry entry);
}
