package com.cyvenor.nunai.hotfix.download;

public class ResultInfo {

    public int status;
    public String message = "";
    public String messageType = "";
    /**
     * 下载文件实际的md5, md5校验失败时赋值
     */
    public String fileMd5 = "";

    public ResultInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public ResultInfo() {
    }

    public void add(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public void add(int status, String msgType, String message) {
        this.status = status;
        this.messageType = msgType;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", messageType='" + messageType + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                '}';
    }
}
