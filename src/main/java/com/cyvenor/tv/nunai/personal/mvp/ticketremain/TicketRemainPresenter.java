/*
 * Requests the user's remaining ticket list for a uuid and ticket and sends the reply to the view
 * held by the base presenter. Code "0" hands the bean to the remain view, and either of two listed
 * codes calls onUserInfoExpired. Any other server code or transport failure is reported with the
 * "S" tag and shown through showErrorMsg. View calls are skipped while the view field is null.
 */
package com.cyvenor.tv.nunai.personal.mvp.ticketremain;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRemainTicketsParams;

/**
 * TicketRemainPresenter
 */
public class TicketRemainPresenter extends OttPersonalBasePresenter implements ITicketRemainContract.ITicketRemainPresenter {

    /**
     * The view must implement ITicketRemainView, as the success and expiry branches cast it.
     */
    public TicketRemainPresenter(IOttPersonalBaseView ottPersonalBaseView) {
        mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void getViewCouponList(String uuid, String ticket) {
        // Unlike the used-record request, no page number is sent; only the uuid and ticket go to
        // the builder.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserTicketsListBean>() {

            @Override
            public void onSuccess(UserTicketsListBean obj) {
                if (mOttPersonalBaseView != null) {
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((ITicketRemainContract.ITicketRemainView) mOttPersonalBaseView).onGetViewCouponListSuc(obj);
                    } else if ("2040341".equals(obj.getMgtvUserCenterErrorCode())
                            || "2040342".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((ITicketRemainContract.ITicketRemainView) mOttPersonalBaseView).onUserInfoExpired(obj.getMgtvUserCenterErrorMsg(), "5");
                    } else {
                        // Server errors are reported only inside the null check, while the failure
                        // path below reports before it.
                        UserReprotUtil.reportServerErrorObject(obj, "S");
                        mOttPersonalBaseView.showErrorMsg(obj.getMgtvUserCenterErrorCode(), obj.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject error, String desc) {
                UserReprotUtil.reportErrorObject(error, "S");
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(error.getErrorType()), desc);
                }
            }
        }, new GetUserRemainTicketsParams.Builder().uuid(uuid).ticket(ticket).build());
    }
}
