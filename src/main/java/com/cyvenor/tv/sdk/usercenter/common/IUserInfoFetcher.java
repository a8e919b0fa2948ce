package com.cyvenor.tv.sdk.usercenter.common;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

/**
 * 用户信息获取
 */
public interface IUserInfoFetcher {
    <T extends UserCenterBaseBean> void fetchUserRelateInfo(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params);

    UserInfo getUserInfo();
}
