package com.cyvenor.tvos.bridge.user;

/**
 * 功能描述: 登录结果回调
 *
 */
public interface UserResultListener {

    /**
     * 登录成功之后回调
     * @param userInfo
     */
    void loginSuccess(UserInfo userInfo);

    /**
     * 退出登录之后回调
     */
    void logOutSuccess();


}
