package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

/**
 * 收银台支付二维码：二维码、轮询pcode和商品信息
 */
public class OsPayQrCodeInfoBean extends PayCenterBaseBean {
    private String url;
    private String pcode;
    private String qrcodePayText;
    private String price;
    private String productName;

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

    public String getQrcodePayText() {
        return qrcodePayText;
    }

    public void setQrcodePayText(String qrcodePayText) {
        this.qrcodePayText = qrcodePayText;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
