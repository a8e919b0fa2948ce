/*
 * Starts pages outside the class router. gotoDefaultPage opens the launcher's home activity by
 * explicit package and class name. The two role methods instead build a URI ending in from=<this
 * app's package> and hand it to StartPageUtils.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper;

import android.content.Intent;
import android.net.Uri;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StartPageUtils;

public class UriPageJumper {
    public static final String URI_CHILD_PAGE = "childapp://launcher/loading?";
    public static final String URI_ROLE_MAIN_PAGE = "userpayapp://userpayapp/selectRole?";
    public static final String KEY_FROM = "from=";
    private static final String OS_PACKAGE_NAME = "com.cyvenor.mgui";
    private static final String OS_HOME_ACTIVITY_NAME =
            "com.cyvenor.tvos.launcher.HomeActivity";

    public static void gotoDefaultPage() {
        Intent intent = new Intent();
        intent.setClassName(OS_PACKAGE_NAME, OS_HOME_ACTIVITY_NAME);
        // The intent is started from the application context rather than an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartPageUtils.startActivityByIntent(intent, ContextProvider.getApplicationContext());
    }

    public static void gotoRolePage() {
        Uri childUri = Uri.parse(URI_CHILD_PAGE + KEY_FROM + AppUtils.getPackageName(ContextProvider.getApplicationContext()));
        StartPageUtils.startActivityByUri(childUri);
    }

    /**
     * 注意 这个页面的表头 与其他不一致
     * {@link com.cyvenor.tv.sdk.userpaycenter.jumper.UserPayCenterJumperConstants#PAGE_OTT_USER_SELECT_ROLE}
     */
    public static void gotoRoleMainActivity() {
        Uri childUri = Uri.parse(URI_ROLE_MAIN_PAGE + KEY_FROM + AppUtils.getPackageName(ContextProvider.getApplicationContext()));
        StartPageUtils.startActivityByUri(childUri);
    }
}
