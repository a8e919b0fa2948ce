/*
 * Requests one page of the user's used ticket records for a uuid and ticket, then sends the reply
 * to the view held by the base presenter. Code "0" passes the list bean to the record view, and
 * either of two listed codes triggers onUserInfoExpired. Other codes and transport failures are
 * reported with the "S" tag and shown through showErrorMsg. Nothing reaches the view while the
 * view field is null.
 */
package com.cyvenor.tv.nunai.personal.mvp.ticketrecord;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUsedTicketsParams;

/**
 * TicketUsedRecordPresenter
 */
public class TicketUsedRecordPresenter extends OttPersonalBasePresenter implements ITicketUsedRecordContract.ITicketUsedRecordPresenter {

    /**
     * The view must implement ITicketUsedRecordView, or the success and expiry casts fail.
     */
    public TicketUsedRecordPresenter(IOttPersonalBaseView ottPersonalBaseView) {
        mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void getViewCouponUsedList(String uuid, String ticket, int page) {
        // The page number is sent as a decimal string, so page 2 becomes "2". The uuid and ticket
        // are passed to the builder as given.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserTicketsListBean>() {

            @Override
            public void onSuccess(UserTicketsListBean obj) {
                if (mOttPersonalBaseView != null) {
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((ITicketUsedRecordContract.ITicketUsedRecordView) mOttPersonalBaseView).onGetViewCouponUsedListSuc(obj);
                    } else if ("2040341".equals(obj.getMgtvUserCenterErrorCode())
                            || "2040342".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((ITicketUsedRecordContract.ITicketUsedRecordView) mOttPersonalBaseView).onUserInfoExpired(obj.getMgtvUserCenterErrorMsg(), "5");
                    } else {
                        UserReprotUtil.reportServerErrorObject(obj, "S");
                        mOttPersonalBaseView.showErrorMsg(obj.getMgtvUserCenterErrorCode(), obj.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject error, String desc) {
                // This is logged before the view check, so failures are reported even when no view
                // is attached.
                UserReprotUtil.reportErrorObject(error, "S");
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(error.getErrorType()), desc);
                }
            }
        }, new GetUsedTicketsParams.Builder().uuid(uuid).ticket(ticket).page(page + "").build());
    }
}
