/*
 * Pairs the user-info view with a presenter that loads user info by ticket and logs the user out.
 * UserInfoPresenter implements the presenter.
 */
package com.cyvenor.tv.nunai.personal.mvp.userinfo;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;

/**
 * UserInfo
 */
public interface IUserInfoContract {

    interface IUserInfoView extends IOttPersonalBaseRetryView {
        /**
         * UserInfoPresenter calls this with the passed-in UserInfo unchanged when no refresh is
         * requested.
         */
        void onGetUserInfoSuc(UserInfo userInfo);
    }

    interface IUserInfoPresenter {

        /**
         * 通过ticket获取登录用户信息接口
         *
         * @param userInfo 用户信息对象
         * @param isNeedRefresh 是否需要重新获取用户信息
         */
        void getUserInfoByTicket(UserInfo userInfo, boolean isNeedRefresh);

        /**
         * 用户退出
         * @param ticket 用户ticket
         */
        void loginOut(String ticket);
    }
}
