package com.cyvenor.tv.lib.network.model;

/**
 * guid分发接口的响应：status为200时data为guid
 */
public class GuidModel {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GuidModel{status=" + status + ", data='" + data + "'}";
    }
}
