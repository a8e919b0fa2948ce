package com.cyvenor.tv.nunai.personal.mvp.role;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;

/**
 * Role contract interface.
 */
public interface IUserRoleContract {

    /**
     * Retry view.
     */
    interface IUserRoleView extends IOttPersonalBaseRetryView {
        /**
         * Get user roles success call back.
         *
         * @param userRoleBean information bean
         */
        void onGetUserRoleSuc(UserRoleBean userRoleBean);

    }

    /**
     * Presenter.
     */
    interface IUserRolePresenter {
        /**
         * Get user roles.
         */
        void getUserRoles();
    }
}
