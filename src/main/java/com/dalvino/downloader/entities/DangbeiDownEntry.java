package com.dalvino.downloader.entities;

/**
 * What watchers and callers see of one download.
 */
public class DangbeiDownEntry {
    public String id;
    public String name;
    public String icon;
    public String packName;
    public int totalLength;
    public int currentLength;
    public String filePath;
    public DownloadStatus status;
    public double progress;

    public DangbeiDownEntry(DownloadEntry entry) {
        this.id = entry.id;
        this.name = entry.name;
        this.icon = entry.icon;
        this.packName = entry.packName;
        this.totalLength = entry.totalLength;
        this.currentLength = entry.currentLength;
        this.filePath = entry.filePath;
        this.status = entry.status;
        this.progress = entry.progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
