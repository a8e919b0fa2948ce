/*
 * Static holder for one IInitLoginListener, where each call to the setter replaces the previous
 * listener. The static login queries delegate to that listener, and before any listener is set
 * they report not logged in and a null user.
 */
package com.cyvenor.tv.nunai.personal;

import com.cyvenor.tv.sdk.usercenter.common.UserInfo;

public final class LoginUtils {


    private static IInitLoginListener sLoginListener;

    public  static void setLoginInitListener(IInitLoginListener listener){
        sLoginListener = listener;
    }

    public void openLoginPage(){

    }

    public static boolean isLogin() {
        return  sLoginListener != null ? sLoginListener.isLogin() : false ;
    }

    public static UserInfo getUserInfo() {
        return  sLoginListener != null ? sLoginListener.getUserInfo() : null ;
    }



}
