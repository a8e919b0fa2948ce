package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

/**
 * VIP支付二维码：二维码内容url和轮询用的pcode
 */
public class PayCenterThirdQrCodeBean extends PayCenterBaseBean {
    private String url;
    private String pcode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
