/*
 * Response bean for a user's membership status. Despite its name it holds a single record of
 * string fields, not a list. Fastjson JSONField annotations map each snake-case key to a
 * camel-case field, while msg and status bind under their own names. The common error fields come
 * from UserCenterBaseBean.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

/**
 * SDK 会员信息实体类
 */
public class UserVipInfoListBean extends UserCenterBaseBean {

    /**
     * Separate from the inherited mgtvUserCenterErrorMsg, so the two messages can differ.
     */
    private String msg;
    /**
     * Held as text, so day arithmetic requires parsing first.
     */
    @JSONField(name = "vip_end_days")
    private String vipEndDays;
    @JSONField(name = "coupon_sendtime")
    private String couponSendtime;
    /**
     * A raw string status. No values are interpreted in this class.
     */
    private String status;
    @JSONField(name = "login_account")
    private String loginAccount;
    @JSONField(name = "vip_id")
    private String vipId;
    /**
     * The end date is stored alongside vipEndDays, and no code here keeps the two consistent.
     */
    @JSONField(name = "vip_end_date")
    private String vipEndDate;
    /**
     * Like every field below, it is remapped by JSONField; dropping an annotation would leave that
     * field null after parsing.
     */
    @JSONField(name = "account_type")
    private String accountType;
    @JSONField(name = "vip_power")
    private String vipPower;
    @JSONField(name = "vip_name")
    private String vipName;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVipEndDays() {
        return vipEndDays;
    }

    public void setVipEndDays(String vipEndDays) {
        this.vipEndDays = vipEndDays;
    }

    public String getCouponSendtime() {
        return couponSendtime;
    }

    public void setCouponSendtime(String couponSendtime) {
        this.couponSendtime = couponSendtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getVipPower() {
        return vipPower;
    }

    public void setVipPower(String vipPower) {
        this.vipPower = vipPower;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
