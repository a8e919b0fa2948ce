/*
 * Defines the view-presenter contract for loading one page of a user's purchased titles and
 * packages.
 */
package com.cyvenor.tv.nunai.personal.mvp.userpurchase;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderListBean;

public interface IUserPurchaseContract {
    interface IUserPurchasePresenter {
        /**
         * 获取影片和套餐列表
         * @param uuid
         * @param utoken
         * @param page 页次
         */
        void getPurchaseData(String uuid, String utoken, int page);
    }

    /**
     * The presenter also calls onUserInfoExpired on this view, a method it gets through
     * IOttPersonalBaseRetryView.
     */
    interface IUserPurchaseView extends IOttPersonalBaseRetryView {
        /**
         * 获取影片列表和套餐列表信息成功
         * @param obj
         */
        void onGetPurchaseDataSuc(UserOrderListBean obj);
    }
}
