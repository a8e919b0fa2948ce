package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;

/**
 * 商品说明的一段文字：文字n和颜色c（十进制RGB）
 */
public class PayCenterShowInfoItemBean implements Serializable {
    private String n;
    private String c;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
