/*
 * Listens for a login-result broadcast and forwards the outcome to a UserResultListener. The
 * constructor registers an inner receiver for the login-result action, and destroy unregisters it
 * through the same context. On each broadcast an int extra selects the path: 1 builds a UserInfo
 * from the intent's extras and reports a login, -1 reports a logout, and any other value is
 * ignored. Registration and unregistration failures are logged rather than thrown.
 */
package com.cyvenor.tvos.bridge.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 功能描述: 监听登录结果广播
 *
 */
public class UserReceiver {
    private final String TAG = UserReceiver.class.getSimpleName();
    private Context mContext;
    private static final String ACTION_LOGIN_RESULT = "com.cyvenor.tv.ott.personal.USER_LOGIN_RESULT";
    private static final String KEY_IS_LOGIN_SUC = "isUserLoginSuc";
    // 发送方须持有的签名级权限(声明于 AndroidManifest.xml)
    private static final String PERMISSION_LOGIN_RESULT = "com.cyvenor.tv.ott.personal.permission.USER_LOGIN_RESULT";
    private UserInfoBroadcastReceiver userInfoBroadcastReceiver;
    private UserResultListener userResultListener;

   public UserReceiver(Context context, UserResultListener userResultListener){
       mContext = context;
       this.userResultListener = userResultListener;
       final IntentFilter intentFilter = new IntentFilter(ACTION_LOGIN_RESULT);
       userInfoBroadcastReceiver = new UserInfoBroadcastReceiver();
       try {
           // Passing the permission means only senders holding it are delivered here; the null
           // scheduler runs onReceive on the main thread.
           context.registerReceiver(userInfoBroadcastReceiver, intentFilter, PERMISSION_LOGIN_RESULT, null);
       }catch (Exception e){
           LogEx.e(TAG, "registerReceiver:" + e.toString());
       }
    }

    /**
     * Call once per instance: a second unregister, or one after a failed registration, throws
     * inside unregisterReceiver and is only logged.
     */
    public void destroy() {
       if(mContext != null) {
           try {
               mContext.unregisterReceiver(userInfoBroadcastReceiver);
           }catch (Exception e){
               LogEx.e(TAG, "destroy:" + e.toString());
           }
       }
    }


    /**
     * Non-static so it can read the outer listener and TAG.
     */
    class UserInfoBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            LogEx.i(TAG, "onReceive:" + intent);
            if (intent != null) {
                // A missing extra defaults to 0, which matches neither branch, so such broadcasts
                // do nothing.
                int userInfoResult = intent.getIntExtra(KEY_IS_LOGIN_SUC, 0);
                if (userInfoResult == 1) {// 登录成功
                    // Non-null here, since the int extra was found to be 1.
                    final Bundle data = intent.getExtras();
                    // The local names do not follow the keys; the key read on each line decides
                    // which setter receives the value.
                    String uuid = data
                        .getString(UserParse.ID);
                    String ticket = data
                        .getString(UserParse.TICKET);
                    String nickname = data
                        .getString(UserParse.VIP_TAG);
                    String mobile = data
                        .getString(UserParse.ENDDATE);
                    String oldNickName = data
                        .getString(UserParse.NICKNAME);
                    String oldvipinfo = data
                        .getString(UserParse.AVATAR);
                    String oldUserHead = data
                        .getString(UserParse.REATE_MOBLIE);

                    UserInfo userInfo = new UserInfo();
                    userInfo.setUuid(uuid);
                    userInfo.setVipTag(nickname);
                    userInfo.setEnddata(mobile);
                    userInfo.setNickName(oldNickName);
                    userInfo.setUserMobile(oldUserHead);
                    userInfo.setUserHead(oldvipinfo);
                    userInfo.setTicket(ticket);
                    if(userResultListener != null){
                        userResultListener.loginSuccess(userInfo);
                    }
                }else if(userInfoResult == -1) {// 登出成功
                    if(userResultListener != null) {
                        userResultListener.logOutSuccess();
                    }
                }
            }

        }
    }


}
