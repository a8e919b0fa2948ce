package com.cyvenor.apkmanager.download;

public class DownloaderConfig {
    public String mUA;
    public String mDefaultDownloadPath;
}
