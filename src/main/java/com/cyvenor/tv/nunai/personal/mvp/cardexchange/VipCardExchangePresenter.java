/*
 * Issues two independent user-center requests for the VIP card exchange screen. fetchCpVipList
 * loads the card list and passes it to the view on error code "0"; otherwise it shows the server
 * error. checkUserInfoByTicket only watches the ticket's user info for two expiry codes and
 * reports other failures without showing anything. Every callback checks for an attached view
 * first, so responses that arrive while the view is null are ignored.
 */
package com.cyvenor.tv.nunai.personal.mvp.cardexchange;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUniCardsListParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;

public class VipCardExchangePresenter extends OttPersonalBasePresenter implements IVipCardExchangeContract.IVipCardExchangePresenter {

    /**
     * The view passed in must implement IVipCardExchangeView, because the success paths cast to
     * it.
     */
    public VipCardExchangePresenter(IOttPersonalBaseView ottPersonalBaseView) {
        this.mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void fetchCpVipList() {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UniCardsListBean>() {
            @Override
            public void onSuccess(UniCardsListBean uniCardsListBeen) {
                if (mOttPersonalBaseView != null) {
                    // A null error code fails this test and takes the error branch, which shows
                    // the server message before reporting it.
                    if ("0".equals(uniCardsListBeen.getMgtvUserCenterErrorCode())) {
                        ((IVipCardExchangeContract.IVipCardExchangeView) mOttPersonalBaseView).onFetchCpVipListSuc(uniCardsListBeen);
                    } else {
                        mOttPersonalBaseView.showErrorMsg(uniCardsListBeen.getMgtvUserCenterErrorCode(),
                                uniCardsListBeen.getMgtvUserCenterErrorMsg());
                        UserReprotUtil.reportServerErrorObject(uniCardsListBeen, "V");
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                // The network error type is mapped to a display code, and the report is skipped
                // when no view is attached.
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), s);
                    UserReprotUtil.reportErrorObject(errorObject, "V");
                }
            }
        }, new GetUniCardsListParams.Builder().build());
    }

    @Override
    public void checkUserInfoByTicket(String ticket) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (mOttPersonalBaseView != null) {
                    // Codes 101 and 620 both go to the view's onUserInfoExpired, with the server
                    // message and the fixed argument "5".
                    if ("101".equals(userInfoBean.getMgtvUserCenterErrorCode())
                            || "620".equals(userInfoBean.getMgtvUserCenterErrorCode())) {
                        ((IVipCardExchangeContract.IVipCardExchangeView) mOttPersonalBaseView).onUserInfoExpired(userInfoBean.getMgtvUserCenterErrorMsg(), "5");
                    } else if (!"200".equals(userInfoBean.getMgtvUserCenterErrorCode())){
                        // Code 200 passes silently; any code other than 101, 620 and 200 is
                        // reported but not shown to the user.
                        UserReprotUtil.reportServerErrorObject(userInfoBean, "V");
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                // Failures are only reported, never shown, so a network error during the ticket
                // check leaves the screen unchanged.
                if (mOttPersonalBaseView != null) {
                    UserReprotUtil.reportErrorObject(errorObject, "V");
                }
            }
        }, new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
    }
}
