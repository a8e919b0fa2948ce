package com.cyvenor.tv.sdk.usercenter.event;

import com.cyvenor.tv.sdk.usercenter.common.UserInfo;

/**
 * 用户信息已保存的事件（EventBus），带保存后的用户
 */
public class UserInfoUpdateEvent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
