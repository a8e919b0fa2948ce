/*
 * Loads the logged-in user's info and logs the user out through the user center.
 * getUserInfoByTicket first makes sure a machine-card binding flag is cached in shared
 * preferences, querying for it when the cache lacks it. Only then does refreshUserInfo either
 * refetch by ticket or hand the given UserInfo straight to the view. loginOut only reports the
 * logout outcome and elapsed time; the view is never told.
 */
package com.cyvenor.tv.nunai.personal.mvp.userinfo;

import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserLoginOutParams;
import com.cyvenor.tv.sdk.usercenter.system.util.MaChineCardInfoUtil;

/**
 * UserInfoPresenter
 */
public class UserInfoPresenter extends OttPersonalBasePresenter implements IUserInfoContract.IUserInfoPresenter {

    public UserInfoPresenter(IOttPersonalBaseView ottPersonalBaseView) {
        mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void getUserInfoByTicket(final UserInfo userInfo, final boolean isNeedRefresh) {
        // A null userInfo does nothing, so the view gets no callback.
        if (userInfo != null) {
            //机卡绑定状态存储，如果空查询接口
            String machindeCardBind = SharedPreferenceUtils.getString(null, "canMachineBinding", "");
            // The query runs only while the cached flag has no usable value. After a value is
            // stored, later calls go straight to refreshUserInfo.
            if (StringUtils.equalsNull(machindeCardBind)) {
                MaChineCardInfoUtil.getMachineCardInfo(new MaChineCardInfoUtil.IGetMachineCardInfo() {
                    @Override
                    public void onGetInfoSuc(String machineBind, String days,
                            MachineCardInfoBean machineCardInfoBean,
                            ErrorObject error, int status) {
                        // Both values are stored before the refresh, so the refresh happens
                        // whatever the query returned, and reporting comes after it.
                        SharedPreferenceUtils.put(null, "canMachineBinding", machineBind);
                        SharedPreferenceUtils.put(null, "machineDays", days);
                        refreshUserInfo(isNeedRefresh, userInfo);
                        // Status 1 with a bean reports the bean, and status 2 with an error object
                        // reports that error. Any other status reports nothing.
                        if (status == 1 && machineCardInfoBean != null) {
                            UserReprotUtil.reportServerErrorObject(machineCardInfoBean, "U");
                        } else if (status == 2 && error != null) {
                            UserReprotUtil.reportErrorObject(error, "U");
                        }
                    }
                }, userInfo.getTicket());
            } else {
                refreshUserInfo(isNeedRefresh, userInfo);
            }
        }
    }

    private void refreshUserInfo(boolean isNeedRefresh, UserInfo userInfo) {
        if (isNeedRefresh) {
            // The refetch is delegated with the view and the "U" tag, so its result handling
            // happens inside GetUserInfoUtil.
            GetUserInfoUtil.getUserInfoByTicket(userInfo.getTicket(), mOttPersonalBaseView, "U");
        } else {
            ((IUserInfoContract.IUserInfoView) mOttPersonalBaseView).onGetUserInfoSuc(userInfo);
        }
    }

    @Override
    public void loginOut(String ticket) {
        // The time is captured before the request so each report carries elapsed milliseconds. For
        // example, a start at 1000 and a reply at 1250 give 250.
        final long startTime = System.currentTimeMillis();
        UserCenter.getInstance().loginRelate(new IInfoFetcherTaskCallback<UserCenterBaseBean>() {

            @Override
            public void onSuccess(UserCenterBaseBean obj) {
                // Logout success is judged by "200" here, not the "0" the other presenters check.
                // Any other code is reported.
                if (!"200".equals(obj.getMgtvUserCenterErrorCode())) {
                    UserReprotUtil.reportServerErrorObject(obj, "U");
                }
                UserReprotUtil.reportPassport("Logout",
                        "Logout", System.currentTimeMillis() - startTime,
                        "200", obj.getMgtvUserCenterErrorCode(), "");
            }

            @Override
            public void onFaliure(ErrorObject error, String desc) {
                UserReprotUtil.reportErrorObject(error, "U");
                // The error's status code is sent as a string, and the server code slot is left
                // empty.
                UserReprotUtil.reportPassport("Logout",
                        "Logout", System.currentTimeMillis() - startTime,
                        error.getStatusCode() + "", "", "");
            }
        }, new UserLoginOutParams.Builder().ticket(ticket).build());
    }
}
