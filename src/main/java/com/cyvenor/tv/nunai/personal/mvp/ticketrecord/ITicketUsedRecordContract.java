package com.cyvenor.tv.nunai.personal.mvp.ticketrecord;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;

/**
 * 免看已用券记录列表
 */
public interface ITicketUsedRecordContract {

    /**
     * The view receives one page of used-coupon records and inherits the retry and expiry
     * callbacks.
     */
    interface ITicketUsedRecordView extends IOttPersonalBaseRetryView {
        /**
         * 免看券记录列表信息成功回调
         * @param userTicketsListBean 券列表记录数据
         */
        void onGetViewCouponUsedListSuc(UserTicketsListBean userTicketsListBean);
    }

    /**
     * The page number is passed through to the request as given; this interface sets no range for
     * it.
     */
    interface ITicketUsedRecordPresenter {
        /**
         * 获取免看券记录列表信息
         * @param uuid 用户的uuid
         * @param ticket 用户的ticket
         * @param page 页码
         */
        void getViewCouponUsedList(String uuid, String ticket, int page);
    }
}
