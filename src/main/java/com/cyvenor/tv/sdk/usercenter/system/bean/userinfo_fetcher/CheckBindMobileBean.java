/*
 * Response bean for a mobile-binding check: two flags and a bind URL, plus the common error and
 * report fields inherited from UserCenterBaseBean.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

/**
 * 校验用户绑定手机数据解析Bean
 */
public class CheckBindMobileBean extends UserCenterBaseBean {
    /**
     * Both flags are kept as strings, so any test on them is a string comparison.
     */
    private String is_bind;
    private String is_alert;
    private String bind_url;

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getIs_alert() {
        return is_alert;
    }

    public void setIs_alert(String is_alert) {
        this.is_alert = is_alert;
    }

    public String getBind_url() {
        return bind_url;
    }

    public void setBind_url(String bind_url) {
        this.bind_url = bind_url;
    }
}
