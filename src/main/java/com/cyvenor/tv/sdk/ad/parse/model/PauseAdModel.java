package com.cyvenor.tv.sdk.ad.parse.model;

import com.cyvenor.tv.sdk.ad.parse.xml.BaseAdTab;

/**
 * 暂停广告模型: the image shown on pause, an optional QR code and the tab holding its impressions.
 */
public class PauseAdModel extends BaseCommonAd {
    private String imgUrl;

    private String qrCodeUrl;

    private BaseAdTab baseAdTab;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public BaseAdTab getBaseAdTab() {
        return baseAdTab;
    }

    public void setBaseAdTab(BaseAdTab baseAdTab) {
        this.baseAdTab = baseAdTab;
    }

    @Override
    public String toString() {
        return "PauseAdModel{" +
                "imgUrl='" + imgUrl + '\'' +
                ", qrCodeUrl='" + qrCodeUrl + '\'' +
                '}';
    }
}
