/*
 * Fetches a user's profile by ticket, then their VIP details, and, for login flows in the NuNai
 * flavor, their roles, starting each request from the previous request's success callback. A chain
 * that succeeds ends in broadcastUserInfoChanged, which saves the UserInfo, sends the login
 * broadcast and then notifies the view. Server-side errors are reported and shown through
 * showError, while network failures go to the view's showErrorMsg. The view's type decides which
 * callback fires: user-info views get onGetUserInfoSuc or onUserInfoExpired, and login views get
 * onLoginSuc after a delay. A single static retry counter is shared by every VIP fetch in the
 * process.
 */
package com.cyvenor.tv.nunai.personal.util;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalLoginBaseView;
import com.cyvenor.tv.nunai.personal.mvp.userinfo.IUserInfoContract;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserVipInfoListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRolesParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserVipInfoParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public class GetUserInfoUtil {

    /**
     * This is the delay in milliseconds before onLoginSuc is delivered to a login view.
     */
    private static final int DELAY_SEND_TIME = 200;
    /**
     * It counts consecutive VIP retries on error 2040350 and is reset on success or when retrying
     * stops. Because it is static, overlapping fetch chains share it.
     */
    private static int retryTimes = 0;

    private static void showError(final IOttPersonalBaseView ottPersonalBaseView, String errorCode, String msg) {
        if (ottPersonalBaseView != null) {
            // A user-info view is told its info expired, using the message and "1", so the error
            // code is not passed to it. Other views get the code and message.
            if (ottPersonalBaseView instanceof IUserInfoContract.IUserInfoView) {
                ((IUserInfoContract.IUserInfoView) ottPersonalBaseView).onUserInfoExpired(msg, "1");
            } else {
                // A view is notified only if it is one of the two kinds checked here.
                ottPersonalBaseView.showErrorMsg(errorCode, msg);
            }
        }
    }

    private static void onGetUserInfoSuc(final IOttPersonalBaseView ottPersonalBaseView, final UserInfo userInfo) {
        if (ottPersonalBaseView != null) {
            if (ottPersonalBaseView instanceof IUserInfoContract.IUserInfoView) {
                ((IUserInfoContract.IUserInfoView) ottPersonalBaseView).onGetUserInfoSuc(userInfo);
            } else if (ottPersonalBaseView instanceof IOttPersonalLoginBaseView) {
                // Login views get onLoginSuc posted to the UI thread handler 200 ms later. A view
                // of neither kind gets no success callback.
                HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ottPersonalBaseView != null) {
                            ((IOttPersonalLoginBaseView) ottPersonalBaseView).onLoginSuc(userInfo);
                        }
                    }
                }, DELAY_SEND_TIME);
            }
        }
    }

    public static void getUserInfoByTicketWhenLoginSuc(String ticket, IOttPersonalBaseView ottPersonalBaseView, String pageName, String roleCode) {
        // isFromLogin is true, so NuNai builds also fetch roles, and roleCode is passed on to
        // updateUserRoleInfo.
        getUserInfo(ticket, ottPersonalBaseView, pageName, true, roleCode);
    }

    private static void getRoleInfo(final UserInfo userInfo, final IOttPersonalBaseView ottPersonalBaseView, final String pageName, final String roleCode) {
        GetUserRolesParams params;
        GetUserRolesParams.Builder builder = new GetUserRolesParams.Builder();
        // When called from getUserVipInfo, userInfo is non-null because that method has already
        // read its uuid and ticket.
        if (userInfo != null) {
            params = builder.uuid(userInfo.getUuid())
                    .ticket(userInfo.getTicket())
                    .build();
        } else {
            params = builder.build();
        }

        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserRoleBean>() {
            @Override
            public void onSuccess(UserRoleBean bean) {
                // The role service signals success with "0". Success and failure both go on to
                // broadcast, so a role failure is only reported and recorded through onGetRoleFail
                // and never blocks login.
                if ("0".equals(bean.getMgtvUserCenterErrorCode())) {
                    UserInfoChangeUtil.updateUserRoleInfo(bean.getUserList(), roleCode);
                } else {
                    UserReprotUtil.reportServerErrorObject(bean, pageName);
                    UserInfoChangeUtil.onGetRoleFail();
                }

                broadcastUserInfoChanged(userInfo, ottPersonalBaseView);
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMessage) {
                UserReprotUtil.reportErrorObject(errorObject, pageName);
                UserInfoChangeUtil.onGetRoleFail();

                broadcastUserInfoChanged(userInfo, ottPersonalBaseView);
            }
        }, params);
    }

    private static void broadcastUserInfoChanged(final UserInfo userInfo, final IOttPersonalBaseView ottPersonalBaseView) {
        // Order matters here: the user info is saved first, then the broadcast is sent, then the
        // view is notified.
        AllUserInfoDao.getInstance().updateUserInfo(userInfo);
        UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), userInfo);
        onGetUserInfoSuc(ottPersonalBaseView, userInfo);
    }

    private static void getUserInfo(String ticket, final IOttPersonalBaseView ottPersonalBaseView, final String pageName, final boolean isFromLogin, final String roleCode) {
        // A null or empty ticket sends no request, and the view receives no callback at all.
        if (!StringUtils.equalsNull(ticket)) {
            UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    // The profile endpoint signals success with "200", while the VIP and role
                    // endpoints use "0".
                    if ("200".equals(bean.getMgtvUserCenterErrorCode())) {
                        // The converted user is not broadcast yet. The VIP fetch has to finish
                        // first.
                        final UserInfo userInfo = AllUserInfoDao.getInstance().changeBeanToUserInfo(bean);
                        getUserVipInfo(userInfo, ottPersonalBaseView, pageName, isFromLogin, roleCode);
                    } else {
                        UserReprotUtil.reportServerErrorObject(bean, pageName);
                        // The server's own code and message are shown. No further requests follow.
                        showError(ottPersonalBaseView, bean.getMgtvUserCenterErrorCode(), bean.getMgtvUserCenterErrorMsg());
                    }
                }

                @Override
                public void onFaliure(ErrorObject errorObject, String errorMessage) {
                    UserReprotUtil.reportErrorObject(errorObject, pageName);
                    if (ottPersonalBaseView != null) {
                        // The network error type is translated into a display code. There is no
                        // retry on this path.
                        ottPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), errorMessage);
                    }
                }
            }, new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
        }
    }

    public static void getUserInfoByTicket(String ticket, IOttPersonalBaseView ottPersonalBaseView, String pageName) {
        // isFromLogin is false and roleCode is empty, so this path never fetches roles.
        getUserInfo(ticket, ottPersonalBaseView, pageName, false, "");
    }

    private static void getUserVipInfo(final UserInfo userInfo, final IOttPersonalBaseView ottPersonalBaseView, final String pageName, final boolean isFromLogin, final String roleCode) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserVipInfoListBean>() {
            @Override
            public void onSuccess(UserVipInfoListBean bean) {
                if ("0".equals(bean.getMgtvUserCenterErrorCode())) {
                    //如果成功，处理用户等级信息，广播更新用户信息
                    retryTimes = 0;
                    userInfo.setVipTag(bean.getVipId());
                    userInfo.setEndData(bean.getVipEndDate());
                    //支持角色功能，且已登录，才获取角色信息，走登录流程，其余均走普通流程
                    if (!AppUtils.isNuNaiFlavor()) {
                        broadcastUserInfoChanged(userInfo, ottPersonalBaseView);
                    } else {
                        if (isFromLogin) {
                            getRoleInfo(userInfo, ottPersonalBaseView, pageName, roleCode);
                        } else {
                            broadcastUserInfoChanged(userInfo, ottPersonalBaseView);
                        }
                    }
                } else {
                    // The request is retried at once, with no delay, while the counter is 0, 1 or
                    // 2. That allows up to three retries, four requests in all, and a fourth
                    // 2040350 response falls through to the error branch.
                    if ("2040350".equals(bean.getMgtvUserCenterErrorCode()) && retryTimes < 3) {
                        //如果失败，且错误码是2040350，重试三次
                        retryTimes++;
                        getUserVipInfo(userInfo, ottPersonalBaseView, pageName, isFromLogin, roleCode);
                    } else {
                        //如果失败，报错，不广播更新用户信息
                        retryTimes = 0;
                        UserReprotUtil.reportServerErrorObject(bean, pageName);
                        // The bean's msg is preferred, and the user-center error message is used
                        // when msg is empty.
                        String msg = bean.getMsg();
                        if (StringUtils.equalsNull(msg)) {
                            msg = bean.getMgtvUserCenterErrorMsg();
                        }
                        showError(ottPersonalBaseView, bean.getMgtvUserCenterErrorCode(), msg);
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMessage) {
                UserReprotUtil.reportErrorObject(errorObject, pageName);
                if (ottPersonalBaseView != null) {
                    // A network failure shows the error without retrying and without broadcasting,
                    // and it leaves the retry counter unchanged.
                    ottPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), errorMessage);
                }
            }
        }, new GetUserVipInfoParams.Builder().uuid(userInfo.getUuid()).ticket(userInfo.getTicket()).build());
    }
}
