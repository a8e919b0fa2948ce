package com.cyvenor.nunai.hotfix.download;

/**
 * 下载回调数据类型
 */
public class DownloadResponse {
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
     * 补丁id
     */
    public String patchId;
    /**
     * 下载返回code message
     */
    public ResultInfo resultInfo;

    @Override
    public String toString() {
        return "DownloadResponse{" +
                "downloadCode=" + downloadCode +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", patchId='" + patchId + '\'' +
                ", resultInfo=" + resultInfo +
                '}';
    }
}
