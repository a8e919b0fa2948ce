/*
 * Lifecycle states of a DownloadRequest, whose mStatus starts at NEW.
 */
package com.cyvenor.apkmanager.download;

/**
 * 功能描述：任务的各种状态
 */
public enum DownloadStatus {
    NEW, WAITING, DOWNLOADING, DOWNLOADED, ERROR, STOP;
}
