/*
 * Loads one page of the user's purchase list in two asynchronous steps. The public getPurchaseData
 * first resolves the client IP. The private overload then sends the order-list request with that
 * IP, the uuid, the ticket and the page. Results go to the view in mOttPersonalBaseView, which is
 * cast to IUserPurchaseView for the success and expired-login calls, so the view passed in must
 * implement that interface.
 */
package com.cyvenor.tv.nunai.personal.mvp.userpurchase;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.ClientInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserPurchaseParams;
import com.cyvenor.tv.sdk.usercenter.system.util.ClientIpUtil;

public class UserPurchasePresenter extends OttPersonalBasePresenter implements IUserPurchaseContract.IUserPurchasePresenter {
    /**
     * Stores the view in the base-class field that every callback reads; while it is null, view
     * updates are skipped.
     */
    public UserPurchasePresenter(IOttPersonalBaseView ottPersonalBaseView) {
        super.mOttPersonalBaseView = ottPersonalBaseView;
    }

    /**
     * The page is sent as a decimal string, so page 2 becomes "2", together with the IP resolved
     * by the public overload.
     */
    private void getPurchaseData(String uuid, String utoken, int page, String ip) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserOrderListBean>() {
            @Override
            public void onSuccess(UserOrderListBean userOrderListBean) {
                if (mOttPersonalBaseView != null) {
                    // Only code "200" reaches the success callback; "0636" goes to
                    // onUserInfoExpired with the fixed argument "5", and any other code is
                    // reported and shown as an error.
                    if ("200".equals(userOrderListBean.getMgtvUserCenterErrorCode())) {
                        ((IUserPurchaseContract.IUserPurchaseView) mOttPersonalBaseView).onGetPurchaseDataSuc(userOrderListBean);
                    } else if ("0636".equals(userOrderListBean.getMgtvUserCenterErrorCode())) {
                        ((IUserPurchaseContract.IUserPurchaseView) mOttPersonalBaseView).onUserInfoExpired(userOrderListBean.getMgtvUserCenterErrorMsg(),
                                "5");
                    } else {
                        // Strips the t parameter from the stored request URL before the error
                        // report reads it, so the report carries the URL without it.
                        userOrderListBean.setReportRequestUrl(StringUtils.urlDeleteParameter(
                                userOrderListBean.getReportRequestUrl(), "t"));
                        UserReprotUtil.reportServerErrorObject(userOrderListBean, "T");
                        mOttPersonalBaseView.showErrorMsg(userOrderListBean.getMgtvUserCenterErrorCode(),
                                userOrderListBean.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // Failures are reported even when no view is attached; only the on-screen message
                // depends on the view.
                errorObject.setRequestUrl(StringUtils.urlDeleteParameter(
                        errorObject.getRequestUrl(), "t"));
                UserReprotUtil.reportErrorObject(errorObject, "T");
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView.showErrorMsg(
                            ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()),
                            msg);
                }
            }
        }, new GetUserPurchaseParams.Builder().ip(ip).uuid(uuid).ticket(utoken).page(page + "").build());
    }

    @Override
    public void getPurchaseData(final String uuid, final String utoken, final int page) {
        ClientIpUtil.getClientIp(new ClientIpUtil.IGetClientIp() {
            @Override
            public void onGetIpSuc(String clientIp, ClientInfoBean clientInfoBean, ErrorObject errorObject, int isCB) {
                // The purchase request is sent only while a view is attached, but the IP lookup
                // outcome is reported either way.
                if (mOttPersonalBaseView != null) {
                    getPurchaseData(uuid, utoken, page, clientIp);
                }
                // isCB chooses what to report: 1 reports the client info, 2 reports the error
                // object, and any other value reports nothing.
                if (isCB == 1 && clientInfoBean != null) {
                    UserReprotUtil.reportServerErrorObject(clientInfoBean,
                            "T");
                } else if (isCB == 2 && errorObject != null) {
                    UserReprotUtil.reportErrorObject(errorObject,
                            "T");
                }
            }
        });

    }
}
