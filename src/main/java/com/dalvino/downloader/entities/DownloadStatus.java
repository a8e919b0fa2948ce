package com.dalvino.downloader.entities;

public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, resumed, cancelled, completed, error
}
