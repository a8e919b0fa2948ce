package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

/**
 * 收银台支付轮询结果：支付状态（SUCCESS、WAIT_PAY…）和支付渠道
 */
public class OsPayQrCodePollingBean extends PayCenterBaseBean {
    private String payStatus;
    private String channelName;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
