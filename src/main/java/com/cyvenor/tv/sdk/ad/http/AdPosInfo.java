package com.cyvenor.tv.sdk.ad.http;

/**
 * 广告位基础信息 of {@link ReAdInfoBean}: the request's position block plus the fields only the
 * builder sets.
 */
public class AdPosInfo extends ReqAdInfo.ReqAdPosInfo {
    private String aids;
    private int id;
    private String vip_report;

    public void setAids(String aids) {
        this.aids = aids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVip_report(String vip_report) {
        this.vip_report = vip_report;
    }
}
