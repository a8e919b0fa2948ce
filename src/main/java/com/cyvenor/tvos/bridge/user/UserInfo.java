package com.cyvenor.tvos.bridge.user;

/**
 * 用户信息：用户中心 provider 或登录结果广播中的字段
 */
public class UserInfo {
    private String uuid;
    private String ticket;
    private String vipTag;
    private String enddata;
    private String nickName;
    private String userHead;
    private String userMobile;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getVipTag() {
        return vipTag;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
    }

    public String getEnddata() {
        return enddata;
    }

    public void setEnddata(String enddata) {
        this.enddata = enddata;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    @Override
    public String toString() {
        // ticket is left out of the log line
        return "UserInfo{" +
                "uuid='" + uuid + '\'' +
                ", vipTag='" + vipTag + '\'' +
                ", enddata='" + enddata + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
