/*
 * Static helpers for a TV user-center module that report ticket results to a remote Messenger,
 * broadcast login results, and refresh the stored user once networking is set up. refreshUserInfo
 * drives the main chain. After NetworkInitialTools.init succeeds, it reads the first stored user,
 * fetches that account by ticket, then fetches its VIP data, and saves the merged UserInfo. On one
 * app flavor it also fetches roles; updateUserRoleInfo marks each as current or not, stores them,
 * and copies the choice into the home-activity system property. Network-init and role failures are
 * retried on the UI thread handler with growing delays, counted in two static counters shared by
 * every caller.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.NetworkInitialTools;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.network.StartTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.database.dao.RoleInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UseTicketBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserVipInfoListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRolesParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserVipInfoParams;

import java.net.URLEncoder;
import java.util.List;

public class UserInfoChangeUtil {
    private static final String TAG = "UserInfoChangeUtil";

    /**
     * intent传输参数
     */
    public static final String KEY_RESULT_CODE = "RESULT_CODE";

    /**
     * intent 传输参数
     */
    public static final String KEY_ALL_COUNT = "ALL_COUNT";

    /**
     * intent 传输参数
     */
    public static final String KEY_COMMON_COUNT = "COMMON_COUNT";

    /**
     * intent 传输参数
     */
    public static final String KEY_SPECIAL_COUNT = "SPECIAL_COUNT";

    /**
     * intent 传输参数
     */
    public static final String KEY_ERROR_MSG = "ERROR_MSG";

    /**
     * 使用优惠券的id
     */
    public static final String KEY_COUPON_ID = "couponId";

    public static final String TO_USERINO_DATA = "fromLogin";

    /**
     * String id: com.cyvenor.tv.ott.personal.USER_LOGIN_RESULT
     */
    public final static String ACTION_LOGIN_RESULT =
            "com.cyvenor.tv.ott.personal.USER_LOGIN_RESULT";

    /**
     * 登录结果广播的签名级权限(声明于 AndroidManifest.xml), 接收方须持有
     */
    public final static String PERMISSION_LOGIN_RESULT =
            "com.cyvenor.tv.ott.personal.permission.USER_LOGIN_RESULT";

    /**
     * intent 传输参数
     */
    public static final String KEY_IS_LOGIN_SUC = "isUserLoginSuc";

    /**
     * json解析的cpid字段
     */
    public static final String FILED_CPID = "cpid";

    /**
     * Charset name passed to URLEncoder.encode in getValue.
     */
    public static final String UTF8 = "UTF-8";

    /**
     * Milliseconds in one second; OFFSET_TIME is built from it.
     */
    public static final int ONE_SECOND = 1000;

    /**
     * Failed role fetches since the last successful one; it is reset to 0 only when a role
     * response carries error code 0.
     */
    private static int roleRetryTimes = 0;
    /**
     * Counts network-init failures of refreshUserInfo and sets the delay of the next retry.
     */
    private static int refreshRetryTimes = 0;
    /**
     * Retry cap shared by both counters: a retry is posted only while the incremented count is
     * below 5, so after a first failure at most four retries run, for five attempts in all.
     */
    private static int ALL_REFRESH_TIMES = 5;
    /**
     * Base retry step of 20 000 ms; the delay is count times this, so the retries wait 20 s, 40 s,
     * 60 s and 80 s.
     */
    private static int OFFSET_TIME = 20 * ONE_SECOND;

    /**
     * 发送观影券使用结果
     *
     * @param iuiManager 回调的Messenger
     * @param obj        数据对象
     * @param errCode    交互层的errcode
     * @param errMsg     交互层的errmsg
     */
    public static void sendUserTicketMsg(Messenger iuiManager, UseTicketBean obj, String errCode, String errMsg) {
        // 观影券使用
        if (iuiManager != null) {
            // Message.obtain takes a pooled Message; what is left at its default, the same as in
            // sendRemainTicketMsg, so the two kinds of reply differ only in their bundle keys.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            // Code and message are sent even when obj is null, so a failure reply carries just
            // these two keys.
            bundle.putString(KEY_RESULT_CODE, errCode);
            bundle.putString(KEY_ERROR_MSG, errMsg);
            if (obj != null) {
                bundle.putString(KEY_COUPON_ID, obj.getCouponId());
            }
            msg.setData(bundle);
            try {
                // Messenger.send throws RemoteException when the target process has died; it is
                // printed and dropped, and the caller gets no signal.
                iuiManager.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送剩余观影券数量
     *
     * @param iuiManager 回调的Messenger
     * @param obj        数据对象
     * @param errCode    交互层的errcode
     * @param errMsg     交互层的errmsg
     */
    public static void sendRemainTicketMsg(Messenger iuiManager, UserTicketsListBean obj, String errCode, String errMsg) {
        // A null Messenger makes the call a no-op; nothing is queued for later.
        if (iuiManager != null) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RESULT_CODE, errCode);
            bundle.putString(KEY_ERROR_MSG, errMsg);
            // The three counts are copied as strings, in the form the bean returns them.
            if (obj != null) {
                bundle.putString(KEY_ALL_COUNT, obj.getAllCount());
                bundle.putString(KEY_COMMON_COUNT, obj.getCommonCount());
                bundle.putString(KEY_SPECIAL_COUNT, obj.getSpecialCount());
            }
            msg.setData(bundle);
            try {
                iuiManager.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动页的系统属性key
     */
    public static final String KEY_HOMEACTIVITY = "persist.sys.device.homeactivity";

    /**
     * 启动页的属性
     */
    public static final String VALUE_LAUNCHER_MODE = "com.cyvenor.tvos.launcher.HomeActivity";

    /**
     * 启动页的选择模式
     */
    public static final String VALUE_ROLE_MODE = "com.cyvenor.tv.child.activity.RoleLoadingActivity";

    /**
     * 保存user role信息
     *
     * @param userRoleBeans user role set
     * @param role          role
     */
    public static void updateUserRoleInfo(List<RoleInfoBean> userRoleBeans, String role) {
        // Null or empty lists return before the role lookup, so neither the system property nor
        // the database is touched.
        if (userRoleBeans == null || userRoleBeans.size() == 0) {
            return;
        }
        // When StringUtils.equalsNull reports role as unset, the role code kept by
        // AdapterUserPayUtil is used instead; getRoleInfo always passes an empty string here.
        if (StringUtils.equalsNull(role)) {
            role = AdapterUserPayUtil.getInstance().getRoleCode();
        }
        // Each bean gets 1 when its role code equals role and -1 otherwise, so codes A and B with
        // role A become 1 and -1; duplicates of the matching code would all get 1.
        for (int i = 0; i < userRoleBeans.size(); i++) {
            RoleInfoBean info = userRoleBeans.get(i);
            if (role.equals(info.getRoleCode())) {
                info.setIsCurRole(1);
            } else {
                info.setIsCurRole(-1);
            }
        }
        // The property follows the resolved role, not the list, so it is written even when no bean
        // matched.
        changeSystemProperty(role);
        // Writes every bean back with its new current-role flag.
        RoleInfoDao.getInstance().updateAll(userRoleBeans);
    }

    /**
     * Only the exact string children selects the role-loading activity as the home activity; any
     * other value, including null, selects the launcher.
     */
    public static void changeSystemProperty(String role) {
        if ("children".equals(role)) {
            SystemUtil.setSystemProperty(KEY_HOMEACTIVITY, VALUE_ROLE_MODE);
        } else {
            SystemUtil.setSystemProperty(KEY_HOMEACTIVITY, VALUE_LAUNCHER_MODE);
        }
    }

    /**
     * 发送登录成功的广播, 仅持有 PERMISSION_LOGIN_RESULT 的应用可收到
     *
     * @param context
     * @param userInfo 用户信息
     */
    public static void sendUserLoginBroadcast(Context context, UserInfo userInfo) {
        // A null context sends nothing, not even a failure broadcast.
        if (context != null) {
            MGLog.d(TAG, "sendUserLoginBroadcast--" + System.currentTimeMillis());
            Intent intent = new Intent(ACTION_LOGIN_RESULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-null user means success: KEY_IS_LOGIN_SUC is 1 and the user's fields go along
            // as extras; null sends -1 with no user extras.
            if (userInfo != null) {
                intent.putExtra(KEY_IS_LOGIN_SUC, 1);
                Bundle bundle = new Bundle();
                bundle.putString("uuid", userInfo.getUuid());
                bundle.putString("ticket", userInfo.getTicket());
                bundle.putString("viptag", userInfo.getVipTag());
                bundle.putString("enddata", userInfo.getEndData());
                bundle.putString("nickname", userInfo.getNickName());
                bundle.putString("avatar", userInfo.getAvatar());
                // 返回手机号
                bundle.putString("relatemobile", userInfo.getRelateMobile());
                intent.putExtras(bundle);
            } else {
                intent.putExtra(KEY_IS_LOGIN_SUC, -1);
            }

            // Passing PERMISSION_LOGIN_RESULT limits delivery to receivers whose app holds that
            // permission.
            context.sendBroadcast(intent, PERMISSION_LOGIN_RESULT);
        }
    }

    /**
     * 根据ticket刷新用户
     */
    public static void refreshUserInfo() {
        // All user fetches wait for network initialization; both failure callbacks go to
        // onInitFail, which retries this whole method after a delay.
        NetworkInitialTools.init(new StartTaskCallback() {
            @Override
            public void onSuccess(ResultObject result) {
                // Reads the first stored user; with none stored, the ticket fetch is skipped.
                UserInfo user = AllUserInfoDao.getInstance().queryFirstUserInfo();
                if (user != null) {
                    getUserInfo(user.getTicket());
                }

                // The role fetch runs on this flavor whether or not a user was found; for a null
                // user, getRoleInfo builds params without uuid and ticket.
                if (AppUtils.isNuNaiFlavor()) {
                    getRoleInfo(user);
                }
            }

            @Override
            public void onRequestFailure(ErrorObject errorObject, String s) {
                onInitFail();
            }

            @Override
            public void onStartTaskFailure(ServerErrorObject serverErrorObject) {
                onInitFail();
            }
        });
    }

    /**
     * Each failure raises the shared counter, so the third failure waits 3 × 20 000 = 60 000 ms
     * before refreshUserInfo runs again.
     */
    private static void onInitFail() {
        refreshRetryTimes++;
        if (refreshRetryTimes < ALL_REFRESH_TIMES) {
            HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo();
                }
            }, refreshRetryTimes * OFFSET_TIME);
        }
    }

    /**
     * 跟新user info
     */
    private static void getUserInfo(String ticket) {
        // An unset ticket skips the request, so no VIP fetch follows either.
        if (!StringUtils.equalsNull(ticket)) {
            UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean obj) {
                    // This step accepts error code "200", while the VIP and role steps accept "0";
                    // any other code, or the empty failure callback, ends the chain with nothing
                    // saved.
                    if ("200".equals(obj.getMgtvUserCenterErrorCode())) {
                        // 转换成用户信息
                        UserInfo userInfo = AllUserInfoDao.getInstance().changeBeanToUserInfo(obj);
                        // 获取用户Vip信息
                        getUserVipInfo(userInfo);
                    }
                }

                @Override
                public void onFaliure(ErrorObject errorObject, String s1) {

                }
            }, new GetUserInfoByTicketParams.Builder().ticket(ticket).build());
        }
    }

    /**
     * 获取用户vip信息
     */
    private static void getUserVipInfo(final UserInfo userInfo) {
        // userInfo is final so the callback can fill in VIP fields on the same object that
        // changeBeanToUserInfo built.
        if (userInfo != null) {

            UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserVipInfoListBean>() {
                @Override
                public void onSuccess(UserVipInfoListBean obj) {
                    // Only on code "0" are the VIP id and end date copied in and the whole user
                    // saved; otherwise the account data fetched in the step before is not stored
                    // either.
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        userInfo.setVipTag(obj.getVipId());
                        userInfo.setEndData(obj.getVipEndDate());
                        AllUserInfoDao.getInstance().updateUserInfo(userInfo);
                    }
                }

                @Override
                public void onFaliure(ErrorObject errorObject, String s) {

                }
            }, new GetUserVipInfoParams.Builder().uuid(userInfo.getUuid()).ticket(userInfo.getTicket()).build());
        }
    }

    /**
     * Builds role params with uuid and ticket when a user exists, otherwise with the builder's
     * defaults, then fetches roles.
     */
    private static void getRoleInfo(UserInfo userInfo) {
        GetUserRolesParams params;
        GetUserRolesParams.Builder builder = new GetUserRolesParams.Builder();
        if (userInfo != null) {
            params = builder.uuid(userInfo.getUuid()).ticket(userInfo.getTicket()).build();
        } else {
            params = builder.build();
        }
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserRoleBean>() {
                                                         @Override
                                                         public void onSuccess(UserRoleBean obj) {
                                                             // Any code other than "0" counts as a failure, the
                                                             // same as a transport failure.
                                                             if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                                                                 // Success resets the counter, so a later failure
                                                                 // starts again at the 20 s delay.
                                                                 roleRetryTimes = 0;
                                                                 UserInfoChangeUtil.updateUserRoleInfo(obj.getUserList(), "");
                                                             } else {
                                                                 onGetRoleFail();
                                                             }
                                                         }

                                                         @Override
                                                         public void onFaliure(ErrorObject errorObject, String s) {
                                                             onGetRoleFail();
                                                         }
                                                     }
                , params);
    }

    /**
     * Public, so code elsewhere can also trigger a role retry; it shares roleRetryTimes with
     * getRoleInfo's callbacks.
     */
    public static void onGetRoleFail() {
        roleRetryTimes++;
        if (roleRetryTimes < ALL_REFRESH_TIMES) {
            HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-reads the first stored user when the retry runs, so a user saved since
                    // the failure is used.
                    UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
                    getRoleInfo(userInfo);
                }
            }, roleRetryTimes * OFFSET_TIME);
        }
    }

    /**
     * 返回编码后的cpid json
     *
     * @param cpid cpid
     * @return URL编码后的json字符串
     */
    public static String getValue(String cpid) {
        // Wraps cpid as a one-field JSON object and URL-encodes it: cpid abc gives {"cpid":"abc"},
        // encoded as %7B%22cpid%22%3A%22abc%22%7D.
        JSONObject jsonObject = new JSONObject();
        String parameter = "";
        try {
            jsonObject.put(FILED_CPID, cpid);
            parameter = URLEncoder.encode(jsonObject.toJSONString(), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves the result as an empty string, so callers get an empty string
        // instead of an exception.
        return parameter;
    }
}
