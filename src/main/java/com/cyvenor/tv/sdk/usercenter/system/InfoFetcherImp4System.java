/*
 * Implements IUserInfoFetcher by handing each fetch to a request object that a
 * UserFetcherRequestFactory builds from the callback and params, then calling run() on it
 * directly. Reading the current user does not use the factory: it goes straight to the local user
 * database through AllUserInfoDao.
 */
package com.cyvenor.tv.sdk.usercenter.system;

import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.IUserInfoFetcher;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.factory.IUserFactory;
import com.cyvenor.tv.sdk.usercenter.system.factory.UserFetcherRequestFactory;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 用户信息获取相关接口
 */
public class InfoFetcherImp4System implements IUserInfoFetcher {
    /**
     * Set once in the constructor and never replaced, so every fetch goes through the same
     * factory.
     */
    private IUserFactory mUserFactory;

    public InfoFetcherImp4System() {
        mUserFactory = new UserFetcherRequestFactory();
    }

    @Override
    public <T extends UserCenterBaseBean> void fetchUserRelateInfo(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params) {
        // When the factory returns null, nothing runs and this method never calls the callback, so
        // the caller gets no reply.
        UserCenterBaseRequest userRequest = mUserFactory.getRequest(taskCallback, params);
        if (null != userRequest) {
            userRequest.run();
        }
    }

    @Override
    public UserInfo getUserInfo() {
        // Returns the first user row stored locally, with no network call.
        return AllUserInfoDao.getInstance().queryFirstUserInfo();
    }
}
