/*
 * Refreshes the stored user after a login or payment through a chain of asynchronous user-center
 * calls. The ticket is exchanged for user info, then VIP info is fetched. On the NuNai flavor
 * after a login, role info is fetched too, and finally the user is saved and the change announced.
 * Each callback starts the next step. Most failures are reported and still end in onPaySuc so the
 * pay view is not left waiting, but those paths skip saving. vipRetryTimes is static and shared by
 * every chain in flight, and it is reset whenever a VIP query finishes for good.
 */
package com.cyvenor.tv.nunai.pay.util;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.mvp.openvip.IOttPayOpenVipContract;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.event.UserInfoUpdateEvent;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserVipInfoListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRolesParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserVipInfoParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

/**
 * 登录后通过ticket获取用户信息工具类
 */
public class UpdateUserInfoUtil {

    private static final String TAG = "UpdateUserInfoUtil";

    /**
     * Counts retries of the VIP query after error code 2040350. It is reset to 0 on success and
     * when giving up.
     */
    private static int vipRetryTimes = 0;

    /**
     * Delay in milliseconds before the login broadcast and the pay callback run.
     */
    private static final int DELAY_SEND_TIME = 200;

    /**
     * 通过ticket获取用户信息
     */
    public static void getUserInfoByTicket(String ticket, final IOttPayOpenVipContract.IOttPayOpenVipView baseView, final boolean isFromLogin, final String productType) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // This step treats "200" as success, while the VIP and role queries check for "0".
                // The bean is converted to UserInfo before VIP info is requested with its uuid and
                // ticket.
                if ("200".equals(userInfoBean.getMgtvUserCenterErrorCode())) {
                    final UserInfo userInfo = AllUserInfoDao.getInstance().changeBeanToUserInfo(userInfoBean);
                    //获取到token信息后取获取Vip信息
                    getUserVipInfo(userInfo, baseView, isFromLogin, productType);
                } else {//这里要上报
                    // A non-200 response is reported and treated as pay success. The chain stops
                    // there, so no user info is saved or broadcast.
                    OttPayReprotUtil.reportUserServerErrorObject(userInfoBean);
                    //获取用户信息失败代表支付成功
                    if (baseView != null) {
                        baseView.onPaySuc();
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String message) {
                OttPayReprotUtil.reportErrorObject(errorObject);
                //获取用户信息失败代表支付成功
                if (baseView != null) {
                    baseView.onPaySuc();
                }
            }
        }, new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
    }

    private static void getUserVipInfo(final UserInfo userInfo, final IOttPayOpenVipContract.IOttPayOpenVipView baseView, final boolean isFromLogin, final String productType) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserVipInfoListBean>() {
            @Override
            public void onSuccess(UserVipInfoListBean userVipInfoListBean) {
                if ("0".equals(userVipInfoListBean.getMgtvUserCenterErrorCode())) {
                    vipRetryTimes = 0;
                    userInfo.setVipTag(userVipInfoListBean.getVipId());
                    userInfo.setEndData(userVipInfoListBean.getVipEndDate());
                    afterGetVipInfo(userInfo, baseView, isFromLogin, productType);
                } else {//这里要上报
                    // With the counter at 0, 1 and 2 the query is repeated, so there are at most
                    // four requests in total. At 3 it gives up, reports the error and continues
                    // with a userInfo whose VIP fields were never set.
                    if ("2040350".equals(userVipInfoListBean.getMgtvUserCenterErrorCode()) && vipRetryTimes < 3) {
                        vipRetryTimes++;
                        getUserVipInfo(userInfo, baseView, isFromLogin, productType);
                    } else {
                        vipRetryTimes = 0;
                        OttPayReprotUtil.reportUserServerErrorObject(userVipInfoListBean);
                        afterGetVipInfo(userInfo, baseView, isFromLogin, productType);
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String message) {
                // A transport failure on the VIP query ends the chain with onPaySuc, without
                // saving the user info or sending the login broadcast.
                OttPayReprotUtil.reportErrorObject(errorObject);
                //获取用户信息失败代表支付成功
                if (baseView != null) {
                    baseView.onPaySuc();
                }
            }
        }, new GetUserVipInfoParams.Builder().uuid(userInfo.getUuid()).ticket(userInfo.getTicket()).build());
    }

    private static void afterGetVipInfo(final UserInfo userInfo, final IOttPayOpenVipContract.IOttPayOpenVipView baseView, final boolean isFromLogin, final String productType) {
        // Other flavors always go straight to saving. On NuNai, roles are fetched only when the
        // chain started from a login.
        if (!AppUtils.isNuNaiFlavor()) {
            broadcastUserInfoChanged(userInfo, baseView, isFromLogin, productType);
        } else {
            if (isFromLogin) {
                getRoleInfo(userInfo, baseView, productType);
            } else {
                broadcastUserInfoChanged(userInfo, baseView, isFromLogin, productType);
            }
        }
    }

    private static void getRoleInfo(final UserInfo userInfo, final IOttPayOpenVipContract.IOttPayOpenVipView baseView, final String productType) {
        GetUserRolesParams.Builder userRolesParamsBuilder = new GetUserRolesParams.Builder();
        GetUserRolesParams userRolesParams;
        // A null userInfo gives role params with neither uuid nor ticket.
        if (userInfo != null) {
            userRolesParams = userRolesParamsBuilder.uuid(userInfo.getUuid())
                    .ticket(userInfo.getTicket()).build();
        } else {
            userRolesParams = userRolesParamsBuilder.build();
        }

        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserRoleBean>() {
            @Override
            public void onSuccess(UserRoleBean userRoleBean) {
                if ("0".equals(userRoleBean.getMgtvUserCenterErrorCode())) {
                    // On success the roles are stored using the adapter's role code. On any
                    // failure a default role is cached instead. Both paths then continue with
                    // isFromLogin set to true.
                    UserInfoChangeUtil.updateUserRoleInfo(userRoleBean.getUserList(), AdapterUserPayUtil.getInstance().getRoleCode());
                } else {
                    //获取角色失败缓存给角色赋默认值
                    UserInfoChangeUtil.onGetRoleFail();
                    OttPayReprotUtil.reportUserServerErrorObject(userRoleBean);
                }
                broadcastUserInfoChanged(userInfo, baseView, true, productType);
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String message) {
                OttPayReprotUtil.reportErrorObject(errorObject);
                //获取角色失败缓存给角色赋默认值
                UserInfoChangeUtil.onGetRoleFail();
                broadcastUserInfoChanged(userInfo, baseView, true, productType);
            }
        }, userRolesParams);
    }

    /**
     * 保存用户信息 并且发送消息
     */
    private static void broadcastUserInfoChanged(final UserInfo userInfo, final IOttPayOpenVipContract.IOttPayOpenVipView baseView, final boolean isFromLogin, final String productType) {
        // The database update and the EventBus post happen before the delayed task, so anything
        // reacting to the later broadcast or callback reads the new data.
        AllUserInfoDao.getInstance().updateUserInfo(userInfo);
        //保证数据先更新完再去发送通知
        UserInfoUpdateEvent event = new UserInfoUpdateEvent();
        event.setUserInfo(userInfo);
        EventBusUtils.post(event);
        // After the delay, the login broadcast is always sent. onPaySuc fires when productType is
        // empty. Otherwise it fires only after a login with a non-null user: for "-1" when isVip,
        // and for "-2" when isAllVip. Any other productType gets no callback.
        HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送用户已登录消息
                UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), userInfo);
                //回调支付成功
                if (baseView != null) {
                    //未指定商品类型，直接回调
                    if (StringUtils.equalsNull(productType)) {
                        baseView.onPaySuc();
                    } else
                    //登录后，已是对应商品类型的vip才回调
                    if (isFromLogin && userInfo != null) {
                        if ("-1".equals(productType)
                                && userInfo.isVip()) {
                            baseView.onPaySuc();
                        } else if ("-2".equals(productType)
                                && userInfo.isAllVip()) {
                            baseView.onPaySuc();
                        }
                    }
                }
            }
        }, DELAY_SEND_TIME);
    }

}
