package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个VIP商品
 */
public class PayCenterProductBean implements Serializable {
    private String productId;
    private String header;
    private String name;
    private String price;
    private String priceShow;
    private String quantity;
    private List<PayCenterShowInfoListBean> showInfo;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<PayCenterShowInfoListBean> getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(List<PayCenterShowInfoListBean> showInfo) {
        this.showInfo = showInfo;
    }
}
