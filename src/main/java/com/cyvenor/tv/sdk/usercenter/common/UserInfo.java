package com.cyvenor.tv.sdk.usercenter.common;

import com.j256.ormlite.field.DatabaseField;
import com.cyvenor.tv.sdk.usercenter.database.BaseTabColumn;

import java.io.Serializable;

/**
 * 登录用户：user.db的USER表一行（列名见BaseTabColumn），也由SdkUserCenterDbProvider的/user提供给其他模块
 */
public class UserInfo implements Serializable {
    @DatabaseField(columnName = BaseTabColumn.ID)
    private String uuid;
    @DatabaseField(columnName = BaseTabColumn.NICKNAME)
    private String nickName;
    @DatabaseField(columnName = BaseTabColumn.TICKET)
    private String ticket;
    @DatabaseField(columnName = BaseTabColumn.AVATAR)
    private String avatar;
    @DatabaseField(columnName = BaseTabColumn.EMAIL)
    private String email;
    @DatabaseField(columnName = BaseTabColumn.LOGIN_ACCOUNT)
    private String loginAccount;
    @DatabaseField(columnName = BaseTabColumn.WECHATTYPE)
    private String wechatType;
    @DatabaseField(columnName = BaseTabColumn.REATE_MOBLIE)
    private String relateMobile;
    @DatabaseField(columnName = BaseTabColumn.LOGINTYPE)
    private String loginType;
    @DatabaseField(columnName = BaseTabColumn.RTYPE)
    private String rtype;
    @DatabaseField(columnName = BaseTabColumn.VIP_TAG)
    private String vipTag;
    @DatabaseField(columnName = BaseTabColumn.LOGIN_TIME)
    private String loginTime;
    @DatabaseField(columnName = BaseTabColumn.LOGIN_OUT_TIME)
    private String loginOutTime;
    @DatabaseField(columnName = BaseTabColumn.FIRSTTIME)
    private String firstTime;
    @DatabaseField(columnName = BaseTabColumn.ENDDATE)
    private String endData;
    @DatabaseField(columnName = BaseTabColumn.CURRENT_USER)
    private String currentUser;

    /**
     * "1"为全平台会员
     */
    public boolean isAllVip() {
        return "1".equals(vipTag);
    }

    public boolean isVip() {
        return "1".equals(vipTag) || "2".equals(vipTag);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public String getRelateMobile() {
        return relateMobile;
    }

    public void setRelateMobile(String relateMobile) {
        this.relateMobile = relateMobile;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getVipTag() {
        return vipTag;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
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

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getEndData() {
        return endData;
    }

    public void setEndData(String endData) {
        this.endData = endData;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }
}
