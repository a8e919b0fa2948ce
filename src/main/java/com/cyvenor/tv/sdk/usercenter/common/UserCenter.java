package com.cyvenor.tv.sdk.usercenter.common;

import com.cyvenor.tv.sdk.usercenter.system.InfoFetcherImp4System;
import com.cyvenor.tv.sdk.usercenter.system.LoginImpl4System;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

/**
 * 用户中心入口：用户信息类请求交给InfoFetcherImp4System，登录类请求交给LoginImpl4System，
 * 由params的类型选出具体的请求
 */
public class UserCenter {
    private static UserCenter mInstance;

    private IUserInfoFetcher mInfoFetcher;
    private IUserLogin mUserLogin;

    private UserCenter() {
        mInfoFetcher = new InfoFetcherImp4System();
        mUserLogin = new LoginImpl4System();
    }

    public static UserCenter getInstance() {
        if (mInstance == null) {
            synchronized (UserCenter.class) {
                if (mInstance == null) {
                    mInstance = new UserCenter();
                }
            }
        }
        return mInstance;
    }

    public <T extends UserCenterBaseBean> void fetchUserRelateInfo(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params) {
        mInfoFetcher.fetchUserRelateInfo(taskCallback, params);
    }

    public <T extends UserCenterBaseBean> void loginRelate(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params) {
        mUserLogin.loginRelate(taskCallback, params);
    }

    public UserInfo getUserInfo() {
        return mInfoFetcher.getUserInfo();
    }

    public boolean isLogin() {
        return mUserLogin.isLogin();
    }
}
