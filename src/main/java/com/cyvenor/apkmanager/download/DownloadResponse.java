/*
 * Result record that DownloadTask passes to DownloadCallback. downloadCode holds a DownloadTask
 * status constant, filePath is filled only on success, and resultInfo carries the HttpUtil result.
 * DownloadTask never assigns taskId or fileSize.
 */
package com.cyvenor.apkmanager.download;

import com.cyvenor.apkmanager.ResultInfo;

/**
 * 下载回调数据类型
 *
 */
public class DownloadResponse {

    /**
     * 下载id
     */
    public int taskId;
    /**
     * 下载code
     */
    public int downloadCode;
    /**
     * 下载地址
     */
    public String downloadUrl = "";
    /**
     * 文件路径
     */
    public String filePath = "";

    /**
     * 文件大小
     */
    public long fileSize = 0;
    /**
     * 下载返回code message
     */
    public ResultInfo resultInfo;

    @Override
    public String toString() {
        return "DownloadResponse{" +
                "taskId=" + taskId +
                ", downloadCode=" + downloadCode +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", resultInfo=" + resultInfo +
                '}';
    }
}
