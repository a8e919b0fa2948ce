/*
 * Pairs the remaining-ticket view, which receives the list bean on success, with the presenter
 * that requests it. TicketRemainPresenter implements that presenter and casts its view to this
 * view type.
 */
package com.cyvenor.tv.nunai.personal.mvp.ticketremain;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;

/**
 * 免看券列表接口
 */
public interface ITicketRemainContract {

    interface ITicketRemainView extends IOttPersonalBaseRetryView {

        /**
         * 免看券列表信息成功回调
         * @param userTicketsListBean 券列表数据
         */
        void onGetViewCouponListSuc(UserTicketsListBean userTicketsListBean);
    }

    interface ITicketRemainPresenter {

        /**
         * 获取免看券列表信息
         * @param uuid 用户uuid
         * @param ticket 用户ticket
         */
        void getViewCouponList(String uuid, String ticket);
    }
}
