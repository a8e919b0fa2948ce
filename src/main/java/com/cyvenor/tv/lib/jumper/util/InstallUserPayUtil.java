/*
 * Broadcasts a request to install the user-pay package when a static switch is on and that package
 * is not on the device. The switch starts at 0, so installUserPayIfNotExits does nothing and
 * returns false until setValueInstallUserPay is called with VALUE_INSTALL_USERPAY.
 */
package com.cyvenor.tv.lib.jumper.util;

import android.content.Intent;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;

public class InstallUserPayUtil {

    private static final String ACTION_INSTALL_USERPAY_APK = "com.cyvenor.mgui.receiver.operate_app";
    private static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";
	private static final String KEY_OPERATE_APP = "KEY_OPERATE_APP";
    public static final String APK_USERPAY_PACKAGENAME = "com.cyvenor.tv.userpaycenter";
    private static final int VALUE_INSTALL_APP = 1;
    public static final int VALUE_INSTALL_USERPAY = 1;
    
	private static int valueInstallUserPay;
	
    public static void setValueInstallUserPay(int valueInstallUserPay) {
        InstallUserPayUtil.valueInstallUserPay = valueInstallUserPay;
    }

    /**
     * A true result means the request was broadcast, not that installation finished; sendBroadcast
     * gives no reply to wait for.
     */
    public static boolean installUserPayIfNotExits() {
        boolean installed =
            valueInstallUserPay == VALUE_INSTALL_USERPAY && !AppUtils.isAppExists(APK_USERPAY_PACKAGENAME);
        if (installed) {
        	broadcastToInstallUserPay();
        }
        return installed;
    }

    private static void broadcastToInstallUserPay() {
        Intent intent = new Intent(ACTION_INSTALL_USERPAY_APK);
        intent.putExtra(KEY_PACKAGE_NAME, APK_USERPAY_PACKAGENAME);
        intent.putExtra(KEY_OPERATE_APP, VALUE_INSTALL_APP);
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }
}
