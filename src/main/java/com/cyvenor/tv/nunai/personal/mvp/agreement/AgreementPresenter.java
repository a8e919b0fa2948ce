/*
 * Loads the user agreement's title and content for the view, always passing a bundled asset page
 * as the URL so the view has a fallback when the request fails or returns an error code. Results
 * are delivered only while the view is attached; onFinish in the base presenter detaches it and
 * later responses skip the view.
 */
package com.cyvenor.tv.nunai.personal.mvp.agreement;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserAgreementBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetAgreementParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

public class AgreementPresenter extends OttPersonalBasePresenter
        implements IAgreementContract.IAgreementPresenter {

    private static final String DEFAULT_URL = "file:///android_asset/protocal.html";

    public AgreementPresenter(IOttPersonalBaseView baseView) {
        mOttPersonalBaseView = baseView;
    }

    @Override
    public void getAgreementUrl() {
        // The request is keyed by a uuid that UserLoginConstant.getUnLoginUuid builds from the
        // device MAC. The view is cast to IAgreementVew, so the presenter must be constructed with
        // a view implementing it.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserAgreementBean>() {
            @Override
            public void onSuccess(UserAgreementBean obj) {
                if (mOttPersonalBaseView != null) {
                    // Any code other than "0" is reported and falls back to a null title and
                    // content with DEFAULT_URL.
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((IAgreementContract.IAgreementVew) mOttPersonalBaseView).onGetAgreementUrlSuc(obj.getTitle(), obj.getContent(), DEFAULT_URL);
                    } else {
                        UserReprotUtil.reportServerErrorObject(obj, "QA");
                        ((IAgreementContract.IAgreementVew) mOttPersonalBaseView).onGetAgreementUrlSuc(null, null, DEFAULT_URL);
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // Reported before the view check, so a failure is still reported after onFinish.
                UserReprotUtil.reportErrorObject(errorObject, "QA");
                if (mOttPersonalBaseView != null) {
                    ((IAgreementContract.IAgreementVew) mOttPersonalBaseView).onGetAgreementUrlSuc(null, null, DEFAULT_URL);
                }
            }
        }, new GetAgreementParams.Builder().uuid(UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula())).build());
    }
}
