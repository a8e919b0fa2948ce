/*
 * MVP contract for the VIP card exchange screen: the presenter loads the card list and checks a
 * ticket, while a retry-capable view receives the list.
 */
package com.cyvenor.tv.nunai.personal.mvp.cardexchange;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseRetryView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsListBean;

public interface IVipCardExchangeContract {
    interface IVipCardExchangeView extends IOttPersonalBaseRetryView {
        void onFetchCpVipListSuc(UniCardsListBean data);
    }

    interface IVipCardExchangePresenter {
        void fetchCpVipList();

        void checkUserInfoByTicket(String ticket);
    }
}
