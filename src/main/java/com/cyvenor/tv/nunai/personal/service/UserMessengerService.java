/*
 * Runs an Android service that is both bound and started for user account tasks. Bound clients
 * send Messenger messages: 778 asks for the logged-in user's remaining tickets and 779 redeems a
 * ticket for a video. Each reply goes back through a replyTo messenger saved in a field and is
 * sent by UserInfoChangeUtil. Started intents carry KEY_USERSERVICE: 778 refreshes user info and
 * 777 logs out, each ending with stopSelf for its start id. The ticket query, logout and refresh
 * first run NetworkInitialTools.init and continue only from its success callback.
 */
package com.cyvenor.tv.nunai.personal.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.NetworkInitialTools;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.network.StartTaskCallback;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UseTicketBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserLoginOutParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserRemainTicketsParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.UseTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public class UserMessengerService extends Service {
    private static final String TAG = "UserMessengerService";

    /**
     * A Handler built without a looper argument takes the looper of the thread that creates the
     * service, which is the main thread, so client messages are handled there one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MGLog.d(TAG, "serverMessenger handleMessage msg.what=" + msg.what);
            switch (msg.what) {
                case 778:
                    // The reply target is read from this field when the answer arrives, so it goes
                    // to whichever client sent the latest 778 message.
                    ticketClientMessenger = msg.replyTo;
                    getUserRemainTicket();
                    break;
                case 779:
                    useTicketClientMessenger = msg.replyTo;
                    Bundle bundle = msg.getData();
                    // A message without a data bundle is answered at once with code "-1" and a
                    // generic error string, and the server is not called.
                    if (bundle != null) {
                        String videoImportId = bundle.getString("video_import_id");
                        String tvChannel = bundle.getString("tv_channel");
                        userTicket(videoImportId, tvChannel);
                    } else {
                        UserInfoChangeUtil.sendUserTicketMsg(useTicketClientMessenger, null, "-1",
                                ContextProvider.getApplicationContext().getResources().getString(R.string.lib_network_un_know_exception));
                    }
                    break;
            }
        }
    };

    /**
     * Clients get this messenger's binder from onBind and send their requests to the handler
     * above.
     */
    private Messenger serverMessenger = new Messenger(handler);
    private Messenger ticketClientMessenger;
    private Messenger useTicketClientMessenger;

    /**
     * Counts repeated redemption attempts on one result code and is reset to zero when an answer
     * is forwarded from the success path, so at most three extra attempts are made.
     */
    private int useTicketRetryTimes = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return serverMessenger.getBinder();
    }

    /**
     * 根据用户信息获取用户剩余券数量
     */
    private void requestUserRemainTicket(final UserInfo userInfo) {
        // The server result is passed on unchanged: on success the bean with its own code and
        // message, on failure a null bean with the error's status code as text.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserTicketsListBean>() {
            @Override
            public void onSuccess(UserTicketsListBean userTicketsListBean) {
                // 发送获取用户剩余券数量消息
                UserInfoChangeUtil.sendRemainTicketMsg(ticketClientMessenger, userTicketsListBean,
                        userTicketsListBean.getMgtvUserCenterErrorCode(), userTicketsListBean.getMgtvUserCenterErrorMsg());
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // 发送获取用户剩余券数量消息
                UserInfoChangeUtil.sendRemainTicketMsg(ticketClientMessenger, null, errorObject.getStatusCode() + "", msg);
            }
        }, new GetUserRemainTicketsParams.Builder().uuid(userInfo.getUuid()).ticket(userInfo.getTicket()).build());
    }

    /**
     * 使用券
     */
    private void userTicket(String videoImportId, String tvChannel) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UseTicketBean>() {
            @Override
            public void onSuccess(UseTicketBean userUseTicketBean) {
                String resultCode = userUseTicketBean.getMgtvUserCenterErrorCode();
                // With code "2040350" the same redemption is requested again; for example, four
                // such answers in a row cause three retries, and then the fourth answer is
                // forwarded and the counter is reset.
                if ("2040350".equals(resultCode)
                        && useTicketRetryTimes < 3) {
                    // 获取失败无库存，多次尝试
                    useTicketRetryTimes++;
                    userTicket(videoImportId, tvChannel);
                } else {
                    useTicketRetryTimes = 0;
                    UserInfoChangeUtil.sendUserTicketMsg(useTicketClientMessenger, userUseTicketBean,
                            userUseTicketBean.getMgtvUserCenterErrorCode(), userUseTicketBean.getMgtvUserCenterErrorMsg());
                }
            }

            // A transport failure answers the client straight away and leaves the retry counter
            // unchanged.
            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // 发送使用券消息
                UserInfoChangeUtil.sendUserTicketMsg(useTicketClientMessenger, null, errorObject.getStatusCode() + "", msg);
            }
        }, new UseTicketParams.Builder().videoImportId(videoImportId).tvChannel(tvChannel).build());
    }

    /**
     * 获取用户剩余券数量
     */
    private void getUserRemainTicket() {
        // Only the first stored user record is used; if there is none, the client gets code "-2"
        // and the not-logged-in text without any network call.
        final UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (userInfo == null) {
            // 用户未登陆时处理
            String defaultTip = ContextProvider.getApplicationContext().getResources().getString(R.string.adapter_userpay_user_not_login);
            UserInfoChangeUtil.sendRemainTicketMsg(ticketClientMessenger, null, "-2", defaultTip);
        } else {
            // 通过心跳初始化，网络连通检测
            NetworkInitialTools.init(new StartTaskCallback() {
                @Override
                public void onSuccess(ResultObject resultObject) {
                    // The ticket query is sent only after network initialisation succeeds; each
                    // failure callback replies with its own code and message, and a start-task
                    // failure uses the server code.
                    requestUserRemainTicket(userInfo);
                }

                @Override
                public void onRequestFailure(ErrorObject errorObject, String s) {
                    // 发送获取用户剩余券数量消息
                    UserInfoChangeUtil.sendRemainTicketMsg(ticketClientMessenger, null, errorObject.getStatusCode() + "", s);
                }

                @Override
                public void onStartTaskFailure(ServerErrorObject serverErrorObject) {
                    UserInfoChangeUtil.sendRemainTicketMsg(ticketClientMessenger, null, serverErrorObject.getServerCode() + "",
                            serverErrorObject.getErrorMessage());
                }
            });
        }
    }

    /**
     * Tells the server about the logout only for a user with a non-empty ticket; the outcome is
     * reported with the time elapsed since startTime and never changes local state.
     */
    private void requestLogOut(UserInfo userInfo) {
        // 有ticket才登出
        if (userInfo != null && !StringUtils.equalsNull(userInfo.getTicket())) {
            final long startTime = System.currentTimeMillis();
            UserCenter.getInstance().loginRelate(new IInfoFetcherTaskCallback<UserCenterBaseBean>() {
                @Override
                public void onSuccess(UserCenterBaseBean userCenterBaseBean) {
                    // A non-"200" answer is also reported as a server error, and the passport
                    // report is sent in every case with the fixed status "200" and the server's
                    // code.
                    if (!"200".equals(userCenterBaseBean.getMgtvUserCenterErrorCode())) {
                        UserReprotUtil.reportServerErrorObject(userCenterBaseBean,
                                "U");
                    }
                    UserReprotUtil.reportPassport("Logout",
                            "Logout",
                            System.currentTimeMillis() - startTime, "200",
                            userCenterBaseBean.getMgtvUserCenterErrorCode(), "");
                }

                @Override
                public void onFaliure(ErrorObject errorObject, String msg) {
                    UserReprotUtil.reportErrorObject(errorObject, "U");
                    UserReprotUtil.reportPassport("Logout",
                            "Logout",
                            System.currentTimeMillis() - startTime,
                            errorObject.getStatusCode() + "", "", "");
                }
            }, new UserLoginOutParams.Builder().ticket(userInfo.getTicket()).build());
        }
    }

    /**
     * Local logout happens at once: stored accounts are deleted, a login broadcast with no user is
     * sent and stopSelf is called. The server logout runs later, only if network initialisation
     * succeeds.
     */
    private void loginOut(int startId) {
        // 有账号先清除账号
        final UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (userInfo != null) {
            // 通过心跳初始化，网络连通检测
            NetworkInitialTools.init(new StartTaskCallback() {
                @Override
                public void onSuccess(ResultObject resultObject) {
                    requestLogOut(userInfo);
                }

                @Override
                public void onRequestFailure(ErrorObject errorObject, String s) {

                }

                @Override
                public void onStartTaskFailure(ServerErrorObject serverErrorObject) {

                }
            });
        }
        // The user is read before this delete so the later asynchronous logout still has its
        // ticket after the local data is gone.
        AllUserInfoDao.getInstance().deleteAllData(true);
        // 数据更新通知
        UserInfoChangeUtil.sendUserLoginBroadcast(this, null);
        stopSelf(startId);
    }

    /**
     * Reloads the first stored user's data by ticket, tagged with the origin the caller passed;
     * with no stored user nothing is requested.
     */
    private void refreshUserInfo(final String from, int startId) {
        final UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (userInfo != null) {
            // 通过心跳初始化，网络连通检测
            NetworkInitialTools.init(new StartTaskCallback() {
                @Override
                public void onSuccess(ResultObject resultObject) {
                    GetUserInfoUtil.getUserInfoByTicket(userInfo.getTicket(), null, from);
                }

                @Override
                public void onRequestFailure(ErrorObject errorObject, String s) {

                }

                @Override
                public void onStartTaskFailure(ServerErrorObject serverErrorObject) {

                }
            });
        }
        // stopSelf(startId) stops the service only if no later start request has arrived and no
        // client is bound; it runs before the asynchronous refresh finishes.
        stopSelf(startId);
    }

    /**
     * 收到数据立即回调
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MGLog.d(TAG, "onStartCommand");
        // A missing extra gives -1, which matches no case, so the intent does nothing except
        // produce the return value.
        int keyParam = intent.getIntExtra("KEY_USERSERVICE", -1);
        // Start command 778 is separate from handler message 778: here it refreshes user info
        // instead of querying tickets.
        switch (keyParam) {
            case 778:
                // 刷新用户信息中心
                MGLog.d(TAG, "onStartCommand MSG_REFESH_UESRINFO");
                String refeshFrom = intent.getStringExtra("KEY_REFHRESH_FROM");
                refreshUserInfo(refeshFrom, startId);
                break;
            case 777:
                MGLog.d(TAG, "onStartCommand MSG_USER_LOGIN_OUT");
                loginOut(startId);
                break;
        }
        // START_REDELIVER_INTENT makes the system restart the service and deliver the intent again
        // if the process dies before stopSelf is called for that start.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // No cleanup is done; pending requests and stored client messengers are left as they are.
        super.onDestroy();
    }
}
