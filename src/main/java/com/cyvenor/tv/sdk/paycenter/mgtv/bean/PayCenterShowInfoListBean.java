package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品说明的一行：key和value两段文字
 */
public class PayCenterShowInfoListBean implements Serializable {
    private List<PayCenterShowInfoItemBean> key;
    private List<PayCenterShowInfoItemBean> value;

    public List<PayCenterShowInfoItemBean> getKey() {
        return key;
    }

    public void setKey(List<PayCenterShowInfoItemBean> key) {
        this.key = key;
    }

    public List<PayCenterShowInfoItemBean> getValue() {
        return value;
    }

    public void setValue(List<PayCenterShowInfoItemBean> value) {
        this.value = value;
    }
}
