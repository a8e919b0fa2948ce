/*
 * Holds a user-center profile as a Serializable bean of string fields with plain accessors. VIP
 * status is derived from the vipTag string: "1" passes both isAllVip and isVip, while "2" passes
 * isVip only. getLeftDays parses endData through TimeUtils and turns it into whole days remaining.
 * getVipTag replaces a null tag with "", so after its first call the field is never null.
 */
package com.cyvenor.tv.adapter.userpay.userpayobserver;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;

import java.io.Serializable;

/**
 * 用户中心用户信息
 */
@SuppressWarnings("WeakerAccess")
public class UserInfo implements Serializable {

    /**
     * The pattern has date fields only, so endData is read at day precision with no time of day.
     */
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd";
    /**
     * One day in milliseconds, 86,400,000, computed in long arithmetic because of the L suffixes.
     */
    public static final long DAY_TIME_UNIT = 24L * 60L * 60L * 1000L;

    private String uuid;

    /**
     * 用户账号
     */
    private String loginAccount;
    private String firstTime;
    private String rtype;           // 注册类型
    private String wechatType;
    private String loginType;       // 登录类型
    private String avatar;          // 头像
    private String relateMobile;    // 绑定手机
    private String nickName;        // 昵称
    private String email;           // 邮箱
    private String loginTime;       // 上次登录时间
    private String loginOutTime;    // 上次登出时间
    private String ticket;          // 用户凭证
    private String currentUser;     // 是否当前用户
    private String vipTag;
    private String endData;            //最终到期日，格式yyyy-MM-dd

    //region public method
    public boolean isAllVip() {
        // Calling equals on the literal means a null vipTag gives false instead of throwing.
        return "1".equals(vipTag);
    }

    public boolean isVip() {
        // Tag "2" counts as VIP here but fails isAllVip; any other tag, including null, fails
        // both.
        return "1".equals(vipTag) || "2".equals(vipTag);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRelateMobile() {
        return relateMobile;
    }

    public void setRelateMobile(String relateMobile) {
        this.relateMobile = relateMobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginOutTime() {
        return loginOutTime;
    }

    public void setLoginOutTime(String loginOutTime) {
        this.loginOutTime = loginOutTime;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getVipTag() {
        // The getter writes "" into the field as a side effect, so the stored value changes on
        // first read.
        if (vipTag == null) {
            vipTag = "";
        }
        return vipTag;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
    }

    public String getEndData() {
        return endData;
    }

    public void setEndData(String endData) {
        this.endData = endData;
    }

    /**
     * 获取会员剩余天数
     * @return 会员剩余天数
     */
    public int getLeftDays() {
        int leftDays = 0;
        // When StringUtils.equalsNull reports endData as empty, parsing is skipped and the result
        // stays 0.
        if (!StringUtils.equalsNull(endData)) {
            final long targetTime = TimeUtils.transformToMillis(endData, FORMAT_YMDHMS);
            final long currentTime = TimeUtils.getCurrentTime();
            // An end time already past leaves leftDays at 0, so the result is never negative.
            if (currentTime <= targetTime) {
                // Integer division drops partial days; for example, 36 hours left is 129,600,000 /
                // 86,400,000 = 1 day.
                leftDays = (int) ((targetTime - currentTime) / DAY_TIME_UNIT);
            }
        }
        return leftDays;
    }
    //endregion
}
