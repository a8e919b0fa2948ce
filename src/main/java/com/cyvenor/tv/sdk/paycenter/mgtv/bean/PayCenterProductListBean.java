package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一页VIP商品：页面类型、背景图、提示和商品列表
 */
public class PayCenterProductListBean implements Serializable {
    private int type;
    private String pageUrl;
    private String nextTips;
    private List<PayCenterProductBean> products;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getNextTips() {
        return nextTips;
    }

    public void setNextTips(String nextTips) {
        this.nextTips = nextTips;
    }

    public List<PayCenterProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<PayCenterProductBean> products) {
        this.products = products;
    }
}
