/*
 * Reads and watches the signed-in user and role rows that content providers expose, switches the
 * current role, and asks a bound messenger service to use a ticket or report remaining tickets.
 * Subclasses must set the package and URI fields before any of these calls, and they implement
 * logout and refresh themselves. Provider reads go through cursors that are closed in a finally
 * block. Observer callbacks push fresh snapshots to AdapterUserPayUtil. Each ticket request binds
 * the service and sends one message that carries a reply messenger. When the first reply arrives
 * on the main thread, the request unbinds and turns the reply bundle into a success or failure
 * callback.
 */
package com.cyvenor.tv.adapter.userpay.route;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.R;
import com.cyvenor.tv.adapter.userpay.callback.IGetUserRemainTicketCallBack;
import com.cyvenor.tv.adapter.userpay.callback.IOnFailInterface;
import com.cyvenor.tv.adapter.userpay.callback.IUseTicketCallBack;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserRemainTicketInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserRoleInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because loginOut and refreshUserInfo differ per route; the rest of the behaviour
 * depends only on the protected package and URI fields.
 */
public abstract class UserPayBaseRoute {

    private static final String TAG = "UserPayBaseRoute";

    /**
     * Bundle keys read from a remaining-ticket reply; their values are strings and are passed on
     * without parsing.
     */
    public static final String KEY_SPECIAL_COUNT = "SPECIAL_COUNT";
    public static final String KEY_COMMON_COUNT = "COMMON_COUNT";
    public static final String KEY_ALL_COUNT = "ALL_COUNT";

    /**
     * Intent extra that names which operation, as one of the MSG_ codes, a started service should
     * perform.
     */
    public static final String KEY_USERSERVICE = "KEY_USERSERVICE";
    public static final String KEY_REFHRESH_FROM = "KEY_REFHRESH_FROM";
    /**
     * Reply key that holds the coupon id after a successful ticket use.
     */
    public static final String KEY_COUPON_ID = "couponId";
    public static final String KEY_ERROR_MSG = "ERROR_MSG";
    /**
     * Every reply is expected to carry a result code under this key; only "0" counts as success,
     * and otherwise ERROR_MSG supplies the failure text.
     */
    public static final String KEY_RESULT_CODE = "RESULT_CODE";
    /**
     * Request keys sent with MSG_USE_TICKET.
     */
    public static final String KEY_VIDEO_IMPORT_ID = "video_import_id";
    public static final String KEY_TV_CHANNEL = "tv_channel";

    /**
     * MSG_USER_LOGIN_OUT and MSG_REFESH_UESRINFO travel as KEY_USERSERVICE extras in subclass
     * intents, while MSG_USE_TICKET and MSG_GET_TICKET_REMAIN go in Message.what for bound
     * requests.
     */
    public static final int MSG_USER_LOGIN_OUT = 777;
    public static final int MSG_REFESH_UESRINFO = 778;
    public static final int MSG_GET_TICKET_REMAIN = 778;
    public static final int MSG_USE_TICKET = 779;
    public static final int MSG_REFRESH_FAC_USERINFO = 780;

    //region userInfo data key value as follows
    public static final String USER_CONTENT_PROVIDER = ".SDK_USERCENTER_PROVIDER/user";
    /**
     * Column names read from the first row of the user provider.
     */
    public static final String ID = "uuid";
    public static final String TICKET = "ticket";
    public static final String VIP_TAG = "viptag";
    public static final String ENDDATE = "enddata";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String REATE_MOBLIE = "relatemobile";

    //endregion

    //region role info data key value as follows
    public static final String ROLE_CONTENT_PROVIDER = ".SDK_USERCENTER_PROVIDER/role";
    /**
     * Appended to apkRoleProvider to form the bulk-insert URI that changeRole writes to.
     */
    public static final String ROLE_CONTENT_PROVIDER_INSERT = "/sdk_role_insert";
    public static final String CONENT = "content://";
    /**
     * Role column names; changeRole writes IS_CUR_ROLE as 1 for the chosen role and -1 for every
     * other row.
     */
    public static final String ROLE_CODE = "roleCode";
    public static final String ROLE_ICON = "roleIcon";
    public static final String ROLE_NAME = "roleName";
    public static final String ROLE_UUID = "roleUuid";
    public static final String IS_CUR_ROLE = "isCurRole";

    //endregion

    public static final String CODE_SUC_0 = "0";
    public static final String CODE_USER_NOT_LOGIN = "-2";

    public static final String KEY_IS_NEED_FAC_LOGIN = "isNeedFacLogin";
    public static final String KEY_LOGIN_TARGET = "KEY_LOGIN_TARGET";
    public static final String KEY_LOGIN_TARGRT_PARAMS = "KEY_LOGIN_TARGRT_PARAMS";

    /**
     * Appended to userPayPackageName to form the action of the messenger service intent.
     */
    public static final String ACTION_USER_MESSENGER_SERVICE =
            ".personal.service.USER_MESSENGER_SERVICE";

    /**
     * Full content URIs kept as strings and parsed again on each query or observer registration.
     */
    protected String apkRoleProvider;
    protected String apkUserProvider;
    /**
     * Prefix of the service action, and the target package for binding when servicePackageName is
     * null.
     */
    protected String userPayPackageName;
    // Package that hosts the messenger service, when it is not userPayPackageName (the SDK route).
    protected String servicePackageName;

    /**
     * Each field holds the connection of the latest request of its kind so the reply handler can
     * unbind it; a newer call of the same kind replaces the reference.
     */
    private ServiceConnection useTicketConn;
    private ServiceConnection ticketRemainConn;


    public abstract void refreshUserInfo(String from);

    public abstract void loginOut();

    /**
     * Watches the user URI and its descendants; with a null Handler, onChange runs on a binder
     * thread, re-queries the provider, and hands the result (possibly null) to AdapterUserPayUtil.
     * Each call registers one more observer.
     */
    public void registerObs() {
        MGLog.i(TAG, "registerObs");
        ContentObserver obs = new ContentObserver(null) {
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                MGLog.i(TAG, "registerObs onChange");
                AdapterUserPayUtil.getInstance().notifyUserInfoModule(getUserInfoFromDb());

            }
        };
        ContextProvider.getApplicationContext().getContentResolver()
                .registerContentObserver(Uri.parse(apkUserProvider), true, obs);
    }

    //支付成功的回调
    public void registerPayResultObs() {
    }

    //获取来自不同角色userInfo
    public List<UserRoleInfo> getRoleInfoFromDb() {
        // Reads every role row in cursor order. A null cursor gives an empty list, and any
        // exception keeps the rows read so far, so the result is never null.
        Cursor cursor = null;
        List<UserRoleInfo> list = new ArrayList<>();
        try {
            ContentResolver contentResolver =
                    ContextProvider.getApplicationContext().getContentResolver();
            cursor = contentResolver.query(Uri.parse(apkRoleProvider), null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserRoleInfo userRoleInfo = new UserRoleInfo();
                    String roleCode = cursor.getString(cursor.getColumnIndex(ROLE_CODE));
                    String roleIcon = cursor.getString(cursor.getColumnIndex(ROLE_ICON));
                    String roleName = cursor.getString(cursor.getColumnIndex(ROLE_NAME));
                    String roleUuid = cursor.getString(cursor.getColumnIndex(ROLE_UUID));
                    int isCurRole = cursor.getInt(cursor.getColumnIndex(IS_CUR_ROLE));

                    userRoleInfo.setRoleCode(roleCode);
                    userRoleInfo.setRoleIcon(roleIcon);
                    userRoleInfo.setRoleName(roleName);
                    userRoleInfo.setRoleUuid(roleUuid);
                    userRoleInfo.setIsCurRole(isCurRole);
                    list.add(userRoleInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first row whose isCurRole is 1. When no row is flagged or the provider is empty,
     * it returns a new object with roleCode "default" and isCurRole 1, so callers never get null.
     */
    public UserRoleInfo getCurUserRoleInfo() {
        List<UserRoleInfo> list = getRoleInfoFromDb();
        UserRoleInfo userRoleInfo = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UserRoleInfo info = list.get(i);
                if (info.getIsCurRole() == 1) {
                    userRoleInfo = info;
                    break;
                }
            }
        }
        if (userRoleInfo == null) {
            userRoleInfo = new UserRoleInfo();
            userRoleInfo.setIsCurRole(1);
            userRoleInfo.setRoleCode("default");
        }
        return userRoleInfo;
    }

    /**
     * Works like registerObs but on the role URI, and pushes the current-role pick, default
     * fallback included, to AdapterUserPayUtil on each change.
     */
    public void registerRoleObs() {
        MGLog.i(TAG, "registerRoleObs");
        ContentObserver obs = new ContentObserver(null) {
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                MGLog.i(TAG, "registerRoleObs onChange");
                AdapterUserPayUtil.getInstance().notifyRoleInfoModule(getCurUserRoleInfo());

            }
        };
        ContextProvider.getApplicationContext().getContentResolver()
                .registerContentObserver(Uri.parse(apkRoleProvider), true, obs);
    }

    /**
     * Reads only the first row. Returns null when the cursor is null or empty or the query throws;
     * if a column read throws after the object is created, the partly filled object is returned.
     */
    public UserInfo getUserInfoFromDb() {
        Cursor cursor = null;
        UserInfo userInfo = null;
        try {
            ContentResolver contentResolver =
                    ContextProvider.getApplicationContext().getContentResolver();
            cursor = contentResolver.query(Uri.parse(apkUserProvider), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                userInfo = new UserInfo();
                String uuid = cursor.getString(cursor.getColumnIndex(ID));
                String ticket = cursor.getString(cursor.getColumnIndex(TICKET));
                String vipTag = cursor.getString(cursor.getColumnIndex(VIP_TAG));
                String endDate = cursor.getString(cursor.getColumnIndex(ENDDATE));
                String nickName = cursor.getString(cursor.getColumnIndex(NICKNAME));
                String avatar = cursor.getString(cursor.getColumnIndex(AVATAR));
                String relatemobile = cursor.getString(cursor.getColumnIndex(REATE_MOBLIE));

                userInfo.setUuid(uuid);
                userInfo.setTicket(ticket);
                userInfo.setVipTag(vipTag);
                userInfo.setEndData(endDate);
                userInfo.setNickName(nickName);
                userInfo.setAvatar(avatar);
                userInfo.setRelateMobile(relatemobile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userInfo;
    }

    public void changeRole(String roleCode) {
        // A roleCode that StringUtils.equalsNull rejects leaves the provider untouched.
        if (StringUtils.equalsNull(roleCode)) {
            return;
        }
        List<UserRoleInfo> list = getRoleInfoFromDb();
        try {
            // The role is appended only when no existing row has this code; the new row's icon,
            // name and uuid stay unset and are written that way.
            boolean isNeedAddRole = true;
            for (int i = 0; i < list.size(); i++) {
                UserRoleInfo item = list.get(i);
                if (item != null && roleCode.equals(item.getRoleCode())) {
                    isNeedAddRole = false;
                    break;
                }
            }
            if (isNeedAddRole) {
                UserRoleInfo newItem = new UserRoleInfo();
                newItem.setRoleCode(roleCode);
                list.add(newItem);
            }

            ContentResolver contentResolver =
                    ContextProvider.getApplicationContext().getContentResolver();
            // Rewrites every row so that only rows matching roleCode carry 1. For example, rows
            // a(1) and b(-1) with changeRole("c") become a(-1), b(-1) and c(1), and all three are
            // bulk-inserted.
            ContentValues[] cvArr = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                UserRoleInfo newInfo = list.get(i);
                if (roleCode.equals(newInfo.getRoleCode())) {
                    newInfo.setIsCurRole(1);
                } else {
                    newInfo.setIsCurRole(-1);
                }
                ContentValues cv = new ContentValues();
                cv.put(ROLE_CODE, newInfo.getRoleCode());
                cv.put(ROLE_ICON, newInfo.getRoleIcon());
                cv.put(ROLE_NAME, newInfo.getRoleName());
                cv.put(ROLE_UUID, newInfo.getRoleUuid());
                cv.put(IS_CUR_ROLE, newInfo.getIsCurRole());
                cvArr[i] = cv;
            }
            contentResolver
                    .bulkInsert(Uri.parse(apkRoleProvider + ROLE_CONTENT_PROVIDER_INSERT), cvArr);

        } catch (Exception e) {
            // Query or insert failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void useTicket(final IUseTicketCallBack callBack, final String videoImportId,
            final String tvChannel) {
        MGLog.d("useTicket");
        // A null callback returns before any binding happens.
        if (callBack == null) {
            return;
        }

        // The reply handler runs on the main looper. It unbinds the connection that useTicketConn
        // holds at that moment, clears any messages still queued on this handler, and then reports
        // the result; unbind errors are printed and do not stop the report.
        final Messenger clientMessenger =
                new Messenger(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            ContextProvider.getApplicationContext()
                                    .unbindService(useTicketConn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            removeCallbacksAndMessages(null);
                        }
                        noticeUseTicketResult(msg, callBack);
                    }
                });

        useTicketConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // On connect, sends one MSG_USE_TICKET message with the video id, the channel and
                // this call's reply messenger; a send failure is only printed.
                Messenger serverMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.replyTo = clientMessenger;
                msg.what = MSG_USE_TICKET;

                Bundle bundle = new Bundle();
                bundle.putString(KEY_VIDEO_IMPORT_ID, videoImportId);
                bundle.putString(KEY_TV_CHANNEL, tvChannel);
                msg.setData(bundle);

                try {
                    serverMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Binding is asynchronous, so nothing is sent until onServiceConnected runs.
        bindUserMessengerService(useTicketConn);
    }

    /**
     * Same bind, send, reply and unbind flow as useTicket, but with MSG_GET_TICKET_REMAIN and no
     * payload; a null callback returns before logging or binding.
     */
    public void getUserRemainTicket(final IGetUserRemainTicketCallBack callBack) {
        if (callBack == null) {
            return;
        }
        MGLog.d("getUserRemainTicket");
        final Messenger clientMessenger =
                new Messenger(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            ContextProvider.getApplicationContext()
                                    .unbindService(ticketRemainConn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            removeCallbacksAndMessages(null);
                        }
                        noticeTicketRemainMsg(msg, callBack);
                    }
                });

        ticketRemainConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Messenger serverMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.replyTo = clientMessenger;
                msg.what = MSG_GET_TICKET_REMAIN;
                try {
                    serverMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindUserMessengerService(ticketRemainConn);

    }

    /**
     * Returns true only when the callback is non-null and the reply's RESULT_CODE is "0". Missing
     * data gives onFail("-1", localized unknown-network text). Any other code, including null when
     * the key is absent, gives onFail(code, ERROR_MSG); for example, "-2" with message "x" calls
     * onFail("-2", "x") and returns false.
     */
    private boolean isRequestSuc(Message msg, IOnFailInterface callBack) {
        if (callBack == null) {
            return false;
        }
        if (msg == null || msg.getData() == null) {
            callBack.onFail("-1",
                    ContextProvider.getApplicationContext().getResources()
                            .getString(R.string.lib_network_un_know_exception));
            return false;
        }

        Bundle bundle = msg.getData();
        String code = bundle.getString(KEY_RESULT_CODE);
        if (!CODE_SUC_0.equals(code)) {
            String msgTip = bundle.getString(KEY_ERROR_MSG);
            callBack.onFail(code, msgTip);
            return false;
        }

        return true;
    }

    /**
     * On success, passes couponId (null if absent) to the callback and flags the user assets for
     * refresh in AdapterUserPayUtil; isRequestSuc has already reported any failure.
     */
    private void noticeUseTicketResult(Message msg, IUseTicketCallBack callBack) {
        boolean isReqSuc = isRequestSuc(msg, callBack);
        if (isReqSuc) {
            Bundle bundle = msg.getData();
            String couponId = bundle.getString(KEY_COUPON_ID);
            callBack.onGetTicketsSuc(couponId);
            AdapterUserPayUtil.getInstance().setNeedRefreshUserAssets(true);
        }

    }

    /**
     * Copies the three count strings unchanged into a UserRemainTicketInfo; absent keys stay null.
     */
    private void noticeTicketRemainMsg(Message msg, IGetUserRemainTicketCallBack callBack) {
        boolean isReqSuc = isRequestSuc(msg, callBack);
        if (isReqSuc) {
            Bundle bundle = msg.getData();
            UserRemainTicketInfo userRemainTicketInfo = new UserRemainTicketInfo();
            String allCount = bundle.getString(KEY_ALL_COUNT);
            String commonCount = bundle.getString(KEY_COMMON_COUNT);
            String specialCount = bundle.getString(KEY_SPECIAL_COUNT);
            userRemainTicketInfo.setAllCount(allCount);
            userRemainTicketInfo.setCommonCount(commonCount);
            userRemainTicketInfo.setSpecialCount(specialCount);
            callBack.onGetTicketsSuc(userRemainTicketInfo);
        }

    }

    /**
     * With userPayPackageName "com.cyvenor.tv.userpaycenter", the action becomes
     * "com.cyvenor.tv.userpaycenter.personal.service.USER_MESSENGER_SERVICE". The intent targets
     * servicePackageName when it is set and userPayPackageName otherwise, and BIND_AUTO_CREATE
     * starts the service if it is not running.
     */
    private void bindUserMessengerService(ServiceConnection connection) {
        Intent intent = new Intent(userPayPackageName + ACTION_USER_MESSENGER_SERVICE);
        intent.setPackage(servicePackageName != null ? servicePackageName : userPayPackageName);

        ContextProvider.getApplicationContext().bindService(intent, connection, Service.BIND_AUTO_CREATE);
    }
}
