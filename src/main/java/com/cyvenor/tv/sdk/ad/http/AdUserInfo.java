package com.cyvenor.tv.sdk.ad.http;

/**
 * 用户信息 of {@link ReAdInfoBean}: the request's user block plus VIP state and passport.
 */
public class AdUserInfo extends ReqAdInfo.ReqAdUserInfo {
    private int vip;
    private String passport;

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
