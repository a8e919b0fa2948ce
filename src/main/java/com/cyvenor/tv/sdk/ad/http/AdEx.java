/*
 * Holds the extdata string that ReAdInfoBean.Builder copies into its ex field.
 */
package com.cyvenor.tv.sdk.ad.http;

/**
 * 广告ex传参数据
 */

public class AdEx {
    /**
     * extdata数据
     */
    private String extdata;

    public String getExtdata() {
        return extdata;
    }

    public void setExtdata(String extdata) {
        this.extdata = extdata;
    }
}
