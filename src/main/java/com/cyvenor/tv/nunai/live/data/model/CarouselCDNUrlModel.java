package com.cyvenor.tv.nunai.live.data.model;

/** Answer of the CDN dispatch url: status "ok" and the play url in info. */
public class CarouselCDNUrlModel {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
