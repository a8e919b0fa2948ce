/*
 * Implements IUserLogin in the same way as the fetcher: a UserLoginRequestFactory turns the
 * callback and params into a request, which is run at once. Login state is never asked of the
 * server; it is read from the local user database.
 */
package com.cyvenor.tv.sdk.usercenter.system;

import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.IUserLogin;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.factory.IUserFactory;
import com.cyvenor.tv.sdk.usercenter.system.factory.UserLoginRequestFactory;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class LoginImpl4System implements IUserLogin {
    /**
     * Created in the constructor, so each instance has its own factory.
     */
    private IUserFactory mUserFactory;

    public LoginImpl4System() {
        mUserFactory = new UserLoginRequestFactory();
    }

    @Override
    public <T extends UserCenterBaseBean> void loginRelate(IInfoFetcherTaskCallback<T> taskCallback, UserCenterBaseParams params) {
        // A null request means nothing is run and the callback is never invoked from here.
        UserCenterBaseRequest loginRequest = mUserFactory.getRequest(taskCallback, params);
        if (null != loginRequest) {
            loginRequest.run();
        }
    }

    @Override
    public boolean isLogin() {
        // A user counts as logged in only when at least one user row exists locally. No ticket or
        // expiry is checked, so a stale row still reads as logged in.
        UserInfo firstUserInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        return firstUserInfo != null;
    }

}
