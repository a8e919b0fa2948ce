/*
 * Uses the user-pay-center package name to build the user provider URI and the service action, but
 * sends service intents to this program's own package. Logout and refresh are one-shot
 * startService calls that carry the operation code as an extra.
 */
package com.cyvenor.tv.adapter.userpay.route;

import android.content.Intent;

import com.cyvenor.tv.base.core.ContextProvider;

public class UserPaySDKRoute extends UserPayBaseRoute {

    private String  sdkActionUserInfo  ;

    public UserPaySDKRoute() {
        userPayPackageName = "com.cyvenor.tv.userpaycenter";
        apkUserProvider = CONENT + userPayPackageName +USER_CONTENT_PROVIDER;
        // Cached action reused by loginOut and refreshUserInfo.
        sdkActionUserInfo = userPayPackageName+ACTION_USER_MESSENGER_SERVICE;
        // The SDK's messenger service is built into this program.
        servicePackageName = ContextProvider.getApplicationContext().getPackageName();
    }



    /**
     * Starts the service with MSG_USER_LOGIN_OUT and expects no reply.
     */
    public void loginOut() {
        Intent intent = new Intent(sdkActionUserInfo);
        intent.setPackage(servicePackageName);
        intent.putExtra(KEY_USERSERVICE, MSG_USER_LOGIN_OUT);
        ContextProvider.getApplicationContext().startService(intent);
    }

    /**
     * Sends MSG_REFESH_UESRINFO together with the caller's from value under KEY_REFHRESH_FROM.
     */
    public void refreshUserInfo(String from) {
        Intent intent = new Intent(sdkActionUserInfo);
        intent.setPackage(servicePackageName);
        intent.putExtra(KEY_USERSERVICE, MSG_REFESH_UESRINFO);
        intent.putExtra(KEY_REFHRESH_FROM, from);
        ContextProvider.getApplicationContext().startService(intent);
    }
}
