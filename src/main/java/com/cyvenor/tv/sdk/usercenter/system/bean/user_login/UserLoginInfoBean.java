/*
 * Serializable holder for a login result: a login flag, a ticket and the user's info. Unlike the
 * response beans, it does not extend UserCenterBaseBean, so it carries no error or report fields.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.user_login;

import java.io.Serializable;

/**
 * 用户登录bean
 */
public class UserLoginInfoBean implements Serializable {
    /**
     * The flag is text rather than a boolean, so callers must compare string values.
     */
    private String isLogined;//是否登录
    private String ticket;//登录用户ticket
    private UserInfoBean userinfo;//登录用户信息数据

    public String getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(String isLogined) {
        this.isLogined = isLogined;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
