/*
 * Routes user and payment actions to a separate user-pay app identified by a fixed package name.
 * The constructor derives the user and role content URIs, the pay-result URI and the broadcast
 * action from that name. loginOut and refreshUserInfo each send a broadcast from the application
 * context carrying an operation code under "KEY_USERSERVICE". registerPayResultObs watches the
 * pay-result URI and turns each change notification into a PayResultInfo handed to
 * AdapterUserPayUtil.
 */
package com.cyvenor.tv.adapter.userpay.route;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.DataParseUtils;

/**
 * 默认APK路由
 */
public class UserPayAPKRoute extends UserPayBaseRoute {
    private static final String APK_USERPAY_PACKAGENAME = "com.cyvenor.tv.userpaycenter";
    protected String apkActionUserInfo;
    private static final String ACTION_USER_OPERATION = ".personal.receiver.USER_OPERATION";
    /**
     * The field is static but assigned in the constructor, so it stays null until an instance
     * exists, and each new instance rewrites it; registerPayResultObs parses it into the observed
     * URI.
     */
    public static String APK_PAY_RESULT_PROVIDER;

    public static final String PAY_RESULT_PROVIDER_AUTHORITY = APK_USERPAY_PACKAGENAME
            + ".OTT_NUNAI_PAY_RESULT_PROVIDER" + "/pay";
    /**
     * These are the query parameter names read from each notified URI in registerPayResultObs.
     */
    public static final String KEY_PAY_STATUS = "payStatus";
    public static final String KEY_UNIQUE_NUM = "uniqueNum";


    public UserPayAPKRoute() {
        userPayPackageName = APK_USERPAY_PACKAGENAME;
        apkUserProvider = "content://" + APK_USERPAY_PACKAGENAME + ".SDK_USERCENTER_PROVIDER" + "/user";
        apkRoleProvider = "content://" + APK_USERPAY_PACKAGENAME + ".SDK_USERCENTER_PROVIDER" + "/role";
        // The broadcast action is the package name plus the suffix, e.g.
        // "com.cyvenor.tv.userpaycenter.personal.receiver.USER_OPERATION".
        apkActionUserInfo = userPayPackageName + ACTION_USER_OPERATION;
        APK_PAY_RESULT_PROVIDER = "content://" + PAY_RESULT_PROVIDER_AUTHORITY;
    }

    @Override
    public void loginOut() {
        Intent intent = new Intent(apkActionUserInfo);
        // 777: 退出登录
        intent.putExtra("KEY_USERSERVICE", 777);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void refreshUserInfo(String callBy) {
        Intent intent = new Intent(apkActionUserInfo);
        // 778: 刷新用户信息
        intent.putExtra("KEY_USERSERVICE", 778);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void registerPayResultObs() {
        // No Handler is given, so onChange runs on the thread that delivers the notification
        // rather than on the main thread.
        ContentObserver resultObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // A null URI carries no parameters and is skipped; an absent parameter reads back
                // as null but still produces a PayResultInfo.
                if (uri != null) {
                    String uniqueNum = uri.getQueryParameter(KEY_UNIQUE_NUM);
                    String payStatus = uri.getQueryParameter(KEY_PAY_STATUS);
                    PayResultInfo info = new PayResultInfo();
                    info.setUniqueNum(uniqueNum);
                    // -1 is passed as the default for payStatus.
                    info.setPaySucResult(DataParseUtils.parseInt(payStatus, -1));
                    AdapterUserPayUtil.getInstance().notifyPayResultModule(info);
                }
            }
        };
        // notifyForDescendants is true, so notifications on URIs beneath the /pay path also reach
        // this observer.
        ContextProvider.getApplicationContext().getContentResolver().registerContentObserver(Uri.parse(APK_PAY_RESULT_PROVIDER), true, resultObserver);
    }
}
