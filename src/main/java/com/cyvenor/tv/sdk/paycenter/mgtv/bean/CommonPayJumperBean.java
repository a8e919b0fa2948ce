package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;

/**
 * 收银台跳转带来的payData：第三方订单号
 */
public class CommonPayJumperBean implements Serializable {
    private String cpOrderNo;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }
}
