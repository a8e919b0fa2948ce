package com.cyvenor.tv.contentDesktop.data.model;

/**
 * 播放地址接口返回data数据格式
 */
public class VideoInfoBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
