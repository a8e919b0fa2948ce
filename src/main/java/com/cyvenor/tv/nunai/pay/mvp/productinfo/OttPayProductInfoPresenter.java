/*
 * Loads the VIP product list from PayCenter and hands it to the view. Server code "200" delivers
 * the bean and reports the order with "0". Code "0636" clears stored user data, broadcasts the
 * login change and retries, up to three times in the presenter's life. Other codes and transport
 * failures are reported with "1" and deliver a fallback list, so an attached view gets
 * onGetBuyVipProductInfoSuc in every branch except a retry.
 */
package com.cyvenor.tv.nunai.pay.mvp.productinfo;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.nunai.pay.mvp.base.OttPayBasePresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.sdk.paycenter.core.PayCenter;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBuyVipBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductListBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterProductInfoParams;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OttPayProductInfoPresenter extends OttPayBasePresenter implements IOttPayProductInfoContract.IOttPayProductInfoPresenter {

    /**
     * Counts "0636" retries. It is never reset, so at most three happen per presenter.
     */
    private int retryTimes;

    public OttPayProductInfoPresenter(IOttPayBaseView ottPersonalBaseView) {
        ottPayBaseView = ottPersonalBaseView;
    }

    @Override
    public void getBuyVipProductInfo(final HashMap<String, String> params) {
        PayCenterProductInfoParams buyVipParams = new PayCenterProductInfoParams.Builder(params).build();
        PayCenter.getInstance().fetchPayInfo(buyVipParams, new InfoFetcherCallback<PayCenterBuyVipBean>() {
            @Override
            public void onFetchSuccess(PayCenterBuyVipBean bean) {
                if (ottPayBaseView != null) {
                    if ("200".equals(bean.getMgtvPayCenterErrorCode())) {
                        ((IOttPayProductInfoContract.IOttPayProductInfoView) ottPayBaseView).onGetBuyVipProductInfoSuc(bean);
                        OttPayReprotUtil.reportPayOrder(bean.getMgtvPayCenterErrorMsg(), "0");
                    } else if ("0636".equals(bean.getMgtvPayCenterErrorCode()) && retryTimes < 3) {
                        AllUserInfoDao.getInstance().deleteAllData(true);
                        UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), null);
                        retryTimes++;
                        // Retries with params rebuilt by the base class's changeGetQrCodeParams
                        // after the stored user data is cleared.
                        getBuyVipProductInfo(changeGetQrCodeParams(params));
                    } else {
                        OttPayReprotUtil.reportServerErrorObject(bean);
                        OttPayReprotUtil.reportPayOrder(bean.getMgtvPayCenterErrorMsg(), "1");
                        ((IOttPayProductInfoContract.IOttPayProductInfoView) ottPayBaseView).onGetBuyVipProductInfoSuc(getDefaultData());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMsg) {
                OttPayReprotUtil.reportErrorObject(errorObject);
                // The order report is sent even when the view is gone. The fallback is delivered
                // only to an attached view.
                OttPayReprotUtil.reportPayOrder(errorMsg, "1");
                if (ottPayBaseView != null) {
                    ((IOttPayProductInfoContract.IOttPayProductInfoView) ottPayBaseView).onGetBuyVipProductInfoSuc(getDefaultData());
                }
            }
        });
    }

    // 获取失败时的默认数据
    private PayCenterBuyVipBean getDefaultData() {
        // Fallback when loading fails: a single product item of type 2, with no other fields set
        // here.
        PayCenterBuyVipBean bean = new PayCenterBuyVipBean();
        List<PayCenterProductListBean> productList = new ArrayList<>();
        PayCenterProductListBean itemBean = new PayCenterProductListBean();
        itemBean.setType(2);
        productList.add(itemBean);
        bean.setProductList(productList);
        return bean;
    }

}
