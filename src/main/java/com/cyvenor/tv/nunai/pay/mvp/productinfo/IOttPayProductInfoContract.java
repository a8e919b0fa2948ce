/*
 * Pairs a view that receives the VIP product-list bean with a presenter that requests it from a
 * parameter map.
 */
package com.cyvenor.tv.nunai.pay.mvp.productinfo;

import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBuyVipBean;

import java.util.HashMap;

public interface IOttPayProductInfoContract {


    interface IOttPayProductInfoView extends IOttPayBaseView {

        void onGetBuyVipProductInfoSuc(PayCenterBuyVipBean bean);
    }

    interface IOttPayProductInfoPresenter {

        void getBuyVipProductInfo(HashMap<String, String> params);

    }
}
