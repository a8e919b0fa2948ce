/*
 * Fetches the current user's roles through the UserCenter singleton and sends the reply to the
 * view held by the base presenter. A server code of "0" goes to the role view's success callback.
 * Either of two listed codes goes to onUserInfoExpired. Any other code, and any transport failure,
 * is reported and then shown through showErrorMsg. No view method runs while the view field is
 * null.
 */
package com.cyvenor.tv.nunai.personal.mvp.role;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRolesParams;

/**
 * UserRolePresenter
 */
public class UserRolePresenter extends OttPersonalBasePresenter implements IUserRoleContract.IUserRolePresenter {

    /**
     * The view must also implement IUserRoleView, because the success and expiry branches cast it
     * to that type.
     */
    public UserRolePresenter(IOttPersonalBaseView ottPersonalBaseView) {
        mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void getUserRoles() {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserRoleBean>() {

            @Override
            public void onSuccess(UserRoleBean obj) {
                if (mOttPersonalBaseView != null) {
                    // The literal is compared against the code, so a null code falls through to
                    // the error branch instead of throwing.
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((IUserRoleContract.IUserRoleView) mOttPersonalBaseView).onGetUserRoleSuc(obj);
                    } else if ("2040341".equals(obj.getMgtvUserCenterErrorCode())
                            || "2040342".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((IUserRoleContract.IUserRoleView) mOttPersonalBaseView)
                                .onUserInfoExpired(obj.getMgtvUserCenterErrorMsg(), "8");
                    } else {
                        UserReprotUtil.reportServerErrorObject(obj, "CSW");
                        mOttPersonalBaseView
                                .showErrorMsg(obj.getMgtvUserCenterErrorCode(), obj.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject error, String desc) {
                // This is reported before the null check, so a failure is logged even with no
                // view. Server errors above are logged only when a view exists.
                UserReprotUtil.reportErrorObject(error, "CSW");
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView
                            .showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(error.getErrorType()), desc);
                }
            }
        }, new GetUserRolesParams.Builder().build());
    }
}
