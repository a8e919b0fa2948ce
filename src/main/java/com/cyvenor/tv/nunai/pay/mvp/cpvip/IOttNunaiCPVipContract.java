/*
 * Pairs a request to fetch the CP server list with the view callback that receives the list on
 * success; failures arrive through the inherited showErrorMsg.
 */
package com.cyvenor.tv.nunai.pay.mvp.cpvip;

import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerListBean;

public interface IOttNunaiCPVipContract {


    interface IOttNunaiCPVipPresenter {

        void fetchCPList();
    }

    interface IOttNunaiCPVipView extends IOttPayBaseView {

        void onFetchCPListSuc(UniServerListBean bean);
    }
}
