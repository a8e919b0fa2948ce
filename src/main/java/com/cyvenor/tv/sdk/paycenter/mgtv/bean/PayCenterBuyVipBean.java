package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.util.List;

/**
 * VIP商品信息：商品页列表
 */
public class PayCenterBuyVipBean extends PayCenterBaseBean {
    private List<PayCenterProductListBean> productList;

    public List<PayCenterProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<PayCenterProductListBean> productList) {
        this.productList = productList;
    }
}
