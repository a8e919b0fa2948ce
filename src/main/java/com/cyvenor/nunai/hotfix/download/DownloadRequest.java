package com.cyvenor.nunai.hotfix.download;

/**
 * 一次下载的参数
 */
public class DownloadRequest {
    /**
     * 下载地址
     */
    public String downloadUrl = "";
    /**
     * 文件大小(字节), 用于检查剩余空间
     */
    public long size;
    /**
     * 文件md5
     */
    public String md5;
    /**
     * 补丁包0, 其他文件(策略json、图片)2
     */
    public int downloadType;
    /**
     * 补丁id, 补丁文件存放在以它命名的目录下
     */
    public String patchId;
    /**
     * 下载后是否校验md5
     */
    public boolean verifyMd5 = true;

    @Override
    public String toString() {
        return "DownloadRequest{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", downloadType=" + downloadType +
                ", patchId='" + patchId + '\'' +
                '}';
    }
}
