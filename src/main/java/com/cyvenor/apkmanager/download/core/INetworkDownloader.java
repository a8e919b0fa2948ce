/*
 * Single-method contract that fetches a request's file and reports any failure as a
 * DownloadException.
 */
package com.cyvenor.apkmanager.download.core;

import com.cyvenor.apkmanager.download.DownloadException;
import com.cyvenor.apkmanager.download.DownloadRequest;

public interface INetworkDownloader {

    void download(DownloadRequest request) throws DownloadException;
}
