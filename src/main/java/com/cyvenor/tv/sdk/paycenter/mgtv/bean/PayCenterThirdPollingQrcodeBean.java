package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import java.io.Serializable;

/**
 * VIP支付二维码轮询结果：二维码的动作（login、pay、loginAndPay）、登录信息和支付信息
 */
public class PayCenterThirdPollingQrcodeBean extends PayCenterBaseBean {
    private String action;
    private PayCenterLoginInfo loginInfo;
    private PayInfo payInfo;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PayCenterLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(PayCenterLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 支付信息：isPayed为"1"表示已支付
     */
    public static class PayInfo implements Serializable {
        private String isPayed;

        public String getIsPayed() {
            return isPayed;
        }

        public void setIsPayed(String isPayed) {
            this.isPayed = isPayed;
        }
    }
}
