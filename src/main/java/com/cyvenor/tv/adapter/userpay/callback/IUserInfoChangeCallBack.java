package com.cyvenor.tv.adapter.userpay.callback;

import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;

/**
 * 用户信息变化回调
 */
public interface IUserInfoChangeCallBack {

    /**
     * 登录信息发生变化时候回调接口，调用
     */
    void onUserInfoChange(UserInfo info);

}
