/*
 * Asks UserCenter for the CP server list and passes it to the view. The view must implement
 * IOttNunaiCPVipView for the cast on the success path. Results that arrive after onFinish has
 * cleared the view are dropped.
 */
package com.cyvenor.tv.nunai.pay.mvp.cpvip;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.nunai.pay.mvp.base.OttPayBasePresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUniServerListParams;

/**
 * des:CP开通会员界面Presenter，获取CP列表
 */
public class OttNunaiCPVipPresenter extends OttPayBasePresenter implements IOttNunaiCPVipContract.IOttNunaiCPVipPresenter {

    public OttNunaiCPVipPresenter(IOttPayBaseView ottPayBaseView) {
        this.ottPayBaseView = ottPayBaseView;
    }

    @Override
    public void fetchCPList() {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UniServerListBean>() {
            @Override
            public void onSuccess(UniServerListBean obj) {
                if (ottPayBaseView != null) {
                    // A non-zero server code is only reported under the GP tag. Unlike a network
                    // failure it calls no showErrorMsg, so the view receives neither a list nor an
                    // error.
                    if ("0".equals(obj.getMgtvUserCenterErrorCode()))
                        ((IOttNunaiCPVipContract.IOttNunaiCPVipView) ottPayBaseView).onFetchCPListSuc(obj);
                    else
                        OttPayReprotUtil.reportUserServerErrorObject(obj, "GP");
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                if (ottPayBaseView != null) {
                    // A network failure is both reported and shown, with its error type mapped to
                    // a display code.
                    OttPayReprotUtil.reportErrorObject(errorObject, "GP");
                    ottPayBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), s);
                }
            }
        }, new GetUniServerListParams.Builder().build());
    }
}
