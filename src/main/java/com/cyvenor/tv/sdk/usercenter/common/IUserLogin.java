package com.cyvenor.tv.sdk.usercenter.common;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

/**
 * 登录相关
 */
public interface IUserLogin {
    <T extends UserCenterBaseBean> void loginRelate(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params);

    boolean isLogin();
}
